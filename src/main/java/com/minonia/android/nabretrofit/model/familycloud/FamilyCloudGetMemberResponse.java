/*
 * Top-level Gson target for a family cloud member lookup. It pairs the group member list, each
 * entry a FamilyCloudMemberResponse, with a shared Status object.
 */
package com.minonia.android.nabretrofit.model.familycloud;

import com.google.gson.annotations.SerializedName;
import com.minonia.android.nabretrofit.model.common.Status;

import java.util.List;

public class FamilyCloudGetMemberResponse {

	/**
	 * Stays null, not empty, when the JSON has no familyCloudGroupMembers array, so callers must
	 * check it before iterating.
	 */
	@SerializedName("familyCloudGroupMembers")
	private List<FamilyCloudMemberResponse> familyCloudMemberResponses = null;

	@SerializedName("status")
	private Status status;

	public List<FamilyCloudMemberResponse> getFamilyCloudMemberResponses() {
		return familyCloudMemberResponses;
	}

	public Status getStatus() {
		return status;
	}

	public void setFamilyCloudMemberResponses(final List<FamilyCloudMemberResponse> familyCloudMemberResponses) {
		this.familyCloudMemberResponses = familyCloudMemberResponses;
	}

	public void setStatus(final Status status) {
		this.status = status;
	}
}
