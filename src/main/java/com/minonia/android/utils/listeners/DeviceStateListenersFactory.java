/*
 * Builds a LogoutDeviceStateListener from seventeen injected providers, one per constructor
 * argument of that listener. The constructor only stores the providers, and nothing is fetched
 * until get(). Then get() calls every provider's get() once, in field order, and passes the
 * results positionally. Most fields are typed providers, but two are untyped and their results are
 * cast in get(), so a wrong binding surfaces as a ClassCastException only when get() runs.
 */
package com.minonia.android.utils.listeners;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.storage.SdCardStateReceiver;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.receiver.LogoutReceiver;
import com.minonia.android.features.music.AudioBecomingNoisyReceiver;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.listeners.SimState;
import com.minonia.android.util.listeners.SimStateChangeListener;
import com.minonia.mobilecomponents.android.storage.HandsetStorageOther;
import com.minonia.mobilecomponents.android.storage.util.listeners.MediaScannerFinishedReceiver;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import dagger.internal.Factory;

/**
 * Implements dagger's Factory raw, so get() returns Object and a caller that needs the listener
 * type must cast the result.
 */
public final class DeviceStateListenersFactory implements Factory {
    private final javax.inject.Provider<Logger2> logProvider;
    private final javax.inject.Provider<SimState> simStateProvider;
    private final javax.inject.Provider<BatteryState> batteryStateProvider;
    private final javax.inject.Provider<TelephonyState> telephonyStateProvider;
    private final javax.inject.Provider<SimStateChangeListener> simStateChangeListenerProvider;
    /**
     * Held as a raw dagger.internal.Provider rather than a typed provider, so get() must cast its result
     * to SyncConfigurationPrefHelper.
     */
    private final dagger.internal.Provider syncSettingsProvider;
    /**
     * An untyped Provider; get() casts its result to
     * HandsetStorageOther.MicroSDCardBroadcastReceiver; a factory returning any other type fails
     * with ClassCastException at get().
     */
    private final javax.inject.Provider microSdCardReceiverProvider;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<MediaScannerFinishedReceiver> mediaScannerReceiverProvider;
    private final javax.inject.Provider<ContentWrapper> contextWrapperProvider;
    private final javax.inject.Provider<AudioBecomingNoisyReceiver> audioBecomingNoisyReceiverProvider;
    private final javax.inject.Provider<LogoutReceiver> logoutReceiverProvider;
    private final javax.inject.Provider<AppInfo> packageNameHelperProvider;
    private final javax.inject.Provider<SdkVersion> deviceInfoProvider;
    private final javax.inject.Provider<SdCardStateReceiver> storageConfigurationProvider;
    private final javax.inject.Provider<com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig> appConfigurationProvider;
    private final javax.inject.Provider<LocalBroadcastWrapper> localBroadcastWrapperProvider;

    /**
     * Each raw Provider is assigned to a typed field unchecked, so the element type of a binding
     * is not verified here; a mismatch appears as a ClassCastException only at get(). The fifth
     * argument, connectivityListener, is stored as the SimStateChangeListener provider. All but
     * one parameter share the raw type javax.inject.Provider, so swapped arguments still compile.
     * Argument order must therefore match the field order exactly.
     */
    public DeviceStateListenersFactory(javax.inject.Provider log, javax.inject.Provider simState, javax.inject.Provider batteryState, javax.inject.Provider telephonyState, javax.inject.Provider connectivityListener, dagger.internal.Provider syncSettings, javax.inject.Provider microSdCardReceiver, javax.inject.Provider context, javax.inject.Provider mediaScannerReceiver, javax.inject.Provider contextWrapper, javax.inject.Provider audioBecomingNoisyReceiver, javax.inject.Provider logoutReceiver, javax.inject.Provider packageNameHelper, javax.inject.Provider deviceInfo, javax.inject.Provider storageConfiguration, javax.inject.Provider appConfiguration, javax.inject.Provider localBroadcastWrapper) {
        this.logProvider = log;
        this.simStateProvider = simState;
        this.batteryStateProvider = batteryState;
        this.telephonyStateProvider = telephonyState;
        this.simStateChangeListenerProvider = connectivityListener;
        this.syncSettingsProvider = syncSettings;
        this.microSdCardReceiverProvider = microSdCardReceiver;
        this.contextProvider = context;
        this.mediaScannerReceiverProvider = mediaScannerReceiver;
        this.contextWrapperProvider = contextWrapper;
        this.audioBecomingNoisyReceiverProvider = audioBecomingNoisyReceiver;
        this.logoutReceiverProvider = logoutReceiver;
        this.packageNameHelperProvider = packageNameHelper;
        this.deviceInfoProvider = deviceInfo;
        this.storageConfigurationProvider = storageConfiguration;
        this.appConfigurationProvider = appConfiguration;
        this.localBroadcastWrapperProvider = localBroadcastWrapper;
    }

    @Override
    public final Object get() {
        // Every call builds a new LogoutDeviceStateListener and calls each provider's get() again.
        // Java evaluates arguments left to right, so the providers run in field order. Whether the
        // dependencies themselves are shared between calls depends on each provider's own scoping.
        // A provider that throws stops construction, and the exception propagates from here.
        return new LogoutDeviceStateListener(this.logProvider.get(), this.simStateProvider.get(), this.batteryStateProvider.get(), this.telephonyStateProvider.get(), this.simStateChangeListenerProvider.get(), (SyncConfigurationPrefHelper) this.syncSettingsProvider.get(), (HandsetStorageOther.MicroSDCardBroadcastReceiver) this.microSdCardReceiverProvider.get(), this.contextProvider.get(), this.mediaScannerReceiverProvider.get(), this.contextWrapperProvider.get(), this.audioBecomingNoisyReceiverProvider.get(), this.logoutReceiverProvider.get(), this.packageNameHelperProvider.get(), this.deviceInfoProvider.get(), this.storageConfigurationProvider.get(), this.appConfigurationProvider.get(), this.localBroadcastWrapperProvider.get());
    }
}
