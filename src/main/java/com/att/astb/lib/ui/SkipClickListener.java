package com.att.astb.lib.ui;

import android.view.View;

/**
 * The biometric screen's skip link: the user declines biometrics.
 */
final class SkipClickListener implements View.OnClickListener {

    private final BiometricUI biometricUI;

    SkipClickListener(BiometricUI biometricUI) {
        this.biometricUI = biometricUI;
    }

    @Override
    public void onClick(View view) {
        biometricUI.onDeclined();
    }
}
