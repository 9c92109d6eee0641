package com.minonia.nab.vox.api;

import com.minonia.android.util.Logger2;

import java.util.Locale;

/**
 * Generic class to manage errors in NAB API. To be used in NabRestApiManager.
 */
public class NabApiException extends Exception {

    private static final long serialVersionUID = 8718971529133505489L;

    /**
     * Error constants.
     */
    public static final int MISSING_PERMISSION = 3;
    /**
     * NOT_FOUND, SERVER_ERROR and INVALID_RESPONSE have no case in getMessage, so without a
     * message or cause they get the generic text with the numeric code.
     */
    public static final int NOT_FOUND = 10;
    public static final int ALREADY_EXIST = 4;
    public static final int AUTHENTICATION_ERROR = 2;
    public static final int CONNECTION_OR_SERVER_ERROR = 1;
    public static final int BAD_VALUE_RETURN = 5;
    public static final int BAD_ENCODING_ISSUE = 6;
    public static final int NOT_INITILIAZED = 7;
    public static final int SERVER_ERROR = 8;
    public static final int INVALID_RESPONSE = 9;


    protected int id;
    protected String message;
    protected Logger2 log;

    // ---------------------------------------------------------------------------------------------------------------
    // CONSTRUCTORS
    // ---------------------------------------------------------------------------------------------------------------

    /**
     * Instantiates a new nab api exception.
     *
     * @param logger the logger
     * @param errorType the error type
     */
    public NabApiException(Logger2 logger, int errorType) {
        // Message and cause are null here, so getMessage falls back to the text chosen by error
        // type.
        this(logger, null, errorType, null);
    }

    /**
     * Instantiates a new nab api exception.
     *
     * @param logger the logger
     * @param errorType the error type
     * @param message the message
     */
    public NabApiException(Logger2 logger, int errorType, String message) {
        this(logger, message, errorType, null);
    }

    /**
     * Instantiates a new nab api exception.
     *
     * @param logger the logger
     * @param message the message
     * @param errorType the error type
     * @param cause the cause
     */
    public NabApiException(Logger2 logger, String message, int errorType, Throwable cause) {
        // The cause goes to Throwable, and its description takes priority over the message field
        // in getMessage.
        super(cause);
        this.log = logger;
        this.id = errorType;
        this.message = message;
    }

    /**
     * Instantiates a new nab api exception.
     *
     * @param logger the logger
     * @param cause the cause
     */
    public NabApiException(Logger2 logger, Throwable cause) {
        // Error type 0 matches no constant, so getErrorType returns 0 and a fallback message
        // reports "errorType = 0".
        this(logger, null, 0, cause);
    }

    /**
     * Instantiates a new nab api exception.
     *
     * @param logger the logger
     * @param errorType the error type
     * @param cause the cause
     */
    public NabApiException(Logger2 logger, int errorType, Throwable cause) {
        this(logger, null, errorType, cause);
    }


    /**
     * Gets the error type.
     *
     * @return the error type
     */
    public int getErrorType() {
        return this.id;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // API
    // ---------------------------------------------------------------------------------------------------------------

    /**
     * Gets the message.
     *
     * @return the message
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // This logs on every call, so the log must be set; a null logger makes getMessage throw
        // NullPointerException.
        log.d("NabCoreServices", "NabApiException" + "getMessage");
        // A cause with a non-empty description wins over both the explicit message and the
        // type-based default.
        if (super.getMessage() != null && super.getMessage().length() != 0) {
            return super.getMessage();
        }

        // The default is written into the field, so later calls return the cached text without
        // switching again.
        if(this.message == null || this.message.length() == 0) {

            switch (id) {
                case MISSING_PERMISSION:
                    this.message = "Missing permission";
                    break;
                case ALREADY_EXIST:
                    this.message = "Device agent already exist";
                    break;
                case AUTHENTICATION_ERROR:
                    this.message = "Authentication issue";
                    break;
                case CONNECTION_OR_SERVER_ERROR:
                    this.message = "Connection issue";
                    break;
                case BAD_VALUE_RETURN:
                    this.message = "Bad value return";
                    break;
                case BAD_ENCODING_ISSUE:
                    this.message = "Bad encoding";
                    break;
                case NOT_INITILIAZED:
                    this.message = "Not initialized";
                    break;
                default:
                    // Locale.ROOT keeps the number formatting the same whatever the device locale.
                    this.message = String.format(Locale.ROOT, "An unknown error occured! Please check error logs for more information - errorType = %d", id);
                    break;
            }
        }

        return message;
    }
}
