/*
 * Carries a user's registration request: profile, contact, pin, whether the password and email
 * were verified, and which ids to create. Values are read through getters, and the only writes the
 * class offers are setMspToken and setEapToken, which store into fields inherited from
 * BaseRequest.
 */
package com.att.halox.common.beans;

/**
 * The User Registration Bean request as the HaloX call sends it, with the values its callers give.
 */
public class UserRegistrationBean extends BaseRequest {

    private String subscriberId;
    private String address;
    private String contactNumber;
    private String zipcode;
    /**
     * eapAkaToken is this class's own field, apart from the inherited eapToken that setEapToken
     * writes.
     */
    private String eapAkaToken;
    private String userGUID;
    private String userAgent;
    private String firstName;
    private String lastName;
    /**
     * The four boolean flags read false unless assigned, Java's default for a boolean field.
     */
    private boolean password_verified;
    private String pin;
    private boolean email_verified;
    private String contactEmail;
    private String accessId_value;
    private boolean mkid_create;
    private boolean accessId_create;

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getAddress() {
        return address;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getEapAkaToken() {
        return eapAkaToken;
    }

    /**
     * Returns the access_token inherited from BaseRequest, the same field LogoutRequestBean fills
     * from its token argument.
     */
    public String getAccess_token() {
        return access_token;
    }

    public String getUserGUID() {
        return userGUID;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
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

    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }
}
