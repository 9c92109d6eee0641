/*
 * Carries the single top-level "uri" string returned by getUri.
 */
package com.minonia.nab.vox.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UriResponse {
	@SerializedName("uri")
	@Expose
	String uri;

	public final String getUri() {
		return uri;
	}
}
