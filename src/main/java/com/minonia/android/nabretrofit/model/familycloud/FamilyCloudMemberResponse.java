/*
 * One entry of the member list: the mdn, status and type strings, plus a nested Attributes object
 * that carries the display name, service level and used quota.
 */
package com.minonia.android.nabretrofit.model.familycloud;

import com.google.gson.annotations.SerializedName;

public class FamilyCloudMemberResponse {

	/**
	 * Null when the entry has no attributes object, so the defaults inside Attributes apply only
	 * once that object exists.
	 */
	@SerializedName("attributes")
	private Attributes attributes;

	@SerializedName("mdn")
	private String mdn;

	@SerializedName("status")
	private String status;

	@SerializedName("type")
	private String type;

	public Attributes getAttributes() {
		return attributes;
	}

	public String getMdn() {
		return mdn;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public void setAttributes(final Attributes attributes) {
		this.attributes = attributes;
	}

	public void setMdn(final String mdn) {
		this.mdn = mdn;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setType(final String type) {
		this.type = type;
	}
}
