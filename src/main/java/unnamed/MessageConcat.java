package unnamed;

import com.dalvarel.YesHttp.core.Request;

/**
 * Log lines of the consent requests.
 */
public final class MessageConcat {

    private MessageConcat() {
    }

    /**
     * Sends the text followed by the response to the request logger.
     */
    public static void sendConcatenatedMessage(String text, String response, Request.RequestLogger logger) {
        logger.debug(text + response);
    }

    /**
     * A builder holding the two texts one after the other.
     */
    public static StringBuilder newBuilderOfTwo(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
