/*
 * Builds VzNabUtil instances from twenty-two stored providers. The constructor or create() stores
 * the providers, and nothing is resolved until get() runs. Each get() call resolves eighteen of
 * the providers right away. It hands the other four (PermissionChecker, BaseFeatureConfig,
 * FeatureConfig and Boolean) through as providers, so VzNabUtil can resolve them later. get()
 * forwards everything to the static newInstance(), which calls the VzNabUtil constructor with the
 * arguments in the same positional order. No instance is kept between calls, so every get() yields
 * a new VzNabUtil and calls get() once on each eagerly resolved provider.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.authentication.AuthTokenProvider;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.text.TextWrapper;

import dagger.internal.Factory;

import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

/**
 * Holds only providers and no built object, so get() never returns a VzNabUtil it built before.
 */
public final class VzNabUtil_Factory implements Factory<VzNabUtil> {
    private final Provider<Context> contextProvider;
    /**
     * Several field names do not match the type they supply, for example this one supplies
     * AppConfig and buildProvider supplies SdkVersion. Wiring depends on argument position, not on
     * these names.
     */
    private final Provider<AppConfig> cloudAppApiConfigManagerProvider;
    private final Provider<TextWrapper> textUtilsProvider;
    private final Provider<CloudAccountHelper> androidAccountHelperProvider;
    private final Provider<IntentFactory> intentFactoryProvider;
    private final Provider<AssetManager> assetManagerProvider;
    private final Provider<Logger2> logProvider;
    private final Provider<PackageManager> packageManagerProvider;
    private final Provider<SdkVersion> buildProvider;
    private final Provider<PermissionChecker> permissionManagerProvider;
    private final Provider<AppInfo> packageNameHelperProvider;
    private final Provider<AndroidSystemInfo> androidSystemInfoProvider;
    private final Provider<AuthTokenStorage> authenticationStorageProvider;
    private final Provider<JsonStore> jsonStoreProvider;
    private final Provider<ThreadFactory> threadFactoryProvider;
    private final Provider<FormatUtils> converterProvider;
    private final Provider<BaseFeatureConfig> featureManagerProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    private final Provider<AuthTokenProvider> appTokenStoreProvider;
    private final Provider<FeatureConfig> cloudAppFeatureManagerProvider;
    private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;
    /**
     * Passed to VzNabUtil as a Provider rather than a resolved Boolean, so the flag's value can be
     * read when VzNabUtil asks for it rather than when get() runs.
     */
    private final Provider<Boolean> ssoFeatureProvider;

    /**
     * Only stores the providers and calls none of them. The parameter order is the same as in
     * create() and the field list.
     */
    public VzNabUtil_Factory(Provider<Context> contextProvider, Provider<AppConfig> cloudAppApiConfigManagerProvider, Provider<TextWrapper> textUtilsProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AssetManager> assetManagerProvider, Provider<Logger2> logProvider, Provider<PackageManager> packageManagerProvider, Provider<SdkVersion> buildProvider, Provider<PermissionChecker> permissionManagerProvider, Provider<AppInfo> packageNameHelperProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<JsonStore> jsonStoreProvider, Provider<ThreadFactory> threadFactoryProvider, Provider<FormatUtils> converterProvider, Provider<BaseFeatureConfig> featureManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AuthTokenProvider> appTokenStoreProvider, Provider<FeatureConfig> cloudAppFeatureManagerProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider, Provider<Boolean> ssoFeatureProvider) {
        this.contextProvider = contextProvider;
        this.cloudAppApiConfigManagerProvider = cloudAppApiConfigManagerProvider;
        this.textUtilsProvider = textUtilsProvider;
        this.androidAccountHelperProvider = androidAccountHelperProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.assetManagerProvider = assetManagerProvider;
        this.logProvider = logProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.buildProvider = buildProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.packageNameHelperProvider = packageNameHelperProvider;
        this.androidSystemInfoProvider = androidSystemInfoProvider;
        this.authenticationStorageProvider = authenticationStorageProvider;
        this.jsonStoreProvider = jsonStoreProvider;
        this.threadFactoryProvider = threadFactoryProvider;
        this.converterProvider = converterProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.appTokenStoreProvider = appTokenStoreProvider;
        this.cloudAppFeatureManagerProvider = cloudAppFeatureManagerProvider;
        this.settingsDatabaseWrapperProvider = settingsDatabaseWrapperProvider;
        this.ssoFeatureProvider = ssoFeatureProvider;
    }

