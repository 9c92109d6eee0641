package com.bridato.syncdrive.android.model.nab.model;

import dagger.internal.Factory;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;

import javax.inject.Provider;

/**
 * Dagger factory for the lcid UserInfo. Each get() call builds a new instance with a NabUtil fetched
 * from the provider at that moment.
 */
public final class LcidUserInfo_Factory implements Factory<UserInfo> {
    private final Provider<NabUtil> nabUtilProvider;

    public LcidUserInfo_Factory(Provider<NabUtil> nabUtilProvider) {
        this.nabUtilProvider = nabUtilProvider;
    }

    @Override
    public UserInfo get() {
        return provideInstance(this.nabUtilProvider);
    }

    public static LcidUserInfo_Factory create(Provider<NabUtil> nabUtilProvider) {
        return new LcidUserInfo_Factory(nabUtilProvider);
    }

    /**
     * Resolves the provider here, so the NabUtil is looked up once per LcidUserInfo built.
     */
    public static UserInfo provideInstance(Provider<NabUtil> nabUtilProvider) {
        return new UserInfo(nabUtilProvider.get());
    }

    /**
     * Builds directly from an existing NabUtil and never touches a provider.
     */
    public static UserInfo newLcidUserInfo(NabUtil nabUtil) {
        return new UserInfo(nabUtil);
    }
}
