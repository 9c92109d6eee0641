/*
 * Acts as one Dagger factory for four unrelated products, chosen by providerId: an
 * AuthorizationCodeRequest, a DefaultSmsAppRestoreHandler, a FirebasePushCallback or
 * SncFeatureFlags. The five stored providers have no fixed meaning. Each case reads them in its
 * own order and casts the results, so the caller must pass providers in the order the chosen case
 * expects. Every get call resolves the needed providers again and builds a new product, with no
 * caching here.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.minonia.android.analytics.api.ActivityStateListener;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.DeepLinkHandler;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.restore.DefaultSmsAppRestoreHandler;
import com.minonia.android.firebase.FirebasePushCallback;
import com.minonia.android.snc.SncFeatureFlags;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.storage.io.ObjectInputStreamFactory;
import com.minonia.mobilecomponents.android.storage.io.ObjectOutputStreamFactory;
import com.minonia.mockable.android.os.SdkVersion;

import javax.inject.Provider;

public final class AppComponentFactory implements dagger.internal.Factory {
    /**
     * Selects the product in get: 0, 1 and 2 have their own cases, and every other value falls
     * through to SncFeatureFlags.
     */
    public final int providerId;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;
    private final Provider fifthProvider;

    public AppComponentFactory(Provider got, Provider got1, Provider got2, Provider got3, Provider got4, int switcher) {
        this.providerId = switcher;
        this.firstProvider = got;
        this.secondProvider = got1;
        this.thirdProvider = got2;
        this.fourthProvider = got3;
        this.fifthProvider = got4;
    }

    @Override
    public Object get() {
        Object result = null;
        // For example, providerId 2 expects a Context, Logger2, AnalyticsProvider,
        // ActivityStateListener and DeepLinkHandler from the first to the fifth provider. A
        // provider that returns another type throws ClassCastException at its cast.
        switch (this.providerId) {
            case 0:
                Context Context0 = (Context) this.firstProvider.get();
                Logger2 Logger20 = (Logger2) this.secondProvider.get();
                DescriptionItemHelper DescriptionItemHelper0 = (DescriptionItemHelper) this.thirdProvider.get();
                ObjectOutputStreamFactory ObjectOutputStreamFactory0 = (ObjectOutputStreamFactory) this.fourthProvider.get();
                ObjectInputStreamFactory ObjectInputStreamFactory0 = (ObjectInputStreamFactory) this.fifthProvider.get();
                result = new AuthorizationCodeRequest(Context0, Logger20, DescriptionItemHelper0, ObjectOutputStreamFactory0, ObjectInputStreamFactory0);
                break;
            case 1:
                PreferencesApi PreferencesApi1 = (PreferencesApi) this.secondProvider.get();
                ResourceFormatter ResourceFormatter1 = (ResourceFormatter) this.thirdProvider.get();
                LegacyActivityHook LegacyActivityHook1 = (LegacyActivityHook) this.fourthProvider.get();
                // The first and fifth providers are passed unresolved, so the restore handler
                // decides when to call them; only the middle three are resolved here.
                result = new DefaultSmsAppRestoreHandler(this.firstProvider, PreferencesApi1, ResourceFormatter1, LegacyActivityHook1, this.fifthProvider);
                break;
            case 2:
                Context Context2 = (Context) this.firstProvider.get();
                Logger2 Logger22 = (Logger2) this.secondProvider.get();
                AnalyticsProvider AnalyticsProvider2 = (AnalyticsProvider) this.thirdProvider.get();
                ActivityStateListener ActivityStateListener2 = (ActivityStateListener) this.fourthProvider.get();
                DeepLinkHandler DeepLinkHandler2 = (DeepLinkHandler) this.fifthProvider.get();
                result = new FirebasePushCallback(Context2, Logger22, AnalyticsProvider2, ActivityStateListener2, DeepLinkHandler2);
                break;
            // Handles 3 and any other value, negatives included, so result is always assigned
            // before the return.
            default:
                ConfigurationProperties ConfigurationProperties3 = (ConfigurationProperties) this.firstProvider.get();
                Resources Resources3 = (Resources) this.secondProvider.get();
                Context Context3 = (Context) this.thirdProvider.get();
                SdkVersion SdkVersion3 = (SdkVersion) this.fourthProvider.get();
                // The fifth provider is handed over unresolved, as in case 1.
                result = new SncFeatureFlags(ConfigurationProperties3, Resources3, Context3, SdkVersion3, this.fifthProvider);
                break;
        }
        return result;
    }
}
