package com.minonia.mobilecomponents.android.snc.exception;

import java.util.List;

/***
 * Exception carrying an SNC error code.
 * 
 */
public class SncException extends Exception {

    /**
     * Fixed so that serialized instances stay compatible across builds; change it only when the
     * serialized form must break.
     */
    private static final long serialVersionUID = 9132712162653917364L;

    /**
     * An unspecified error occurred accessing the local configuration.
     */
    public static final String ERR_LOCAL_SNC_CONFIGURATION = "err_local_snc_conf";

    /**
     * Format for an input, output (IO) error code of a named configuration.
     */
    public static final String ERR_IO_SNC_CONFIGURATION = "err_io_%s";
    /**
     * Plain IO code with no configuration name, unlike the formatted variant above.
     */
    public static final String ERR_IO = "err_io";

    /**
     * Format for an error code of a named configuration.
     */
    public static final String ERR_SNC_CONFIGURATION = "err_%s";

    /**
     * An unspecified error occurred accessing the local global configuration.
     */
    public static final String ERR_GLOBAL_SNC_CONFIGURATION = "err_global_snc_conf";

    /**
     * An unspecified input, output (IO) error occurred accessing the local configuration.
     */
    public static final String ERR_IO_LOCAL_SNC_CONFIGURATION = "err_io_local_snc_conf";

    /**
     * An unspecified input, output (IO) error occurred accessing the local global configuration.
     */
    public static final String ERR_IO_GLOBAL_SNC_CONFIGURATION = "err_io_global_snc_conf";

    /**
     * An unspecified error occurred parsing the local XML configuration.
     */
    public static final String ERR_XML_LOCAL_SNC_CONFIGURATION = "err_xml_local_snc_conf";

    /**
     * An unspecified error occurred parsing the global XML configuration.
     */
    public static final String ERR_XML_GLOBAL_SNC_CONFIGURATION = "err_xml_global_snc_conf";

    /**
     * Configuration is out of date
     */
    public static final String ERR_CONFIG_OUTDATED = "err_config_outdated";

    /**
     * Error related to the PIN
     */
    public static final String ERR_SNC_PIN_ERROR = "err_io_snc_pin";

    /**
     * Generic error.
     * 
     */
    public static final String ERR_GENERIC = "err_generic";

    /**
     * An illegal argument was passed.
     * 
     */
    public static final String ERR_ILLEGAL = "err_illegalargument";

    /**
     * Parsing/creating URL failed.
     *
     */
    public static final String ERR_URL = "err_url";

    /**
     * Insufficient space available on the Android device
     *
     */
    public static final String ERR_NO_SPACE = "err_no_space_on_device";

    /**
     * The downloaded sync file(s) are only partially available.
     *
     */
    public static final String ERR_PARTIAL_CONFIG = "err_partial_config";

    /***
     * <p>
     * The error code.
     * </p>
     * 
     */
    private String code;

    /**
     * <p>
     * The list of filekeys that failed to download
     * </p>
     */
    private List<String> failedFileKeys;

    /**
     * Creates an instance with the specified SNC error code.
     * 
     * @param code
     *            The error code.
     */
    public SncException(final String code) {
        // A null code is stored as given; getMessage then prints "null" in its place.
        this.code = code;
    }

    /**
     * Creates an instance with a numeric error code.
     * 
     * @param code
     *            The error code.
     */
    public SncException(final int code) {
        // Numeric codes are kept as their decimal text, so 404 becomes "404" and compares equal to
        // a string code of "404".
        this.code = String.valueOf(code);
    }

    /**
     * Creates an instance with an SNC error code and a custom detail message.
     * 
     * @param code
     *            The error code.
     * @param message
     *            The detail message.
     */
    public SncException(final String code, final String message) {
        super(message);
        this.code = code;
    }

    /**
     * Creates an instance with a numeric error code and a custom detail message.
     * 
     * @param code
     *            The error code.
     * @param message
     *            The detail message.
     */
    public SncException(final int code, final String message) {
        super(message);
        this.code = String.valueOf(code);
    }

    /**
     * Creates an instance with an SNC error code, a custom detail message and a throwable.
     * 
     * @param code
     *            The error code.
     * @param message
     *            The detail message.
     * @param throwable
     *            The throwable.
     */
    public SncException(final String code, final String message, final Exception throwable) {
        super(message, throwable);
        this.code = code;
    }

    /**
     * Creates an instance from a specified throwable.
     * 
     * @param throwable
     *            The throwable.
     */
    public SncException(final Exception throwable) {
        super(throwable);
        if (throwable instanceof SncException) {
            // Wrapping another SncException keeps its code, so callers checking getCode see the
            // inner code rather than a generic one.
            this.code = ((SncException) throwable).code;
        } else {
            // Any other exception gets the code "0", since it carries no SNC code of its own.
            this.code = "0";
        }
    }

    /***
     * <p>
     * Returns the error code specified to this exception instance.
     * </p>
     * 
     * @return The code.
     */
    public String getCode() {
        return this.code;
    }

    /***
     * <p>
     * Returns the list of filekeys that failed to download.
     * </p>
     *
     * @return The failedFileKeys.
     */
    public List<String> getFailedFileKeys() {
        // Null unless setFailedFileKeys was called; the list is returned as stored, not copied.
        return failedFileKeys;
    }

    /**
     * Returns the error specified to this exception instance in a readable format.
     * 
     * @return The message.
     */
    @Override
    public String getMessage() {
        // Always prefixes the code, so even with no detail message the text ends in "/ null", for
        // example "Abnormal situation Code err_url/ null".
        return "Abnormal situation Code " + this.code + "/ " + super.getMessage();

    }

    /**
     * Sets the error code specified to this exception instance.
     *
     * @param code The code.
     */
    public void setCode(final String code) {
        this.code = code;
    }

    /**
     * <p>
     * Sets the list of filekeys that failed to download.
     * </p>
     *
     * @param failedFileKeys The failedFileKeys.
     */
    public void setFailedFileKeys(final List<String> failedFileKeys) {
        this.failedFileKeys = failedFileKeys;
    }
}
