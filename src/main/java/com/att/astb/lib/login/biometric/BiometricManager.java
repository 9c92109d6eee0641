package com.att.astb.lib.login.biometric;

/**
 * Biometric enrolment that waits on the sign-in: told when the user confirmed the device
 * credential and when the sign-in has completed.
 */
public interface BiometricManager {

    void onConfirmed();

    void onLoginCompleted();
}
