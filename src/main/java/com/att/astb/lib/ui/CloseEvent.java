package com.att.astb.lib.ui;

/**
 * Event posted when the login flow ends, so the login screens that subscribe close. Carries no
 * data.
 */
public class CloseEvent {

    public CloseEvent() {
    }
}
