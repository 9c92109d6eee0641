/*
 * Holds the details of a failed registration policy call as plain fields; it is not a Throwable,
 * so it cannot be thrown or caught.
 */
package com.att.halox.common.beans;

import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * The Registeration Policy Exception the HaloX calls hand back, with the values its callers read.
 */
public class RegisterationPolicyException {

    private String errorCode;
    private String internalErrorMsg;
    private String p2;
    private String p3;
    private YesHttpError errorVolley;
    private String message;
    private String localizedMessage;
    private String p4;

    /**
     * Fills the code-and-text form; errorVolley, message, localizedMessage and p4 stay null.
     */
    public RegisterationPolicyException(String errorCode, String internalErrorMsg, String p2, String p3) {
        this.errorCode = errorCode;
        this.internalErrorMsg = internalErrorMsg;
        this.p2 = p2;
        this.p3 = p3;
    }

    /**
     * Fills the form built from a YesHttpError; p3 is the only field both constructors set.
     */
    public RegisterationPolicyException(YesHttpError errorVolley, String message, String localizedMessage, String p3, String p4) {
        this.errorVolley = errorVolley;
        this.message = message;
        this.localizedMessage = localizedMessage;
        this.p3 = p3;
        this.p4 = p4;
    }
}
