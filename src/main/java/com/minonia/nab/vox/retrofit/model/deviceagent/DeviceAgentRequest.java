/*
 * Wraps one DeviceAgent under a "deviceAgent" key, forming the body of createDeviceAgent and
 * updateDeviceAgent.
 */
package com.minonia.nab.vox.retrofit.model.deviceagent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceAgentRequest {
	
	@SerializedName("deviceAgent")
	@Expose
	private DeviceAgent deviceAgent;
	
	public DeviceAgentRequest(DeviceAgent deviceAgent){
		super();
		this.deviceAgent = deviceAgent;
	}
}
