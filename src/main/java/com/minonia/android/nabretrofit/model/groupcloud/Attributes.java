package com.minonia.android.nabretrofit.model.groupcloud;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for group cloud attributes; keys contain dots, so each field needs an explicit
 * serialized name matching the JSON key exactly.
 */
public class Attributes {

    @SerializedName("lcid")
    private String lcid = "";

    /**
     * The dotted name is a literal key, not a nested path; renaming it breaks parsing silently.
     */
    @SerializedName("plan.type")
    private String planType = "";

    @SerializedName("quota.used")
    private String quotaUsed = "0";

    @SerializedName("service.level")
    private String serviceLevel = "";

    @SerializedName("display.name")
    private String displayName = "";

    @SerializedName("display.name.alias")
    private String displayNameAlias = "";

    /**
     * @return String containing display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @return String containing display name alias
     */
    public String getDisplayNameAlias() {
        return displayNameAlias;
    }

    /**
     * @return String containing lcid
     */
    public String getLcid() {
        return lcid;
    }

    /**
     * @return String containing plan type
     */
    public String getPlanType() {
        return planType;
    }

    /**
     * @return String containing used quota
     */
    public String getQuotaUsed() {
        return quotaUsed;
    }

    /**
     * @return String containing service level value
     */
    public String getServiceLevel() {
        return serviceLevel;
    }

    /**
     * @param displayName
     *            String
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @param displayNameAlias
     *            String
     */
    public void setDisplayNameAlias(String displayNameAlias) {
        this.displayNameAlias = displayNameAlias;
    }

    /**
     * @param lcid
     *            String
     */
    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    /**
     * @param planType
     *            String
     */
    public void setPlanType(String planType) {
        this.planType = planType;
    }

    /**
     * @param quotaUsed
     *            String
     */
    public void setQuotaUsed(String quotaUsed) {
        this.quotaUsed = quotaUsed;
    }

    /**
     * @param serviceLevel
     *            String
     */
    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }
}
