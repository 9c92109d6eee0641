package com.bridato.syncdrive.android.model.analytics;

/**
 * Holds the unread message-center count that the inbox last reported, handed on by the screens
 * that receive the inbox count callbacks.
 */
public class MessageCenterCountHandler {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }
}
