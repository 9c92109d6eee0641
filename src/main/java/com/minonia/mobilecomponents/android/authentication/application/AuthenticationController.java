package com.minonia.mobilecomponents.android.authentication.application;

public interface AuthenticationController {
  /**
   * Returns the callback to receive authentication results
   *
   * @return the callback interface
   */
  AuthenticationCallback getCallback();

  /**
   * Called when the owner of the controller is being torn down.
   */
  void onDestroy();
}
