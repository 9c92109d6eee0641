/*
 * Holds one author record as a plain Jackson XML bean: the mapper builds it with the implicit
 * no-argument constructor and fills each field through its setter from the child element of the
 * same name, so any element the response leaves out stays null.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.sync;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * The author of a synced item as the sync response names it: account id (lcid), phone, email and
 * name.
 */
public class UserDetails {

    /**
     * No localName is given, so the element name is the field name, lcid, exactly as written.
     */
    @JacksonXmlProperty
    private String lcid;

    @JacksonXmlProperty
    private String phone;

    @JacksonXmlProperty
    private String email;

    @JacksonXmlProperty
    private String firstName;

    @JacksonXmlProperty
    private String lastName;

    public String getLcid() {
        return lcid;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
