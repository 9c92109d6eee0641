/*
 * Keeps the configuration's link strings, one private String field per JSON key, which Gson fills
 * through each field's SerializedName; each field has its own getter. Nothing in the class parses,
 * checks or combines the values. A getter returns exactly the stored string, a setter overwrites
 * it without checks, and no getter falls back to another field. privpolFullURL,
 * searchAndTagLearnMoreURL and ccpaUrl start as empty strings; all other fields start as null.
 * toString renders most of the fields on one line for logging.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the link set read from the config JSON by Gson. Each field is bound to the JSON key named
 * in its SerializedName, so renaming a field in Java is safe, but changing the annotation string
 * changes which key is read and silently leaves the field at its default.
 */
public class Urls {

    /**
     * Fields without an initializer stay null when their key is missing from the JSON, so every
     * getter in this class can return null except where noted.
     */
    @SerializedName("cloudRevokeApi")
    private String cloudRevokeApi;

    /**
     * ucsUrl is the one field with a getter but no setter, so in this class only Gson's reflective
     * binding of the "ucsUrl" key gives it a value; toString also leaves it out.
     */
    @SerializedName("ucsUrl")
    private String ucsUrl;

    /**
     * chatWithUsUrl and the two privacy notice fields below have their setters placed beside their
     * getters rather than in the setter block further down; toString prints none of the three.
     */
    @SerializedName("chatWithUsUrl")
    private String chatWithUsUrl;

    @SerializedName("healthPrivacyNoticeUrl")
    private String healthPrivacyNoticeUrl;

    @SerializedName("californiaPrivacyNoticeUrl")
    private String californiaPrivacyNoticeUrl;

    /**
     * cloudRevokeUrl and cloudRevokeApi are bound to two separate keys; a config that supplies
     * only one leaves the other null, and no getter substitutes one for the other.
     */
    @SerializedName("cloudRevokeUrl")
    private String cloudRevokeUrl;

    /**
     * The consumer-prefixed keys run parallel to plain ones (faqsUrl here, and helpUrl, trashUrl
     * and so on) and, for some, to smb-prefixed ones. Each is a separate field, and nothing in
     * this class chooses between the variants, so that choice lies with the caller.
     */
    @SerializedName("consumerFaqsUrl")
    private String consumerFaqsUrl;

    /**
     * consumerForgotPasswordUrl pairs with forgotPasswordUrl and smbForgotPasswordUrl, just as
     * consumerForgotUserIdUrl pairs with forgotUserIdUrl and smbForgotUserIdUrl.
     */
    @SerializedName("consumerForgotPasswordUrl")
    private String consumerForgotPasswordUrl;

    @SerializedName("consumerForgotUserIdUrl")
    private String consumerForgotUserIdUrl;

    /**
     * consumerHelpUrl has a plain counterpart, helpUrl, and that has a localized helpUrl_es_US,
     * but this class has no consumer-specific localized help key.
     */
    @SerializedName("consumerHelpUrl")
    private String consumerHelpUrl;

    /**
     * consumerRegistrationUrl has two relatives, registrationUrl and smbConsumerRegistrationUrl;
     * toString omits only the smb one.
     */
    @SerializedName("consumerRegistrationUrl")
    private String consumerRegistrationUrl;

    @SerializedName("consumerTrashUrl")
    private String consumerTrashUrl;

    @SerializedName("consumerUpgradeUrl")
    private String consumerUpgradeUrl;

    @SerializedName("consumerWebsiteUrl")
    private String consumerWebsiteUrl;

    /**
     * faqUrl and faqsUrl differ by one letter and bind to different keys. Gson matches names
     * exactly, so a JSON that sends only "faqsUrl" leaves faqUrl null, and the reverse.
     */
    @SerializedName("faqUrl")
    private String faqUrl;

    /**
     * The _es_US fields are separate keys, not a fallback. When the localized key is absent, the
     * getter returns null, not the base URL.
     */
    @SerializedName("faqUrl_es_US")
    private String faqUrl_es_US;

