/*
 * Holds the inputs of one EAP-AKA run, set once in the constructor and read through getters by the
 * steps of the exchange. For example, EapAkaFirstResponse takes the EapServiceHelper from it and
 * passes the parameter itself to TheResponse with each error text.
 */
package com.att.halox.plugin.core;

import android.content.Context;

import com.dalvarel.IProtocol.bridge.PluginCallBack;

/**
 * The inputs of one EAP-AKA run: device ids, environment, the bound EAP service, and where the
 * result goes (the plugin callback, else a broadcast to the app package).
 */
public class EapAkaParameter {

    /**
     * All fields are final and set only by the constructor. No argument is checked, so any field
     * may be null.
     */
    private final Context mContext;
    private final Env env;
    private final String device_imsi;
    private final String device_id;
    private final String appPackageName;
    /**
     * Action's only value is DELIVERY_EAP_AKA_TOKEN.
     */
    private final Action action;
    private final PluginCallBack pluginCallBack;
    /**
     * May be null; EapAkaFirstResponse then reports that the EapService is not bound.
     */
    private final EapServiceHelper eapServiceHelper;

    public EapAkaParameter(Context mContext, Env env, String device_imsi, String device_id,
                           String appPackageName, Action action, PluginCallBack pluginCallBack,
                           EapServiceHelper eapServiceHelper) {
        this.mContext = mContext;
        this.env = env;
        this.device_imsi = device_imsi;
        this.device_id = device_id;
        this.appPackageName = appPackageName;
        this.action = action;
        this.pluginCallBack = pluginCallBack;
        this.eapServiceHelper = eapServiceHelper;
    }

    public Context getmContext() {
        return mContext;
    }

    public Env getEnv() {
        return env;
    }

    public String getDevice_imsi() {
        return device_imsi;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public Action getAction() {
        return action;
    }

    public PluginCallBack getPluginCallBack() {
        return pluginCallBack;
    }

    public EapServiceHelper getEapServiceHelper() {
        return eapServiceHelper;
    }
}
