/*
 * A checked exception that carries an int errorCode. Callers compare it against
 * DEVICE_BIOMETRICS_NOT_SETUP (1) and USER_NOT_REGISTERED (2). The no-argument constructor leaves
 * the code at 0, which matches neither constant. The code can be changed after construction
 * through setErrorCode.
 */
package com.minonia.mobilecomponents.android.privatefolder.auth;

public final class AuthorizationException extends Exception {

    public static final int $stable = 8;
    public static final Companion Companion = new Companion();
    public static final int DEVICE_BIOMETRICS_NOT_SETUP = 1;
    public static final int USER_NOT_REGISTERED = 2;
    /**
     * Stays 0 when the no-argument constructor is used, so a handler that checks only for 1 or 2
     * treats it as unclassified.
     */
    private int errorCode = 0;

    public AuthorizationException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public AuthorizationException() {
        super();
    }

    public static final int access$getDEVICE_BIOMETRICS_NOT_SETUP$cp() {
        return DEVICE_BIOMETRICS_NOT_SETUP;
    }

    public static final int access$getUSER_NOT_REGISTERED$cp() {
        return USER_NOT_REGISTERED;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public static final class Companion {
    }
}
