package com.att.astb.lib.comm.util.handler;

/**
 * Told when the user chooses to register.
 */
public interface RegistrationListener {
    void onRegister();
}
