package com.att.astb.lib.ui;

/**
 * Event posted when a sign-in attempt failed and the user may try again. Carries no data.
 */
public class LoginRetryEvent {

    public LoginRetryEvent() {
    }
}
