/*
 * Builds CloudAppNabUtil instances for Dagger. The constructor stores seventeen providers. Each
 * get() call resolves fifteen of them into concrete dependencies and hands those, together with
 * the two still-unresolved providers, to newInstance, which calls the CloudAppNabUtil constructor.
 * The permission checker and the base feature config are passed as Provider objects rather than
 * values, so CloudAppNabUtil decides when, and how often, to obtain them. The stored providers are
 * the only state the factory keeps, and it holds no reference to any instance it builds.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.authentication.AuthTokenProvider;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.text.TextWrapper;

import dagger.internal.Factory;

import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

public final class CloudAppNabUtil_Factory implements Factory<CloudAppNabUtil> {
    private final Provider<Context> contextProvider;
    private final Provider<AppConfig> apiConfigManagerProvider;
    private final Provider<TextWrapper> textUtilsProvider;
    private final Provider<CloudAccountHelper> cloudAppAndroidAccountHelperProvider;
    private final Provider<IntentFactory> intentFactoryProvider;
    private final Provider<AssetManager> assetManagerProvider;
    private final Provider<Logger2> logProvider;
    private final Provider<PackageManager> packageManagerProvider;
    private final Provider<SdkVersion> buildProvider;
    /**
     * Kept as a provider and passed on unresolved by get(), so nothing is fetched from it while
     * the factory builds an instance.
     */
    private final Provider<PermissionChecker> permissionManagerProvider;
    private final Provider<AppInfo> packageNameHelperProvider;
    private final Provider<AndroidSystemInfo> androidSystemInfoProvider;
    private final Provider<AuthTokenStorage> authenticationStorageProvider;
    private final Provider<ThreadFactory> threadFactoryProvider;
    /**
     * Like the permission checker provider, this one is forwarded as a Provider rather than
     * resolved in get().
     */
    private final Provider<BaseFeatureConfig> featureManagerProvider;
    private final Provider<AuthTokenProvider> appTokenStoreProvider;
    private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;

    /**
     * Each call builds a new CloudAppNabUtil. The Provider.get() calls run left to right in
     * argument order, so any side effects of resolving one dependency happen before the next one
     * is resolved.
     */
    @Override
    public CloudAppNabUtil get() {
        return newInstance(this.contextProvider.get(), this.apiConfigManagerProvider.get(), this.textUtilsProvider.get(), this.cloudAppAndroidAccountHelperProvider.get(), this.intentFactoryProvider.get(), this.assetManagerProvider.get(), this.logProvider.get(), this.packageManagerProvider.get(), this.buildProvider.get(), this.permissionManagerProvider, this.packageNameHelperProvider.get(), this.androidSystemInfoProvider.get(), this.authenticationStorageProvider.get(), this.threadFactoryProvider.get(), this.featureManagerProvider, this.appTokenStoreProvider.get(), this.settingsDatabaseWrapperProvider.get());
    }

    /**
     * Only stores the providers and resolves none of them, so constructing the factory does not
     * touch any dependency. A null provider among the fifteen that get() resolves surfaces as a
     * NullPointerException only when get() dereferences it.
     */
    public CloudAppNabUtil_Factory(Provider<Context> contextProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<TextWrapper> textUtilsProvider, Provider<CloudAccountHelper> cloudAppAndroidAccountHelperProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AssetManager> assetManagerProvider, Provider<Logger2> logProvider, Provider<PackageManager> packageManagerProvider, Provider<SdkVersion> buildProvider, Provider<PermissionChecker> permissionManagerProvider, Provider<AppInfo> packageNameHelperProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<ThreadFactory> threadFactoryProvider, Provider<BaseFeatureConfig> featureManagerProvider, Provider<AuthTokenProvider> appTokenStoreProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
        this.contextProvider = contextProvider;
        this.apiConfigManagerProvider = apiConfigManagerProvider;
        this.textUtilsProvider = textUtilsProvider;
        this.cloudAppAndroidAccountHelperProvider = cloudAppAndroidAccountHelperProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.assetManagerProvider = assetManagerProvider;
        this.logProvider = logProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.buildProvider = buildProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.packageNameHelperProvider = packageNameHelperProvider;
        this.androidSystemInfoProvider = androidSystemInfoProvider;
        this.authenticationStorageProvider = authenticationStorageProvider;
        this.threadFactoryProvider = threadFactoryProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.appTokenStoreProvider = appTokenStoreProvider;
        this.settingsDatabaseWrapperProvider = settingsDatabaseWrapperProvider;
    }

    /**
     * Static equivalent of the constructor, taking the same seventeen providers in the same order.
     */
    public static CloudAppNabUtil_Factory create(Provider<Context> contextProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<TextWrapper> textUtilsProvider, Provider<CloudAccountHelper> cloudAppAndroidAccountHelperProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AssetManager> assetManagerProvider, Provider<Logger2> logProvider, Provider<PackageManager> packageManagerProvider, Provider<SdkVersion> buildProvider, Provider<PermissionChecker> permissionManagerProvider, Provider<AppInfo> packageNameHelperProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<ThreadFactory> threadFactoryProvider, Provider<BaseFeatureConfig> featureManagerProvider, Provider<AuthTokenProvider> appTokenStoreProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
        return new CloudAppNabUtil_Factory(contextProvider, apiConfigManagerProvider, textUtilsProvider, cloudAppAndroidAccountHelperProvider, intentFactoryProvider, assetManagerProvider, logProvider, packageManagerProvider, buildProvider, permissionManagerProvider, packageNameHelperProvider, androidSystemInfoProvider, authenticationStorageProvider, threadFactoryProvider, featureManagerProvider, appTokenStoreProvider, settingsDatabaseWrapperProvider);
    }

    /**
     * Lets callers that already hold resolved dependencies build a CloudAppNabUtil directly. Only
     * the two dependencies that the CloudAppNabUtil constructor itself takes as providers are
     * still passed as providers.
     */
    public static CloudAppNabUtil newInstance(Context context, AppConfig apiConfigManager, TextWrapper textUtils, CloudAccountHelper cloudAppAndroidAccountHelper, IntentFactory intentFactory, AssetManager assetManager, Logger2 log, PackageManager packageManager, SdkVersion build, Provider<PermissionChecker> permissionManager, AppInfo packageNameHelper, AndroidSystemInfo androidSystemInfo, AuthTokenStorage authenticationStorage, ThreadFactory threadFactory, Provider<BaseFeatureConfig> featureManager, AuthTokenProvider appTokenStore, SettingsDatabaseWrapper settingsDatabaseWrapper) {
        return new CloudAppNabUtil(context, apiConfigManager, textUtils, cloudAppAndroidAccountHelper, intentFactory, assetManager, log, packageManager, build, permissionManager, packageNameHelper, androidSystemInfo, authenticationStorage, threadFactory, featureManager, appTokenStore, settingsDatabaseWrapper);
    }
}
