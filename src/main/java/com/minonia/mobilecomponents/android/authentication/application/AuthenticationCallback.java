/*
 * Receives a token value and a refreshing-state flag from authentication code; both methods return
 * nothing.
 */
package com.minonia.mobilecomponents.android.authentication.application;

import com.google.common.base.c;

/** Callback that receives authentication results */
public interface AuthenticationCallback {
  void deliverResult(c token);

  void setRefreshing(boolean refreshing);
}