    /**
     * faqsUrl is the plain counterpart of consumerFaqsUrl and smbConsumerFaqsUrl, and it is one of
     * the fields toString omits.
     */
    @SerializedName("faqsUrl")
    private String faqsUrl;

    @SerializedName("forgotPasswordUrl")
    private String forgotPasswordUrl;

    @SerializedName("forgotUserIdUrl")
    private String forgotUserIdUrl;

    @SerializedName("helpUrl")
    private String helpUrl;

    /**
     * helpUrl_es_US, like the other _es_US fields, has its own getter and setter, so a localized
     * value can be replaced without touching the base one.
     */
    @SerializedName("helpUrl_es_US")
    private String helpUrl_es_US;

    @SerializedName("licenseUrl")
    private String licenseUrl;

    @SerializedName("nabUrl")
    private String nabUrl;

    @SerializedName("privacyPolicyUrl")
    private String privacyPolicyUrl;

    @SerializedName("registrationUrl")
    private String registrationUrl;

    @SerializedName("serviceUrl")
    private String serviceUrl;

    @SerializedName("smbConsumerFaqsUrl")
    private String smbConsumerFaqsUrl;

    @SerializedName("smbConsumerHelpUrl")
    private String smbConsumerHelpUrl;

    /**
     * smbConsumerRegistrationUrl has a getter and a setter, but toString skips it, so a logged
     * Urls never shows its value.
     */
    @SerializedName("smbConsumerRegistrationUrl")
    private String smbConsumerRegistrationUrl;

    @SerializedName("smbConsumerWebsiteUrl")
    private String smbConsumerWebsiteUrl;

    /**
     * websiteUrl and webpageUrl are separate keys; as with faqUrl and faqsUrl, a near-identical
     * name in the JSON binds only to its exact match.
     */
    @SerializedName("websiteUrl")
    private String websiteUrl;

    @SerializedName("webpageUrl")
    private String webpageUrl;

    @SerializedName("upgradeUrl")
    private String upgradeUrl;

    @SerializedName("trashUrl")
    private String trashUrl;

    @SerializedName("termsAndConditionsUrl")
    private String termsAndConditionsUrl;

    @SerializedName("supportUrl")
    private String supportUrl;

    /**
     * smbUpgradeUrl, like smbTrashUrl and the two smbForgot fields below, lacks the "Consumer"
     * part that smbConsumerFaqsUrl and its three siblings carry, so search for both prefixes when
     * tracing smb keys.
     */
    @SerializedName("smbUpgradeUrl")
    private String smbUpgradeUrl;

    @SerializedName("smbTrashUrl")
    private String smbTrashUrl;

    @SerializedName("smbForgotUserIdUrl")
    private String smbForgotUserIdUrl;

    @SerializedName("smbForgotPasswordUrl")
    private String smbForgotPasswordUrl;

    /**
     * Held as a plain string like the others; nothing in this class builds or loads anything from
     * it.
     */
    @SerializedName("unversionedConfigUrl")
    private String unversionedConfigUrl;

    /**
     * The JSON key ends in upper-case "URL", as do privpolFullURL and searchAndTagLearnMoreURL.
     * Key matching is case-sensitive, so a config that sends "ssoLoginUrl" leaves this field null.
     */
    @SerializedName("ssoLoginURL")
    private String ssoLoginURL;

    /**
     * The empty-string default holds only when the key is absent from the JSON, because Gson keeps
     * initializer values for missing keys. An explicit JSON null still overwrites it with null, so
     * callers cannot assume the value is non-null.
     */
    @SerializedName("privpolFullURL")
    private String privpolFullURL = "";

    /**
     * This field has the same empty-string default as privpolFullURL, with the same limit: an
     * absent key leaves it empty, but an explicit null in the JSON replaces it with null.
     */
    @SerializedName("searchAndTagLearnMoreURL")
    private String searchAndTagLearnMoreURL = "";

