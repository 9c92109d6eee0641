/*
 * Builds NabUtil objects for Dagger dependency injection from twelve Providers held in final
 * fields. The constructor or the static create method stores the Providers, and each get call asks
 * eleven of them for a value and hands those, along with the PermissionChecker Provider itself, to
 * newInstance, which calls the NabUtil constructor. No instance is cached here, so every get call
 * yields a fresh NabUtil and fresh Provider lookups.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.content.Context;

import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.text.TextWrapper;

import dagger.internal.Factory;

import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

public final class NabUtil_Factory implements Factory<NabUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<SncConfigManager> apiConfigManagerProvider;

  private final Provider<TextWrapper> textUtilsProvider;

  private final Provider<AccountHelper> androidAccountHelperProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  private final Provider<Logger2> logProvider;

  /**
   * Unlike the other fields, this Provider is never resolved here; get passes it through as is, so
   * NabUtil itself decides if and when to obtain a PermissionChecker.
   */
  private final Provider<PermissionChecker> permissionManagerProvider;

  private final Provider<AppInfo> packageNameHelperProvider;

  private final Provider<AndroidSystemInfo> androidSystemInfoProvider;

  private final Provider<AuthTokenStorage> authenticationStorageProvider;

  private final Provider<ThreadFactory> threadFactoryProvider;

  private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;

  /**
   * Only stores the twelve Providers without calling any of them, so nothing is built or checked
   * until get runs.
   */
  public NabUtil_Factory(Provider<Context> contextProvider, 
      Provider<SncConfigManager> apiConfigManagerProvider, 
      Provider<TextWrapper> textUtilsProvider, 
      Provider<AccountHelper> androidAccountHelperProvider, 
      Provider<IntentFactory> intentFactoryProvider, Provider<Logger2> logProvider, 
      Provider<PermissionChecker> permissionManagerProvider, 
      Provider<AppInfo> packageNameHelperProvider, 
      Provider<AndroidSystemInfo> androidSystemInfoProvider, 
      Provider<AuthTokenStorage> authenticationStorageProvider, 
      Provider<ThreadFactory> threadFactoryProvider, 
      Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
    this.contextProvider = contextProvider;
    this.apiConfigManagerProvider = apiConfigManagerProvider;
    this.textUtilsProvider = textUtilsProvider;
    this.androidAccountHelperProvider = androidAccountHelperProvider;
    this.intentFactoryProvider = intentFactoryProvider;
    this.logProvider = logProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.packageNameHelperProvider = packageNameHelperProvider;
    this.androidSystemInfoProvider = androidSystemInfoProvider;
    this.authenticationStorageProvider = authenticationStorageProvider;
    this.threadFactoryProvider = threadFactoryProvider;
    this.settingsDatabaseWrapperProvider = settingsDatabaseWrapperProvider;
  }

  /**
   * Implements Provider.get from Dagger's Factory; each call resolves the dependencies again and
   * constructs a new NabUtil.
   */
  @Override
  public NabUtil get() {  
    // Arguments are listed in the same order as the newInstance parameters, and that order must
    // match the NabUtil constructor. Because the types differ in most positions, a swap there
    // usually fails to compile, but the PermissionChecker slot stays a Provider, not a resolved
    // value.
    return newInstance(contextProvider.get(), apiConfigManagerProvider.get(), textUtilsProvider.get(), androidAccountHelperProvider.get(), intentFactoryProvider.get(), logProvider.get(), permissionManagerProvider, packageNameHelperProvider.get(), androidSystemInfoProvider.get(), authenticationStorageProvider.get(), threadFactoryProvider.get(), settingsDatabaseWrapperProvider.get());
  }

  /**
   * Static entry point that is equivalent to the constructor, letting callers obtain the factory
   * without using new directly.
   */
  public static NabUtil_Factory create(Provider<Context> contextProvider, 
      Provider<SncConfigManager> apiConfigManagerProvider, 
      Provider<TextWrapper> textUtilsProvider, 
      Provider<AccountHelper> androidAccountHelperProvider, 
      Provider<IntentFactory> intentFactoryProvider, Provider<Logger2> logProvider, 
      Provider<PermissionChecker> permissionManagerProvider, 
      Provider<AppInfo> packageNameHelperProvider, 
      Provider<AndroidSystemInfo> androidSystemInfoProvider, 
      Provider<AuthTokenStorage> authenticationStorageProvider, 
      Provider<ThreadFactory> threadFactoryProvider, 
      Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {  
    return new NabUtil_Factory(contextProvider, apiConfigManagerProvider, textUtilsProvider, androidAccountHelperProvider, intentFactoryProvider, logProvider, permissionManagerProvider, packageNameHelperProvider, androidSystemInfoProvider, authenticationStorageProvider, threadFactoryProvider, settingsDatabaseWrapperProvider);
  }

  /**
   * Lets code that already holds resolved dependencies build a NabUtil directly, skipping the
   * stored Providers; the permission argument is still a Provider, so a caller must wrap a
   * PermissionChecker rather than pass one directly.
   */
  public static NabUtil newInstance(Context context, SncConfigManager apiConfigManager, TextWrapper textUtils, AccountHelper androidAccountHelper, IntentFactory intentFactory, Logger2 log, Provider<PermissionChecker> permissionManager, AppInfo packageNameHelper, AndroidSystemInfo androidSystemInfo, AuthTokenStorage authenticationStorage, ThreadFactory threadFactory, SettingsDatabaseWrapper settingsDatabaseWrapper) {  
    return new NabUtil(context, apiConfigManager, textUtils, androidAccountHelper, intentFactory, log, permissionManager, packageNameHelper, androidSystemInfo, authenticationStorage, threadFactory, settingsDatabaseWrapper);
  }
}
