package com.att.astb.lib.ui;

/**
 * Event posted with the error text of a failed sign-in.
 */
public class LoginErrorEvent {

    private final String message;

    public LoginErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
