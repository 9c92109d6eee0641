package com.att.halox.common.beans;

import com.att.halox.common.conf.CCLanguage;

/**
 * What the host app tells the HaloX library about itself: its client id, its language (null for
 * the default) and which errors it handles itself.
 */
public class HaloAppInfor {

    private final String client_id;
    private final CCLanguage currentLanguage;
    private final HaloXErrorAction haloXErrorAction;

    public HaloAppInfor(String client_id, CCLanguage currentLanguage, HaloXErrorAction haloXErrorAction) {
        this.client_id = client_id;
        this.currentLanguage = currentLanguage;
        this.haloXErrorAction = haloXErrorAction;
    }

    public String getClient_id() {
        return client_id;
    }

    public CCLanguage getCurrentLanguage() {
        return currentLanguage;
    }

    public HaloXErrorAction getHaloXErrorAction() {
        return haloXErrorAction;
    }
}
