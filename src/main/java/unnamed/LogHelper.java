package unnamed;

import com.att.astb.lib.util.LogUtil;
import com.dalvarel.YesHttp.core.Request;

/**
 * Log lines of the device authentication and approval requests.
 */
public final class LogHelper {

    private LogHelper() {
    }

    /**
     * Logs the exception message after the given prefix.
     */
    public static void logException(Exception e, StringBuilder prefix) {
        LogUtil.LogMe(prefix.append(e.getMessage()).toString());
    }

    /**
     * Sends the text followed by the response to the request logger.
     */
    public static void sendConcatenatedMessage(String text, String response, Request.RequestLogger logger) {
        logger.debug(text + response);
    }
}
