/*
 * Callback with a no-argument completion signal and an error signal carrying an AtpException.
 */
package com.minonia.mobilecomponents.android.authentication.atpapi.interfaces;

import com.minonia.mobilecomponents.android.authentication.atpapi.exception.AtpException;

public interface AtpErrorCallback {
  void onComplete();

  void onError(AtpException atpException);
}
