package com.att.astb.lib.ui;

/**
 * Event posted when a sign-in answer arrives, so the loading bar of the login screen can be taken
 * down. Carries no data.
 */
public class LoadingBarEvent {

    public LoadingBarEvent() {
    }
}
