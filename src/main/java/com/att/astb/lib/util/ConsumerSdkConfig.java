package com.att.astb.lib.util;

import android.content.Context;

import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.halox.common.beans.XEnv;

import java.util.Set;

/**
 * How the client app sets up the sign-in SDK: server environment, client id, who invokes it, the
 * sign-in methods it allows and the language. Each build step returns the config for chaining.
 */
public class ConsumerSdkConfig {

    private XEnv currentEnv;
    private String currentClientId;
    private HaloCSDKInvokerID currentInvokerID;
    private Set authenticationMethod;
    private SDKLIB_LANGUAGE currentLanguage;

    public ConsumerSdkConfig buildServerEnvironment(Context context, XEnv env) {
        this.currentEnv = env;
        return this;
    }

    public ConsumerSdkConfig buildClientId(String clientId) {
        this.currentClientId = clientId;
        return this;
    }

    public ConsumerSdkConfig buildInvokerId(HaloCSDKInvokerID invokerID) {
        this.currentInvokerID = invokerID;
        return this;
    }

    public ConsumerSdkConfig buildAutMethod(Set authenticationMethods, Context context) {
        this.authenticationMethod = authenticationMethods;
        return this;
    }

    public ConsumerSdkConfig buildHaloCLanguage(Context context, SDKLIB_LANGUAGE language) {
        this.currentLanguage = language;
        return this;
    }

    public XEnv getCurrentEnv() {
        return currentEnv;
    }

    public String getCurrentClientId() {
        return currentClientId;
    }

    /**
     * The app's id at the sign-in servers: the client id it was built with.
     */
    public String getConsumerAppId() {
        return currentClientId;
    }

    public HaloCSDKInvokerID getCurrentInvokerID() {
        return currentInvokerID;
    }

    public Set getAuthenticationMethod() {
        return authenticationMethod;
    }

    public SDKLIB_LANGUAGE getCurrentLanguage() {
        return currentLanguage;
    }
}
