/*
 * Declares the calls between an authentication presenter and its AuthenticationActivity: attaching
 * or swapping the view, starting authentication, and receiving cancel, result and error reports.
 */
package com.minonia.android.authentication.att.ui.presenter;

import com.minonia.android.auth.att.AuthenticationError;
import com.minonia.android.authentication.att.ui.view.AuthenticationActivity;

public interface AuthenticationPresentable {
    void onCancel();

    void onAuthResult(int resultCode, AuthenticationError authError);

    void showErrorMessage(int statusCode, String messageIn);

    void startAuthentication();

    void attachView(AuthenticationActivity view);

    void onViewChanged(AuthenticationActivity oldView, AuthenticationActivity newView);
}
