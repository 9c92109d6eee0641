package com.att.halox.common.beans;

/**
 * The Registration User Details the HaloX calls hand back, with the values its callers read.
 */
public class RegistrationUserDetails {

    private String accessId;
    private String mkid_GUID;

    public RegistrationUserDetails(String accessId, String mkid_GUID) {
        this.accessId = accessId;
        this.mkid_GUID = mkid_GUID;
    }
}
