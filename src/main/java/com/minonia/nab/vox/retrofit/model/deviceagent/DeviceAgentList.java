/*
 * Wraps a list of DeviceAgent objects. The constructor starts it as an empty ArrayList, so
 * getDeviceAgents returns non-null unless setDeviceAgents is given null.
 */
package com.minonia.nab.vox.retrofit.model.deviceagent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceAgentList {
	@SerializedName("")
	@Expose
	private List<DeviceAgent> deviceAgents = null;

	public DeviceAgentList() {
		this.deviceAgents = new ArrayList<DeviceAgent>();
	}

	public final List<DeviceAgent> getDeviceAgents() {
		return deviceAgents;
	}

	public final void setDeviceAgents(List<DeviceAgent> deviceAgents) {
		this.deviceAgents = deviceAgents;
	}
}
