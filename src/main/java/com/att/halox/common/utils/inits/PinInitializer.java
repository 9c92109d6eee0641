package com.att.halox.common.utils.inits;

/**
 * PIN store keyed by user key: existence and match checks, allowed-PIN check, and setting a PIN.
 */
public interface PinInitializer {

    boolean doesPINExistForUserKey(String userKey);

    boolean doesPINMatchForUserKey(String userKey, String matchPin);

    boolean isStringAllowed(String s);

    void setNewPINForUserKey(String userKey, String pin);

    void setupPINForNewUser(String userKey, String pin);
}
