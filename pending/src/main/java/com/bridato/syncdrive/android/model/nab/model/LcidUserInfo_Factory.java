package com.bridato.syncdrive.android.model.nab.model;

import dagger.internal.Factory;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;

import javax.inject.Provider;

/**
 * Dagger factory for LcidUserInfo. Each get() call builds a new instance with a NabUtil fetched
 * from the provider at that moment.
 */
public final class LcidUserInfo_Factory implements Factory<LcidUserInfo> {
    private final Provider<NabUtil> nabUtilProvider;

    public LcidUserInfo_Factory(Provider<NabUtil> nabUtilProvider) {
        this.nabUtilProvider = nabUtilProvider;
    }

    @Override
    public LcidUserInfo get() {
        return provideInstance(this.nabUtilProvider);
    }

    public static LcidUserInfo_Factory create(Provider<NabUtil> nabUtilProvider) {
        return new LcidUserInfo_Factory(nabUtilProvider);
    }

    /**
     * Resolves the provider here, so the NabUtil is looked up once per LcidUserInfo built.
     */
    public static LcidUserInfo provideInstance(Provider<NabUtil> nabUtilProvider) {
        return new LcidUserInfo(nabUtilProvider.get());
    }

    /**
     * Builds directly from an existing NabUtil and never touches a provider.
     */
    public static LcidUserInfo newLcidUserInfo(NabUtil nabUtil) {
        return new LcidUserInfo(nabUtil);
    }
}
