/*
 * Gson model with just the mdn and status strings of a member, without the type or attributes that
 * FamilyCloudMemberResponse adds.
 */
package com.minonia.android.nabretrofit.model.familycloud;

import com.google.gson.annotations.SerializedName;

public class Member {

	@SerializedName("mdn")
	private String mdn;

	@SerializedName("status")
	private String status;

	public String getMdn() {
		return mdn;
	}

	public String getStatus() {
		return status;
	}

	public void setMdn(final String mdn) {
		this.mdn = mdn;
	}

	public void setStatus(final String status) {
		this.status = status;
	}
}
