/*
 * Adapts a single injected Provider into a Dagger factory whose get() casts the delegate's value
 * to one of five types chosen by switching_field. The index selects only the cast target. Every
 * branch calls the same delegate, checks the result with DiChecks.checkNotNull and returns it. The
 * delegate therefore has to produce the type that matches its index, or the cast throws
 * ClassCastException.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.ui.nativeintegration.ScreenNavigator;
import com.minonia.android.auth.wl.WlAuthApi;
import com.minonia.android.features.image.editor.di.DiChecks;
import com.minonia.android.features.uxrefreshia.capability.SettingsMoreCapabilities;
import com.minonia.android.search.glue.SearchNavigatorImpl;

import javax.inject.Provider;

public final class ServiceProviderFactory2 implements dagger.internal.Factory
{
    /**
     * 0 to 3 select explicit casts; any other value, negative ones included, uses the
     * SettingsMoreCapabilities cast.
     */
    public final int switching_field;

    private final Provider delegate;

    public ServiceProviderFactory2(AppModule appModule, Provider provider, int switchingField)
    {
        super();
        this.switching_field = switchingField;
        this.delegate = provider;
    }

    @Override
    public final Object get()
    {
        Object provided;
        // Each call invokes delegate.get() again, so whether callers share one instance depends on
        // how the delegate scopes its value.
        switch(this.switching_field) {
            case 0: {
                provided = (WlAuthApi) this.delegate.get();
                DiChecks.checkNotNull(provided);
                break;
            }
            case 1: {
                provided = (FeatureConfig) this.delegate.get();
                DiChecks.checkNotNull(provided);
                break;
            }
            case 2: {
                provided = (ScreenNavigator) this.delegate.get();
                DiChecks.checkNotNull(provided);
                break;
            }
            case 3: {
                provided = (SearchNavigatorImpl) this.delegate.get();
                DiChecks.checkNotNull(provided);
                break;
            }
            default: {
                provided = (SettingsMoreCapabilities) this.delegate.get();
                DiChecks.checkNotNull(provided);
            }
        }
        return provided;
    }
}
