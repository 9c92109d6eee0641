/*
 * Plain data holder for one user account, filled from XML by Jackson. Each annotated private field
 * is matched to a child element of the same name, and the nested usage element is read into a
 * UsageModel holding the quota figures. The getters expose the values as read. Only the
 * trash-cleaning date and flag have setters, so every other field keeps whatever the parser wrote.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.user;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.mobilecomponents.android.dvapi.model.dv.usage.UsageModel;

/**
 * With no localName given, Jackson falls back to its default root element name for this class
 * instead of a fixed tag.
 */
@JacksonXmlRootElement()
public class User {

    @JacksonXmlProperty
    private String accountName;

    @JacksonXmlProperty
    private String accountStatus;

    @JacksonXmlProperty
    private String autoTrashCleaningDate;

    @JacksonXmlProperty
    private boolean autoTrashCleaningEnabled;

    @JacksonXmlProperty
    private String contactEmail;

    @JacksonXmlProperty
    private String email;

    @JacksonXmlProperty
    private String firstName;

    @JacksonXmlProperty
    private String lastName;

    @JacksonXmlProperty
    private String notificationMethod;

    @JacksonXmlProperty
    private String phone;

    @JacksonXmlProperty
    private int repositoryCount;

    @JacksonXmlProperty
    private String serviceLevel;

    @JacksonXmlProperty
    private String uid;

    /**
     * The XML tag is usage while the field is usageModel, so localName keeps the element mapped;
     * getUsage returns this nested object, which is null when the element is absent.
     */
    @JacksonXmlProperty(localName = "usage")
    private UsageModel usageModel;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getAutoTrashCleaningDate() {
        return autoTrashCleaningDate;
    }

    /**
     * A primitive boolean getter named get rather than is; it reads false when the element was
     * missing from the XML.
     */
    public boolean getAutoTrashCleaningEnabled() {
        return autoTrashCleaningEnabled;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNotificationMethod() {
        return notificationMethod;
    }

    public String getPhone() {
        return phone;
    }

    public int getRepositoryCount() {
        return repositoryCount;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public String getUid() {
        return uid;
    }

    public UsageModel getUsage() {
        return usageModel;
    }

    /**
     * The trash-cleaning date and flag are the only fields a caller can change after parsing.
     */
    public void setAutoTrashCleaningDate(String autoTrashCleaningDate) {
        this.autoTrashCleaningDate = autoTrashCleaningDate;
    }

    public void setAutoTrashCleaningEnabled(boolean autoTrashCleaningEnabled) {
        this.autoTrashCleaningEnabled = autoTrashCleaningEnabled;
    }

    @Override
    public String toString() {
        // Leaves out email, contactEmail and phone; usageModel is appended through its own
        // toString, or as null.
        return "User{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", accountName='" + accountName + '\'' +
                ", uid='" + uid + '\'' +
                ", notificationMethod='" + notificationMethod + '\'' +
                ", accountStatus='" + accountStatus + '\'' +
                ", serviceLevel='" + serviceLevel + '\'' +
                ", repositoryCount=" + repositoryCount +
                ", usageModel=" + usageModel +
                ", autoTrashCleaningEnabled=" + autoTrashCleaningEnabled +
                ", autoTrashCleaningDate=" + autoTrashCleaningDate +
                '}';
    }
}
