/*
 * Builds a new AndroidSystemInfo from injected dependencies on each get call, reading the context,
 * logger, SDK version, telephony manager and subscription manager providers in that order.
 */
package com.torsavio.android.systeminfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.text.TextWrapper;

import javax.inject.Provider;

public final class SystemInfoFactory implements dagger.internal.Factory {
    private final Provider<Context> contextProvider;
    private final Provider<Logger2> utilProvider;
    private final Provider<SdkVersion> osProvider;
    private final Provider<TelephonyManager> telephonyProvider;
    private final Provider<SubscriptionManager2> configProvider;
    private final Provider<TextWrapper> textProvider;

    /**
     * The constructor only stores the six providers; none is read until get, so creating this
     * factory does not create any dependency.
     */
    public SystemInfoFactory(Provider<Context> contextProvider, Provider<Logger2> utilProvider, Provider<SdkVersion> osProvider, Provider<TelephonyManager> telephonyProvider, Provider<SubscriptionManager2> configProvider, Provider<TextWrapper> textProvider) {
        this.contextProvider = contextProvider;
        this.utilProvider = utilProvider;
        this.osProvider = osProvider;
        this.telephonyProvider = telephonyProvider;
        this.configProvider = configProvider;
        this.textProvider = textProvider;
    }

    @Override
    public final Object get() {
        // Every provider is read once per call and in this order, so a provider that creates or
        // looks up its value does so again on each get, and each call returns a distinct
        // AndroidSystemInfo.
        Context context = this.contextProvider.get();
        Logger2 log = this.utilProvider.get();
        SdkVersion sdkVersion = this.osProvider.get();
        TelephonyManager telephonyManager = this.telephonyProvider.get();
        SubscriptionManager2 subscriptionManager = this.configProvider.get();
        // The text wrapper is resolved but not passed to the system info.
        this.textProvider.get();
        return new AndroidSystemInfo(context, log, sdkVersion, telephonyManager, subscriptionManager);
    }
}
