/*
 * Listener told of completion, or of failure with any Exception.
 */
package com.minonia.mobilecomponents.android.authentication.interfaces;

public interface AuthenticationListener {
  void onComplete();

  void onError(Exception exc);
}
