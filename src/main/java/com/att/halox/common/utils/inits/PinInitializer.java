package com.att.halox.common.utils.inits;

/**
 * PIN store keyed by user key: checks, matching, saving and removal of a user's PIN.
 */
public interface PinInitializer {

    boolean doesPINExistForUserKey(String userKey);

    boolean doesPINMatchForUserKey(String userKey, String matchPin);

    void savePINForUserKey(String userKey, String pin);

    boolean removePINForUserKey(String userKey);

    String getPINForUserKey(String userKey);
}
