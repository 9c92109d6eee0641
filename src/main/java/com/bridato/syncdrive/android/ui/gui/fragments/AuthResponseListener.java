/*
 * Callback contract reporting whether an authentication response stage succeeded or failed.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.Constants;

public interface AuthResponseListener {
    void onAuthResponse(Constants.AuthResponseStage authReponseStage, boolean success);
}
