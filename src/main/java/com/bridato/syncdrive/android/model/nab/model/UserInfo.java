/*
 * Reads the user's id as the "lcid" string from the preferences that the injected NabUtil
 * supplies, returning null when none is stored.
 */
package com.bridato.syncdrive.android.model.nab.model;

import android.content.SharedPreferences;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;

public class UserInfo {

    protected final NabUtil nabUtil;

    public UserInfo(NabUtil nabUtil) {
        this.nabUtil = nabUtil;
    }

    public String getId() {
        SharedPreferences prefs = nabUtil.getNabPreferences();
        return prefs.getString("lcid", null);
    }
}
