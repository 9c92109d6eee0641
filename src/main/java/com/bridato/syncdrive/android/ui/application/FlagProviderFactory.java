/*
 * Chooses by providerKind what to return from the wrapped factory. Kind 0 turns an environment
 * string into a boolean, and kinds 1 to 3 pass typed objects through. Other kinds return the
 * DialogDependencyFactory result as it is.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.ui.analytics.PrintsAnalyticsFactory;
import com.bridato.syncdrive.android.ui.dialogs.DialogDependencyFactory;
import com.minonia.android.di.MultiProviderFactory;
import com.minonia.android.features.highlights.deeplink.HighlightsDeepLinkPolicy;
import com.minonia.android.features.prints.PrintsAnalytics;
import com.minonia.android.playlist.configurable.ProviderSwitchFactory;
import com.minonia.signup.SignUpCompletionListener;

public final class FlagProviderFactory implements dagger.internal.Factory {
    public final int providerKind;
    /**
     * Declared as a plain factory but cast to a kind-specific class in get, so source must match
     * the kind or get throws ClassCastException.
     */
    private final dagger.internal.Factory source;

    public FlagProviderFactory(AppModule module, dagger.internal.Factory source, int providerKind) {
        this.providerKind = providerKind;
        this.source = source;
    }

    @Override
    public Object get() {
        switch (this.providerKind) {
            case 0:
                String env = (String) ((AppServiceFactory) this.source).get();
                // True only for an exact, case-sensitive dev or qa; a null env or Dev gives false,
                // because equals is called on the literals. The boolean is autoboxed to Boolean.
                return "dev".equals(env) || "qa".equals(env);
            case 1:
                return (HighlightsDeepLinkPolicy) ((MultiProviderFactory) this.source).get();
            case 2:
                return (PrintsAnalytics) ((PrintsAnalyticsFactory) this.source).get();
            case 3:
                return (SignUpCompletionListener) ((ProviderSwitchFactory) this.source).get();
            default:
                // Unlike the other branches, this result is returned without a cast.
                return ((DialogDependencyFactory) this.source).get();
        }
    }
}
