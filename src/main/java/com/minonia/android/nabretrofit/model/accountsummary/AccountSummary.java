/*
 * Maps the get-account-response XML document into one account summary, binding each element to a
 * field through its localName. The accessors are written by hand, except the lcid pair, which
 * Lombok supplies. Nested parts such as features, events, status and the two attribute maps are
 * held as their own model objects. getAttributesMap unwraps the attributes element into a plain
 * map. One field, receivedTimeStamp, has no XML mapping and is left for the caller to set.
 */
package com.minonia.android.nabretrofit.model.accountsummary;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.nabretrofit.model.common.AttributeMap;
import com.minonia.android.nabretrofit.model.common.Status;
import com.minonia.android.nabretrofit.model.common.UserEventList;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@JacksonXmlRootElement(localName = "get-account-response")
public class AccountSummary {

    public long getReceivedTimeStamp() {
        return receivedTimeStamp;
    }

    public void setReceivedTimeStamp(long pReceivedTimeStamp) {
        this.receivedTimeStamp = pReceivedTimeStamp;
    }

    /**
     * Not bound to any XML element, so it stays 0 unless setReceivedTimeStamp is called after
     * parsing.
     */
    private long receivedTimeStamp;

    @JacksonXmlProperty(localName = "nabuserid")
    private String nabuserid;

    /**
     * The singular userid element maps to an AccountUserId object, separate from the userids
     * element below.
     */
    @JacksonXmlProperty(localName = "userid")
    private AccountUserId userid;

    @JacksonXmlProperty(localName = "userids")
    private UserIds userids;

    @JacksonXmlProperty(localName = "status")
    private Status status;

    /**
     * Only this field gets its accessors from Lombok. Every other field here has them written out.
     */
    @Setter
    @Getter
    @JacksonXmlProperty(localName = "lcid")
    private String lcid;

    public String getNabuserid() {
        return nabuserid;
    }

    public void setNabuserid(String nabuserid) {
        this.nabuserid = nabuserid;
    }

    public AccountUserId getUserid() {
        return userid;
    }

    public void setUserid(AccountUserId userid) {
        this.userid = userid;
    }

    public UserIds getUserids() {
        return userids;
    }

    public void setUserids(UserIds userids) {
        this.userids = userids;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * The accessor names differ from the field: this pair reads and writes features, which is
     * bound to the features element.
     */
    public FeatureList getAvailableFeatures() {
        return features;
    }

    public void setAvailableFeatures(FeatureList availableFeatures) {
        this.features = availableFeatures;
    }

    public AttributeMap getExternalAttributes() {
        return externalAttributes;
    }

    public void setExternalAttributes(AttributeMap externalAttributes) {
        this.externalAttributes = externalAttributes;
    }

    /**
     * Reads and writes the events field, bound to the events element.
     */
    public UserEventList getUserEvents() {
        return events;
    }

    public void setUserEvents(UserEventList events) {
        this.events = events;
    }

    /**
     * Integer rather than int, so a missing timezone element leaves null, and callers must check
     * before unboxing.
     */
    public Integer getTimezone() {
        return timezone;
    }

    public void setTimezone(Integer timezone) {
        this.timezone = timezone;
    }


    /**
     * Returns false when the need-prov element is missing, since the primitive field defaults to
     * false.
     */
    public boolean getNeedProv() {
        return needProv;
    }

    public void setNeedProv(boolean needProv) {
        this.needProv = needProv;
    }

    /**
     * Backs the featurecode element under a different accessor name.
     */
    public String getExistingFeatureCode() {
        return featurecode;
    }

    public void setExistingFeatureCode(String existingFeatureCode) {
        this.featurecode = existingFeatureCode;
    }

    public AttributeMap getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributeMap attributes) {
        this.attributes = attributes;
    }

    /**
     * Returns true when allow-feature-change is missing, because the field starts as true.
     */
    public boolean getAllowFeatureChange() {
        return allowFeatureChange;
    }

    public void setAllowFeatureChange(boolean allowFeatureChange) {
        this.allowFeatureChange = allowFeatureChange;
    }

    /**
     * Reads deactivateCloudType, whose field and element are declared further down the class.
     */
    public String getDeactivateCloudType() {
        return deactivateCloudType;
    }

    public void setDeactivateCloudType(String deactivateCloudType) {
        this.deactivateCloudType = deactivateCloudType;
    }

    @JacksonXmlProperty(localName = "language")
    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    @JacksonXmlProperty(localName = "country")
    private String country;

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @JacksonXmlProperty(localName = "cos")
    private String cos;

    public String getCos() {
        return this.cos;
    }

    public void setCos(String cos) {
        this.cos = cos;
    }

    /**
     * The XML uses the hyphenated name account-type, while the accessors use accountType.
     */
    @JacksonXmlProperty(localName = "account-type")
    private String accountType;

    @JacksonXmlProperty(localName = "features")
    private FeatureList features;

    @JacksonXmlProperty(localName = "events")
    private UserEventList events;

    @JacksonXmlProperty(localName = "timezone")
    private Integer timezone;

    @JacksonXmlProperty(localName = "lastname")
    private String lastname;

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @JacksonXmlProperty(localName = "email")
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @JacksonXmlProperty(localName = "password")
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    @JacksonXmlProperty(localName = "firstname")
    private String firstname;

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    @JacksonXmlProperty(localName = "need-prov")
    private boolean needProv;

    @JacksonXmlProperty(localName = "featurecode")
    private String featurecode;

    @JacksonXmlProperty(localName = "attributes")
    private AttributeMap attributes;

    /**
     * Separate from attributes: this is bound to the externalAttributes element, and
     * getAttributesMap does not cover it.
     */
    @JacksonXmlProperty(localName = "externalAttributes")
    private AttributeMap externalAttributes;

    /**
     * Starting at true means only an explicit false in the XML turns the flag off.
     */
    @JacksonXmlProperty(localName = "allow-feature-change")
    private boolean allowFeatureChange = true;

    /**
     * Kept as a string; no numeric parsing happens in this class.
     */
    @JacksonXmlProperty(localName = "daystoreactivatedv")
    private String daystoreactivatedv;

    @JacksonXmlProperty(localName = "datetoreactivatedv")
    private String datetoreactivatedv;

    public String getDaystoreactivatedv() {
        return daystoreactivatedv;
    }

    public void setDaystoreactivatedv(String daystoreactivatedv) {
        this.daystoreactivatedv = daystoreactivatedv;
    }

    /**
     * The accessor name differs in case from the field. It backs the datetoreactivatedv element as
     * a raw string.
     */
    public String getDateToReactivateDv() {
        return datetoreactivatedv;
    }

    public void setDateToReactivateDv(String datetoreactivatedv) {
        this.datetoreactivatedv = datetoreactivatedv;
    }

    @JacksonXmlProperty(localName = "deactivateCloudType")
    private String deactivateCloudType;

    @JacksonXmlProperty(localName = "decisioncode")
    private String decisioncode;

    public String getDecisioncode() {
        return decisioncode;
    }

    public void setDecisioncode(String decisioncode) {
        this.decisioncode = decisioncode;
    }

    /**
     * Returns null when the attributes element was missing; otherwise it passes on the map held by
     * the AttributeMap object.
     */
    public Map<String,String> getAttributesMap(){
        AttributeMap attributeMap = attributes;
        Map<String,String> attributesMap = null;
        if(null != attributeMap){
            attributesMap = attributeMap.getAttribute();
        }
        return attributesMap;
    }
}
