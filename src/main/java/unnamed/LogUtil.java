package unnamed;

import com.dalvarel.YesHttp.core.Request;

/**
 * Log lines of the identity, key set and logout responses.
 */
public final class LogUtil {

    private LogUtil() {
    }

    /**
     * Sends the text followed by the response to the request logger.
     */
    public static void sendConcatenatedMessage(String text, String response, Request.RequestLogger logger) {
        logger.debug(text + response);
    }
}
