/*
 * Holds the service addresses from the deployment response's "urls" object. Keys absent from the
 * JSON stay null, and only the dm and sync entries have getters.
 */
package com.minonia.nab.vox.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceUrls {
    @SerializedName("dmService")
    @Expose
    String dmService;

    @SerializedName("syncMlService")
    @Expose
    String syncMlService;
	
    @SerializedName("forgotPasswordUrl")
    @Expose
    String forgotPasswordUrl;
    
    @SerializedName("provisionningUrl")
    @Expose
    String provisionningUrl;

    public final String getDmService() {
        return dmService;
    }

    public final String getSyncMlService() {
        return syncMlService;
    }
}
