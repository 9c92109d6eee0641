package com.att.astb.lib.ui;

/**
 * Event posted when the token request of a seamless sign-in fails with 205.34. Carries no data.
 */
public class TokenErrorEvent {

    public TokenErrorEvent() {
    }
}
