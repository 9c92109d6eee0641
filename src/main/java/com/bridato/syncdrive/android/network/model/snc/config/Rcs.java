package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * RCS messaging settings of the server configuration: the devices RCS backup supports.
 */
public class Rcs {

    @SerializedName("supportedDevices")
    private String[] supportedDevices;

    public String[] getSupportedDevices() {
        return supportedDevices;
    }

    @Override
    public String toString() {
        return "Rcs [supportedDevices=" + Arrays.toString(supportedDevices) + "]";
    }
}
