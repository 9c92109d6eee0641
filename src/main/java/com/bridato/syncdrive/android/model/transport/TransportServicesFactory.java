/*
 * Dagger factory for three small bindings chosen by the caseIndex given to the constructor: 0
 * builds a DownloadDescriptionItemHolder, 1 a BatterySettingsLauncher, and any other value an
 * AppInfo. The three provider slots are positional: firstProvider is the logger in every case, and
 * the case sets what the other two hold. get() resolves all three providers and builds a new
 * instance on each call.
 */
package com.bridato.syncdrive.android.model.transport;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ValueConverter;

public final class TransportServicesFactory implements dagger.internal.Factory {
    // Selects which binding get() builds.
    public final int caseIndex;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider thirdProvider;

    public TransportServicesFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider,
            javax.inject.Provider thirdProvider, int caseIndex) {
        // caseIndex is not range-checked, so values such as 2 or -1 both fall to the default
        // branch and build an AppInfo.
        this.caseIndex = caseIndex;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        switch (caseIndex) {
            case 0:
                {
                    com.minonia.android.util.Logger2 logger = (com.minonia.android.util.Logger2) firstProvider.get();
                    ValueConverter valueConverter = (ValueConverter) secondProvider.get();
                    PreferenceManager preferenceManager = (PreferenceManager) thirdProvider.get();
                    // DownloadDescriptionItemHolder takes logger, value converter and preference
                    // manager in that order, matching slots one to three; swapping the providers
                    // fails the casts above.
                    return new DownloadDescriptionItemHolder(logger, valueConverter, preferenceManager);
                }
            case 1:
                {
                    com.minonia.android.util.Logger2 logger = (com.minonia.android.util.Logger2) firstProvider.get();
                    com.minonia.mockable.android.content.IntentFactory intentFactory = (com.minonia.mockable.android.content.IntentFactory) secondProvider.get();
                    Context context = (Context) thirdProvider.get();
                    // Here the second slot is the IntentFactory and the third the Context, the
                    // reverse of the default case, where the second slot is the Context.
                    return new com.minonia.android.features.battery.BatterySettingsLauncher(logger, intentFactory, context);
                }
            default:
                {
                    com.minonia.android.util.Logger2 logger = (com.minonia.android.util.Logger2) firstProvider.get();
                    Context context = (Context) secondProvider.get();
                    com.minonia.mockable.android.os.SdkVersion sdkVersion = (com.minonia.mockable.android.os.SdkVersion) thirdProvider.get();
                    return new com.minonia.android.util.AppInfo(logger, context, sdkVersion);
                }
        }
    }
}
