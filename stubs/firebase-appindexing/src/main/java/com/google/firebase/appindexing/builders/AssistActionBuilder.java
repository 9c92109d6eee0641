/*
 * Stand-in for com.google.firebase:firebase-appindexing, which no registry here serves. A plain
 * local version of the members the app calls: user actions are kept on the device (the last
 * ended action per token) and sent nowhere.
 */
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

/** Builds the action that reports the outcome of an assistant action token. */
public class AssistActionBuilder {

    private String actionToken;
    private String actionStatus;

    public AssistActionBuilder setActionToken(String actionToken) {
        this.actionToken = actionToken;
        return this;
    }

    public AssistActionBuilder setActionStatus(String actionStatus) {
        this.actionStatus = actionStatus;
        return this;
    }

    public Action build() {
        return new AssistAction(actionToken, actionStatus);
    }

    static final class AssistAction implements Action {
        final String actionToken;
        final String actionStatus;

        AssistAction(String actionToken, String actionStatus) {
            this.actionToken = actionToken;
            this.actionStatus = actionStatus;
        }
    }
}
