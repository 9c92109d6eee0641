/*
 * Abstract base for the SDK's checked exceptions: it stores its own cause and an integer detail,
 * and each subclass only supplies a display name through getName, which toString combines with the
 * message and cause.
 */
package com.torsavio.syncml.sdk;

public abstract class F1Exception extends Exception {

    public static final int NO_NETWORK_COVERAGE = 1;

    /**
     * Kept here rather than passed to Exception, so getCause returns this field; the detail stays
     * 0 unless the four-argument constructor sets it.
     */
    private final Throwable cause;
    private final int exceptionDetail;

    public F1Exception() {
        this.cause = null;
        this.exceptionDetail = 0;
    }

    public F1Exception(String message) {
        super(message);
        this.cause = null;
        this.exceptionDetail = 0;
    }

    public F1Exception(String message, Throwable cause) {
        super(message);
        this.cause = cause;
        this.exceptionDetail = 0;
    }

    public F1Exception(String message, Throwable cause, int exceptionDetail) {
        super(message);
        this.cause = cause;
        this.exceptionDetail = exceptionDetail;
    }

    public Throwable getCause() {
        return cause;
    }

    public int getExceptionDetail(){
        return exceptionDetail;
    }

    protected abstract String getName();

    /**
     * Example: name X, message m and an IOException cause with message r give "X:m(IOException:r)
     * ExceptionDetail: 0"; with no cause the text is only "X:m".
     */
    public String toString() {
        String str = getName() + ":" + getMessage();

        if (cause != null) {
            str += "(";
            if (cause instanceof F1Exception) {
                F1Exception f1exception = (F1Exception)cause;
                str += f1exception.getName();
            } else {
                str += cause.getClass().getName().substring(cause.getClass().getName().lastIndexOf('.') + 1);
            }
            str += ":" + cause.getMessage() + ")";
            str += " ExceptionDetail: " + exceptionDetail;
        }
        return str;
    }
}
