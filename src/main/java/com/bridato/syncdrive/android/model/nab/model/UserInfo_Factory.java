/*
 * Dagger factory that builds a UserInfo from a CloudAppNabUtil; get asks the provider on every
 * call and wraps the result in a new UserInfo, so instances are never shared by this factory.
 */
package com.bridato.syncdrive.android.model.nab.model;

import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserInfo_Factory implements Factory<UserInfo> {
  private final Provider<CloudAppNabUtil> nabUtilProvider;

  public UserInfo_Factory(Provider<CloudAppNabUtil> nabUtilProvider) {
    this.nabUtilProvider = nabUtilProvider;
  }

  @Override
  public UserInfo get() {
    return newInstance(nabUtilProvider.get());
  }

  public static UserInfo_Factory create(Provider<CloudAppNabUtil> nabUtilProvider) {
    return new UserInfo_Factory(nabUtilProvider);
  }

  public static UserInfo newInstance(CloudAppNabUtil nabUtil) {
    return new UserInfo(nabUtil);
  }
}
