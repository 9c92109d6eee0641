/*
 * Holds password-manager settings from JSON: two URL strings with no default, so they are null
 * until supplied, and two flags, contactsOnly and premium, that both start true.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class PasswordManager
{
    /**
     * Null when the JSON has no launchUrl key, so callers must check it before building a request
     * from it.
     */
    @SerializedName("launchUrl")
    private String launchUrl;

    @SerializedName("contactsOnly")
    private boolean contactsOnly = true;

    @SerializedName("premium")
    private boolean premium = true;

    /**
     * Like launchUrl, this has no initializer and is null until the JSON or setRegistrationUrl
     * provides a value.
     */
    @SerializedName("registrationUrl")
    private String registrationUrl;

    /**
     * @return <code>String</code>
     */
    public String getLaunchUrl() {
        return launchUrl;
    }

    /**
     * @return <code>String</code>
     */
    public String getRegistrationUrl() {
        return registrationUrl;
    }

    /**
     * @return <code>boolean</code>
     */
    public boolean isContactsOnly() {
        return contactsOnly;
    }

    /**
     * @return <code>boolean</code>
     */
    public boolean isPremium() {
        return premium;
    }

    /**
     * @param value <code>boolean</code>
     */
    public void setContactsOnly(boolean value) {
        // A plain assignment, so both flags can be flipped after parsing; the class itself never
        // reads them except in their getters.
        contactsOnly = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setLaunchUrl(String value) {
        launchUrl = value;
    }

    /**
     * @param value <code>boolean</code>
     */
    public void setPremium(boolean value) {
        premium = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setRegistrationUrl(String value) {
        registrationUrl = value;
    }
}
