package com.minonia.mobilecomponents.android.authentication.atpapi.interfaces;

import com.minonia.android.network.interfaces.NetworkConfig;

/**
 * Holds the client credentials, refresh token and context token used by a token refresh, on top of the
 * shared network settings.
 */
public interface AtpSessionConfig extends NetworkConfig {
  /**
   * Drops the stored session values.
   */
  void clearSession();

  String getAccessToken();

  String getClientId();

  String getClientSecret();

  String getFeatureCode();

  String getRefreshToken();

  void setAccessToken(String str);

  void setClientId(String str);

  void setClientSecret(String str);

  void setRefreshToken(String str);

  void setContextToken(String str);
}