    /**
     * privacyPolicyUrl_es_US is unrelated to privpolFullURL as well: the latter defaults to "" and
     * the former to null, so an absent key gives different results for the two.
     */
    @SerializedName("privacyPolicyUrl_es_US")
    private String privacyPolicyUrl_es_US;

    /**
     * sntUrl and sntUrl_es_US follow the same base and localized pattern as the faq, help, privacy
     * policy, ccpa and terms fields, six such pairs in all.
     */
    @SerializedName("sntUrl")
    private String sntUrl;

    @SerializedName("sntUrl_es_US")
    private String sntUrl_es_US;

    @SerializedName("ccpaUrl_es_US")
    private String ccpaUrl_es_US;

    /**
     * This field starts as an empty string, while its _es_US counterpart at the field above
     * defaults to null. Code that reads both must therefore handle empty and null differently for
     * each.
     */
    @SerializedName("ccpaUrl")
    private String ccpaUrl = "";

    @SerializedName("termsAndConditionsUrl_es_US")
    private String termsAndConditionsUrl_es_US;

    /**
     * Returns "" rather than null only when the key was absent from the JSON and no setter has
     * assigned null.
     */
    public String getCcpaUrl() { return ccpaUrl; }

    public String getCcpaUrl_es_US() { return ccpaUrl_es_US; }
    /**
     * Every getter returns the stored String reference itself; Strings are immutable, so a caller
     * can change the stored value only through the matching setter, not through the returned
     * string.
     */
    public String getCloudRevokeApi() {
        return cloudRevokeApi;
    }

    public String getCloudRevokeUrl() {
        return cloudRevokeUrl;
    }

    public String getUcsUrl() {
        return ucsUrl;
    }

    public String getChatWithUsUrl() {
        return chatWithUsUrl;
    }

    /**
     * Stores the argument as it is: null or a blank string is accepted and later returned
     * unchanged by getChatWithUsUrl.
     */
    public void setChatWithUsUrl(String value) {
        chatWithUsUrl = value;
    }

    public String getHealthPrivacyNoticeUrl() {
        return healthPrivacyNoticeUrl;
    }

    public void setHealthPrivacyNoticeUrl(String value) {
        healthPrivacyNoticeUrl = value;
    }

    public String getCaliforniaPrivacyNoticeUrl() {
        return californiaPrivacyNoticeUrl;
    }

    public void setCaliforniaPrivacyNoticeUrl(String value) {
        californiaPrivacyNoticeUrl = value;
    }

    public String getConsumerFaqsUrl() {
        return consumerFaqsUrl;
    }

    public String getConsumerForgotPasswordUrl() {
        return consumerForgotPasswordUrl;
    }

    public String getConsumerForgotUserIdUrl() {
        return consumerForgotUserIdUrl;
    }

    public String getConsumerHelpUrl() {
        return consumerHelpUrl;
    }

    public String getConsumerRegistrationUrl() {
        return consumerRegistrationUrl;
    }

    public String getConsumerTrashUrl() {
        return consumerTrashUrl;
    }

    public String getConsumerUpgradeUrl() {
        return consumerUpgradeUrl;
    }

