/*
 * Mutable holder for a single action string that TosHeaderStore persists; the string stays null
 * until setAction is called.
 */
package com.bridato.syncdrive.android.model.analytics.termsandconditions.header;

final class TosHeaderAction {

    private String action;

    public TosHeaderAction() {

    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
