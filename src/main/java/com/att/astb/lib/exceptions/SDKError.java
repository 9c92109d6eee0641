package com.att.astb.lib.exceptions;

/**
 * An error the sign-in SDK reports to its client: a code, a description, and optionally what the
 * client must supply or a message.
 */
public class SDKError {
    private String error_code;
    private String error_description;
    private String required_info;
    private String errorMsg;

    public SDKError(String error_code, String error_description) {
        this.error_code = error_code;
        this.error_description = error_description;
    }

    public SDKError(String error_code, String error_description, String required_info) {
        this(error_code, error_description);
        this.required_info = required_info;
    }

    /**
     * A numeric code is kept as text without a fraction when it is whole, e.g. 5001.0 gives "5001".
     */
    public SDKError(double error_code, String errorMsg, String error_description) {
        this(error_code == Math.rint(error_code) ? String.valueOf((long) error_code) : String.valueOf(error_code), error_description);
        this.errorMsg = errorMsg;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_description() {
        return error_description;
    }

    public String getRequired_info() {
        return required_info;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "SDKError{error_code=" + error_code + ", error_description=" + error_description + ", required_info=" + required_info + "}";
    }
}
