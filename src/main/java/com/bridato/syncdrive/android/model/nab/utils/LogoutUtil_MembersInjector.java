/*
 * Fills LogoutUtil's two non-constructor fields on an existing instance by direct field
 * assignment, which works because those fields are package-private and this class is in the same
 * package. injectMembers stores the signature provider as it is, but resolves NabUtil immediately.
 * Each injection therefore gets whatever NabUtil the provider returns at that moment.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import dagger.MembersInjector;

import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;

import javax.inject.Provider;

public final class LogoutUtil_MembersInjector implements MembersInjector<LogoutUtil> {
    private final Provider<PackageSignatureProvider> packageSignatureHelperProvider;
    private final Provider<NabUtil> nabUtilProvider;

    public LogoutUtil_MembersInjector(Provider<PackageSignatureProvider> packageSignatureHelperProvider,
            Provider<NabUtil> nabUtilProvider) {
        this.packageSignatureHelperProvider = packageSignatureHelperProvider;
        this.nabUtilProvider = nabUtilProvider;
    }

    @Override
    public void injectMembers(LogoutUtil instance) {
        injectPackageSignatureHelperProvider(instance, this.packageSignatureHelperProvider);
        injectNabUtil(instance, this.nabUtilProvider.get());
    }

    public static MembersInjector<LogoutUtil> create(Provider<PackageSignatureProvider> packageSignatureHelperProvider,
            Provider<NabUtil> nabUtilProvider) {
        return new LogoutUtil_MembersInjector(packageSignatureHelperProvider, nabUtilProvider);
    }

    public static void injectPackageSignatureHelperProvider(LogoutUtil instance,
            Provider<PackageSignatureProvider> packageSignatureHelperProvider) {
        // Overwrites any earlier value, so if injection runs twice the last call wins.
        instance.packageSignatureHelperProvider = packageSignatureHelperProvider;
    }

    public static void injectNabUtil(LogoutUtil instance, NabUtil nabUtil) {
        // Stores a resolved instance, unlike the provider above, so later changes in what the
        // provider returns do not reach this LogoutUtil.
        instance.nabUtil = nabUtil;
    }
}
