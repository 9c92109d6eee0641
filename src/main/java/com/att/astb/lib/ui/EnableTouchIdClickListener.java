package com.att.astb.lib.ui;

import android.view.View;

/**
 * The biometric screen's enable button: with the password already being saved the fingerprint
 * prompt starts at once, otherwise the user is first offered to save the password as well.
 */
final class EnableTouchIdClickListener implements View.OnClickListener {

    private final BiometricUI biometricUI;

    EnableTouchIdClickListener(BiometricUI biometricUI) {
        this.biometricUI = biometricUI;
    }

    @Override
    public void onClick(View view) {
        if (Boolean.TRUE.equals(biometricUI.savePassword)) {
            biometricUI.startFingerprintPrompt();
        } else {
            biometricUI.showSavePasswordDialog();
        }
    }
}
