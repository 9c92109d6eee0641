/*
 * Returns null for kind 0 and a new NoOpAnalyticsApi for any other kind, checking the module first
 * in both cases.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.analytics.NoOpAnalyticsApi;

public final class NullableAnalyticsProviderFactory implements dagger.internal.Factory {
    public final int providerKind;
    private final AppModule module;

    public NullableAnalyticsProviderFactory(AppModule module, int providerKind) {
        this.providerKind = providerKind;
        this.module = module;
    }

    @Override
    public Object get() {
        switch (this.providerKind) {
            case 0:
                // getClass() makes a null module throw NullPointerException even on the branch
                // that returns null.
                this.module.getClass();
                return null;
            default:
                this.module.getClass();
                return new NoOpAnalyticsApi();
        }
    }
}
