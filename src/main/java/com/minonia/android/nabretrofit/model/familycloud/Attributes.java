/*
 * Holds the attribute block of one family cloud member, mapped by Gson from JSON keys that contain
 * dots. Every value, including the used quota, is kept as a string.
 */
package com.minonia.android.nabretrofit.model.familycloud;

import com.google.gson.annotations.SerializedName;

public class Attributes {

	/**
	 * Gson leaves these initial values in place when a key is missing from the JSON.
	 */
	@SerializedName("quota.used")
	private String quotaUsed = "0";

	@SerializedName("service.level")
	private String serviceLevel = "";

	@SerializedName("display.name")
	private String displayName = "";

	public String getDisplayName() {
		return displayName;
	}

	public String getQuotaUsed() {
		return quotaUsed;
	}

	public String getServiceLevel() {
		return serviceLevel;
	}

	public void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	public void setQuotaUsed(final String quotaUsed) {
		this.quotaUsed = quotaUsed;
	}

	public void setServiceLevel(final String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

}