    /**
     * Static equivalent of the constructor; it passes the twenty-two providers through in the same
     * order.
     */
    public static VzNabUtil_Factory create(Provider<Context> contextProvider, Provider<AppConfig> cloudAppApiConfigManagerProvider, Provider<TextWrapper> textUtilsProvider, Provider<CloudAccountHelper> androidAccountHelperProvider, Provider<IntentFactory> intentFactoryProvider, Provider<AssetManager> assetManagerProvider, Provider<Logger2> logProvider, Provider<PackageManager> packageManagerProvider, Provider<SdkVersion> buildProvider, Provider<PermissionChecker> permissionManagerProvider, Provider<AppInfo> packageNameHelperProvider, Provider<AndroidSystemInfo> androidSystemInfoProvider, Provider<AuthTokenStorage> authenticationStorageProvider, Provider<JsonStore> jsonStoreProvider, Provider<ThreadFactory> threadFactoryProvider, Provider<FormatUtils> converterProvider, Provider<BaseFeatureConfig> featureManagerProvider, Provider<NotificationManager> notificationManagerProvider, Provider<AuthTokenProvider> appTokenStoreProvider, Provider<FeatureConfig> cloudAppFeatureManagerProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider, Provider<Boolean> ssoFeatureProvider) {
        return new VzNabUtil_Factory(contextProvider, cloudAppApiConfigManagerProvider, textUtilsProvider, androidAccountHelperProvider, intentFactoryProvider, assetManagerProvider, logProvider, packageManagerProvider, buildProvider, permissionManagerProvider, packageNameHelperProvider, androidSystemInfoProvider, authenticationStorageProvider, jsonStoreProvider, threadFactoryProvider, converterProvider, featureManagerProvider, notificationManagerProvider, appTokenStoreProvider, cloudAppFeatureManagerProvider, settingsDatabaseWrapperProvider, ssoFeatureProvider);
    }

    /**
     * Takes resolved values for most dependencies, but Provider objects for lazy, lazy2, lazy3 and
     * lazy4, matching the VzNabUtil constructor position by position.
     */
    public static VzNabUtil newInstance(Context context, AppConfig appConfig, TextWrapper textWrapper, CloudAccountHelper accountManagerWrapper, IntentFactory intentFactory, AssetManager assetManager, Logger2 logger2, PackageManager packageManager, SdkVersion sdkVersion, Provider<PermissionChecker> lazy, AppInfo appInfo, AndroidSystemInfo androidSystemInfo, AuthTokenStorage authenticationStorage, JsonStore jsonStore, ThreadFactory threadFactory, FormatUtils formatUtils, Provider<BaseFeatureConfig> lazy2, NotificationManager notificationManager, AuthTokenProvider authTokenProvider, Provider<FeatureConfig> lazy3, SettingsDatabaseWrapper settingsDatabaseWrapper, Provider<Boolean> lazy4) {
        return new VzNabUtil(context, appConfig, textWrapper, accountManagerWrapper, intentFactory, assetManager, logger2, packageManager, sdkVersion, lazy, appInfo, androidSystemInfo, authenticationStorage, jsonStore, threadFactory, formatUtils, lazy2, notificationManager, authTokenProvider, lazy3, settingsDatabaseWrapper, lazy4);
    }

    @Override
    public VzNabUtil get() {
        // Java evaluates arguments left to right, so the eager providers are resolved in
        // declaration order. If one throws, the later ones are not called and no VzNabUtil is
        // built. The 10th, 17th, 20th and 22nd arguments are the providers themselves, not their
        // values.
        return newInstance(this.contextProvider.get(), this.cloudAppApiConfigManagerProvider.get(), this.textUtilsProvider.get(), this.androidAccountHelperProvider.get(), this.intentFactoryProvider.get(), this.assetManagerProvider.get(), this.logProvider.get(), this.packageManagerProvider.get(), this.buildProvider.get(), this.permissionManagerProvider, this.packageNameHelperProvider.get(), this.androidSystemInfoProvider.get(), this.authenticationStorageProvider.get(), this.jsonStoreProvider.get(), this.threadFactoryProvider.get(), this.converterProvider.get(), this.featureManagerProvider, this.notificationManagerProvider.get(), this.appTokenStoreProvider.get(), this.cloudAppFeatureManagerProvider, this.settingsDatabaseWrapperProvider.get(), this.ssoFeatureProvider);
    }
}
