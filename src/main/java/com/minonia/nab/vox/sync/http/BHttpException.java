package com.minonia.nab.vox.sync.http;

/**
 * A failure of the HTTP exchange of a sync: its kind (16 communication error, 23 I/O error,
 * 24 redirection, 25 bad credentials, 26 forbidden, 27 server error, 29 precondition failed...),
 * the HTTP status code when there was a response, and the content the server sent with it.
 */
public class BHttpException extends Exception {

    private final int exceptionType;

    private final int statusCode;

    private final String content;

    public BHttpException(int exceptionType, String message) {
        this(exceptionType, 0, message, null);
    }

    public BHttpException(int exceptionType, int statusCode, String message) {
        this(exceptionType, statusCode, message, null);
    }

    public BHttpException(int exceptionType, int statusCode, String message, String content) {
        super(message);
        this.exceptionType = exceptionType;
        this.statusCode = statusCode;
        this.content = content;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    /**
     * @return the HTTP status code, 0 when no response was received
     */
    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }
}
