/*
 * Maps the response's top-level "urls" object to ServiceUrls for getDeployment.
 */
package com.minonia.nab.vox.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeploymentResponse {
	@SerializedName("urls")
	@Expose
	ServiceUrls urls;

	public final ServiceUrls getUrls() {
		return urls;
	}
}