    public String getConsumerWebsiteUrl() {
        return consumerWebsiteUrl;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public String getFaqUrl_es_US() {
        return faqUrl_es_US;
    }

    public String getFaqsUrl() {
        return faqsUrl;
    }

    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    public String getForgotUserIdUrl() {
        return forgotUserIdUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getHelpUrl_es_US() {
        return helpUrl_es_US;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getNabUrl() {
        return nabUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPrivacyPolicyUrl_es_US() {
        return privacyPolicyUrl_es_US;
    }

    /**
     * Returns "" rather than null only when the key was absent from the JSON and no setter has
     * assigned null.
     */
    public String getPrivpolFullURL() {
        return privpolFullURL;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    /**
     * Returns "" rather than null only when the key was absent from the JSON and no setter has
     * assigned null.
     */
    public String getSearchAndTagLearnMoreURL() {
        return searchAndTagLearnMoreURL;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getSmbConsumerFaqsUrl() {
        return smbConsumerFaqsUrl;
    }

    public String getSmbConsumerHelpUrl() {
        return smbConsumerHelpUrl;
    }

    public String getSmbConsumerRegistrationUrl() {
        return smbConsumerRegistrationUrl;
    }

    public String getSmbConsumerWebsiteUrl() {
        return smbConsumerWebsiteUrl;
    }

    public String getSmbForgotPasswordUrl() {
        return smbForgotPasswordUrl;
    }

    public String getSmbForgotUserIdUrl() {
        return smbForgotUserIdUrl;
    }

    public String getSmbTrashUrl() {
        return smbTrashUrl;
    }

    public String getSmbUpgradeUrl() {
        return smbUpgradeUrl;
    }

    public String getSntUrl() {
        return sntUrl;
    }

    public String getSntUrl_es_US() {
        return sntUrl_es_US;
    }

    public String getSsoLoginURL() {
        return ssoLoginURL;
    }

    public String getSupportUrl() {
        return supportUrl;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public String getTermsAndConditionsUrl_es_US() {
        return termsAndConditionsUrl_es_US;
    }

    public String getTrashUrl() {
        return trashUrl;
    }

    public String getUnversionedConfigUrl() {
        return unversionedConfigUrl;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    /**
     * The setters for ccpaUrl_es_US and ccpaUrl are independent; setting one leaves the other's
     * value, null or "", as it was.
     */
    public void setCcpaUrl_es_US(String ccpaUrl_es_US) {
        this.ccpaUrl_es_US = ccpaUrl_es_US;
    }

    /**
     * Accepts any string, including "", so an empty value afterwards cannot tell an absent key
     * apart from one that the config or a caller set to empty.
     */
    public void setCcpaUrl(String ccpaUrl) { this.ccpaUrl = ccpaUrl; }

    public void setCloudRevokeApi(String cloudRevokeApi) {
        this.cloudRevokeApi = cloudRevokeApi;
    }

    public void setCloudRevokeUrl(String cloudRevokeUrl) {
        this.cloudRevokeUrl = cloudRevokeUrl;
    }

    public void setConsumerFaqsUrl(String consumerFaqsUrl) {
        this.consumerFaqsUrl = consumerFaqsUrl;
    }

    public void setConsumerForgotPasswordUrl(String consumerForgotPasswordUrl) {
        this.consumerForgotPasswordUrl = consumerForgotPasswordUrl;
    }

    public void setConsumerForgotUserIdUrl(String consumerForgotUserIdUrl) {
        this.consumerForgotUserIdUrl = consumerForgotUserIdUrl;
    }

    public void setConsumerHelpUrl(String consumerHelpUrl) {
        this.consumerHelpUrl = consumerHelpUrl;
    }

    public void setConsumerRegistrationUrl(String consumerRegistrationUrl) {
        this.consumerRegistrationUrl = consumerRegistrationUrl;
    }

    public void setConsumerTrashUrl(String consumerTrashUrl) {
        this.consumerTrashUrl = consumerTrashUrl;
    }

    public void setConsumerUpgradeUrl(String consumerUpgradeUrl) {
        this.consumerUpgradeUrl = consumerUpgradeUrl;
    }

    public void setConsumerWebsiteUrl(String consumerWebsiteUrl) {
        this.consumerWebsiteUrl = consumerWebsiteUrl;
    }

    /**
     * setFaqUrl does not touch faqsUrl or faqUrl_es_US; each of the near-named fields needs its
     * own setter call.
     */
    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public void setFaqUrl_es_US(String faqUrl_es_US) {
        this.faqUrl_es_US = faqUrl_es_US;
    }

    public void setFaqsUrl(String faqsUrl) {
        this.faqsUrl = faqsUrl;
    }

    public void setForgotPasswordUrl(String forgotPasswordUrl) {
        this.forgotPasswordUrl = forgotPasswordUrl;
    }

    public void setForgotUserIdUrl(String forgotUserIdUrl) {
        this.forgotUserIdUrl = forgotUserIdUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setHelpUrl_es_US(String helpUrl_es_US) {
        this.helpUrl_es_US = helpUrl_es_US;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public void setNabUrl(String nabUrl) {
        this.nabUrl = nabUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl_es_US(String privacyPolicyUrl_es_US) {
        this.privacyPolicyUrl_es_US = privacyPolicyUrl_es_US;
    }

    /**
     * As with setCcpaUrl, a value of "" set here is afterwards indistinguishable from the
     * untouched default.
     */
    public void setPrivpolFullURL(String privpolFullURL) {
        this.privpolFullURL = privpolFullURL;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

    public void setSearchAndTagLearnMoreURL(String searchAndTagLearnMoreURL) {
        this.searchAndTagLearnMoreURL = searchAndTagLearnMoreURL;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setSmbConsumerFaqsUrl(String smbConsumerFaqsUrl) {
        this.smbConsumerFaqsUrl = smbConsumerFaqsUrl;
    }

    public void setSmbConsumerHelpUrl(String smbConsumerHelpUrl) {
        this.smbConsumerHelpUrl = smbConsumerHelpUrl;
    }

    public void setSmbConsumerRegistrationUrl(String smbConsumerRegistrationUrl) {
        this.smbConsumerRegistrationUrl = smbConsumerRegistrationUrl;
    }

    public void setSmbConsumerWebsiteUrl(String smbConsumerWebsiteUrl) {
        this.smbConsumerWebsiteUrl = smbConsumerWebsiteUrl;
    }

    public void setSmbForgotPasswordUrl(String smbForgotPasswordUrl) {
        this.smbForgotPasswordUrl = smbForgotPasswordUrl;
    }

    public void setSmbForgotUserIdUrl(String smbForgotUserIdUrl) {
        this.smbForgotUserIdUrl = smbForgotUserIdUrl;
    }

    public void setSmbTrashUrl(String smbTrashUrl) {
        this.smbTrashUrl = smbTrashUrl;
    }

    public void setSmbUpgradeUrl(String smbUpgradeUrl) {
        this.smbUpgradeUrl = smbUpgradeUrl;
    }

    public void setSntUrl(String sntUrl) {
        this.sntUrl = sntUrl;
    }

    public void setSntUrl_es_US(String sntUrl_es_US) {
        this.sntUrl_es_US = sntUrl_es_US;
    }

    public void setSsoLoginURL(String ssoLoginURL) {
        this.ssoLoginURL = ssoLoginURL;
    }

    public void setSupportUrl(String supportUrl) {
        this.supportUrl = supportUrl;
    }

    public void setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
    }

    public void setTermsAndConditionsUrl_es_US(String termsAndConditionsUrl_es_US) {
        this.termsAndConditionsUrl_es_US = termsAndConditionsUrl_es_US;
    }

    public void setTrashUrl(String trashUrl) {
        this.trashUrl = trashUrl;
    }

    public void setUnversionedConfigUrl(String unversionedConfigUrl) {
        this.unversionedConfigUrl = unversionedConfigUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    /**
     * No setter validates or trims, so a value with surrounding spaces or no scheme is kept and
     * returned exactly as passed.
     */
    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    /**
     * Lists most fields for logging, but not all of them. smbConsumerRegistrationUrl, faqsUrl and
     * privacyPolicyUrl_es_US's neighbours are covered; smbConsumerRegistrationUrl and faqsUrl do
     * not appear, so add any new field here by hand. Null fields print as the text "null".
     */
    @Override
    public String toString() {
        // The text covers 44 of the 50 fields. ucsUrl, chatWithUsUrl, healthPrivacyNoticeUrl,
        // californiaPrivacyNoticeUrl, faqsUrl and smbConsumerRegistrationUrl are never appended,
        // so their values never show up in logged output.
        StringBuilder builder = new StringBuilder();
        // Values are appended raw, without quotes, so an empty string leaves nothing after the
        // equals sign. With the defaults, the tail reads ", ccpaUrl = ,
        // termsAndConditionsUrl_es_US = null]".
        builder.append("Urls [cloudRevokeApi = ").append(cloudRevokeApi).append(", cloudRevokeUrl = ").append(cloudRevokeUrl)
                .append(", consumerFaqsUrl = ").append(consumerFaqsUrl).append(", consumerForgotPasswordUrl = ")
                .append(consumerForgotPasswordUrl).append(", consumerForgotUserIdUrl = ").append(consumerForgotUserIdUrl)
                .append(", consumerHelpUrl = ").append(consumerHelpUrl).append(", consumerRegistrationUrl = ")
                .append(consumerRegistrationUrl).append(", consumerTrashUrl = ").append(consumerTrashUrl)
                .append(", consumerUpgradeUrl = ").append(consumerUpgradeUrl).append(", consumerWebsiteUrl = ")
                .append(consumerWebsiteUrl).append(", faqUrl = ").append(faqUrl).append(", faqUrl_es_US = ")
                .append(faqUrl_es_US).append(", forgotPasswordUrl = ").append(forgotPasswordUrl).append(", forgotUserIdUrl = ")
                .append(forgotUserIdUrl).append(", helpUrl = ").append(helpUrl).append(", helpUrl_es_US = ")
                .append(helpUrl_es_US).append(", licenseUrl = ").append(licenseUrl).append(", nabUrl = ").append(nabUrl)
                .append(", privacyPolicyUrl = ").append(privacyPolicyUrl).append(", registrationUrl = ").append(registrationUrl)
                .append(", serviceUrl = ").append(serviceUrl).append(", smbConsumerFaqsUrl = ").append(smbConsumerFaqsUrl)
                .append(", smbConsumerHelpUrl = ").append(smbConsumerHelpUrl).append(", smbConsumerWebsiteUrl = ").append(smbConsumerWebsiteUrl)
                .append(", websiteUrl = ").append(websiteUrl).append(", webpageUrl = ").append(webpageUrl)
                .append(", upgradeUrl = ").append(upgradeUrl).append(", trashUrl = ").append(trashUrl)
                .append(", termsAndConditionsUrl = ").append(termsAndConditionsUrl).append(", supportUrl = ")
                .append(supportUrl).append(", smbUpgradeUrl = ").append(smbUpgradeUrl).append(", smbTrashUrl = ")
                .append(smbTrashUrl).append(", smbForgotUserIdUrl = ").append(smbForgotUserIdUrl).append(", smbForgotPasswordUrl = ")
                .append(smbForgotPasswordUrl).append(", unversionedConfigUrl = ").append(unversionedConfigUrl)
                .append(", ssoLoginURL = ").append(ssoLoginURL).append(", privpolFullURL = ").append(privpolFullURL)
                .append(", searchAndTagLearnMoreURL = ").append(searchAndTagLearnMoreURL).append(", privacyPolicyUrl_es_US = ")
                .append(privacyPolicyUrl_es_US).append(", sntUrl = ").append(sntUrl).append(", sntUrl_es_US = ")
                .append(sntUrl_es_US).append(", ccpaUrl_es_US = ").append(ccpaUrl_es_US)
                .append(", ccpaUrl = ").append(ccpaUrl)
                .append(", termsAndConditionsUrl_es_US = ").append(termsAndConditionsUrl_es_US).append("]");
        // A new string is built on every call from the current field values, so the next call
        // reflects any setter call made since the last one.
        return builder.toString();
    }
}
