/*
 * Carries the MK registration request: the same profile, contact, pin and flag fields as
 * UserRegistrationBean, plus deviceIMSI and subscriberID, but without eapAkaToken, userAgent or
 * the token setters, so it offers no setters at all.
 */
package com.att.halox.common.beans;

/**
 * The User Registration MKBean request as the HaloX call sends it, with the values its callers give.
 */
public class UserRegistrationMKBean extends BaseRequest {
    /**
     * Declared apart from the other fields and read through getdeviceIMSI and getsubscriberID at
     * the end.
     */
    private String deviceIMSI;
    private String subscriberID;


    private String contactNumber;
    private String userGUID;
    private String firstName;
    private String lastName;
    private String address;
    private String zipcode;
    /**
     * Boolean flags read false until assigned.
     */
    private boolean password_verified;
    private String pin;
    private boolean email_verified;
    private String contactEmail;
    private String accessId_value;
    private boolean mkid_create;
    private boolean accessId_create;


    public String getContactNumber() {
        return contactNumber;
    }

    /**
     * Returns the access_token inherited from BaseRequest.
     */
    public String getAccess_token() {
        return access_token;
    }

    public String getUserGUID() {
        return userGUID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public boolean isPassword_verified() {
        return password_verified;
    }

    public String getPin() {
        return pin;
    }

    public boolean isEmail_verified() {
        return email_verified;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getAccessId_value() {
        return accessId_value;
    }

    public boolean isMkid_create() {
        return mkid_create;
    }

    public boolean isAccessId_create() {
        return accessId_create;
    }

    /**
     * These two getters keep a lowercase letter after get, unlike getSubscriberId in
     * UserRegistrationBean, so callers and any rename must match that exact spelling.
     */
    public String getdeviceIMSI() {
        return deviceIMSI;
    }

    public String getsubscriberID() {
        return subscriberID;
    }
}
