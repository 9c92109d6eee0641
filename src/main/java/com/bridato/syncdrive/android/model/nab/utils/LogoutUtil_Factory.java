/*
 * Dagger factory that assembles a LogoutUtil in two stages. First, constructor injection supplies
 * the context, the sync configuration helper and the package name helper. Then member injection
 * through LogoutUtil_MembersInjector adds the signature provider and NabUtil. get delegates to
 * provideInstance, so each call yields a new LogoutUtil with freshly obtained dependencies, while
 * newLogoutUtil performs only the first stage.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.content.Context;

import dagger.internal.Factory;

import com.minonia.android.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;

import javax.inject.Provider;

public final class LogoutUtil_Factory implements Factory<LogoutUtil> {
    private final Provider<Context> contextProvider;
    private final Provider<PackageNameHelper> packageNameHelperProvider;
    private final Provider<SyncConfigurationPrefHelper> syncConfigurationPrefHelperProvider;
    private final Provider<NabUtil> nabUtilProvider;
    private final Provider<PackageSignatureProvider> packageSignatureHelperProvider;

    /**
     * The parameter order differs from the field order; create and provideInstance take the same
     * order as this constructor.
     */
    public LogoutUtil_Factory(Provider<Context> contextProvider,
            Provider<SyncConfigurationPrefHelper> syncConfigurationPrefHelperProvider,
            Provider<PackageNameHelper> packageNameHelperProvider,
            Provider<PackageSignatureProvider> packageSignatureHelperProvider, Provider<NabUtil> nabUtilProvider) {
        this.contextProvider = contextProvider;
        this.syncConfigurationPrefHelperProvider = syncConfigurationPrefHelperProvider;
        this.packageNameHelperProvider = packageNameHelperProvider;
        this.packageSignatureHelperProvider = packageSignatureHelperProvider;
        this.nabUtilProvider = nabUtilProvider;
    }

    @Override
    public LogoutUtil get() {
        return provideInstance(this.contextProvider, this.syncConfigurationPrefHelperProvider,
                this.packageNameHelperProvider, this.packageSignatureHelperProvider, this.nabUtilProvider);
    }

    public static LogoutUtil_Factory create(Provider<Context> contextProvider,
            Provider<SyncConfigurationPrefHelper> syncConfigurationPrefHelperProvider,
            Provider<PackageNameHelper> packageNameHelperProvider,
            Provider<PackageSignatureProvider> packageSignatureHelperProvider, Provider<NabUtil> nabUtilProvider) {
        return new LogoutUtil_Factory(contextProvider, syncConfigurationPrefHelperProvider, packageNameHelperProvider,
                packageSignatureHelperProvider, nabUtilProvider);
    }

    public static LogoutUtil provideInstance(Provider<Context> contextProvider,
            Provider<SyncConfigurationPrefHelper> syncConfigurationPrefHelperProvider,
            Provider<PackageNameHelper> packageNameHelperProvider,
            Provider<PackageSignatureProvider> packageSignatureHelperProvider, Provider<NabUtil> nabUtilProvider) {
        // Only three providers are resolved for the constructor; the other two are needed in the
        // injection steps below.
        LogoutUtil result = new LogoutUtil(contextProvider.get(),
                syncConfigurationPrefHelperProvider.get(),
                packageNameHelperProvider.get());
        // The signature provider itself is stored, not its value, so LogoutUtil resolves it on
        // every doLogout. NabUtil, by contrast, is resolved once in the next line.
        LogoutUtil_MembersInjector.injectPackageSignatureHelperProvider(result, packageSignatureHelperProvider);
        LogoutUtil_MembersInjector.injectNabUtil(result, nabUtilProvider.get());
        // Returned only after both injections, since every LogoutUtil method reads one of the
        // injected fields.
        return result;
    }

    /**
     * Leaves nabUtil and packageSignatureHelperProvider unset. The caller must inject them, for
     * example with LogoutUtil_MembersInjector, before calling any LogoutUtil method.
     */
    public static LogoutUtil newLogoutUtil(Context context, SyncConfigurationPrefHelper syncConfigurationPrefHelper,
            PackageNameHelper packageNameHelper) {
        return new LogoutUtil(context, syncConfigurationPrefHelper, packageNameHelper);
    }
}
