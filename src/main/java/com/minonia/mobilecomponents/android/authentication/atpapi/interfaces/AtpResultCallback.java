/*
 * Callback for a token request outcome: either an AtpException on failure or the parsed
 * TokenResponseModel on success.
 */
package com.minonia.mobilecomponents.android.authentication.atpapi.interfaces;

import com.minonia.mobilecomponents.android.authentication.atpapi.exception.AtpException;
import com.minonia.mobilecomponents.android.authentication.atpapi.model.TokenResponseModel;

public interface AtpResultCallback {
  void onError(AtpException atpException);

  void onSuccess(TokenResponseModel tokenResponseModel);
}
