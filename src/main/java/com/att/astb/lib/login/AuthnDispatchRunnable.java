/*
 * Holds a type code, a target and an argument so that a later run call can route to one of two
 * static actions. Type 0 initializes an AuthnContext from a ConsumerSdkConfig, and any other type
 * shows a toast through a UiDownloadFileAction.
 */
package com.att.astb.lib.login;

import com.att.astb.lib.util.ConsumerSdkConfig;
import com.bridato.syncdrive.android.ui.actions.UiDownloadFileAction;

public final class AuthnDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public AuthnDispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The casts are unchecked, so a target or argument of the wrong type throws
        // ClassCastException only when run executes, not at construction.
        switch(this.type) {
            case 0:
                AuthnContext.initializeFromConfig((AuthnContext)this.target, (ConsumerSdkConfig)this.argument);
                break;
            // Every other type expects a UiDownloadFileAction target and a String message.
            default:
                String message = (String)this.argument;
                UiDownloadFileAction.showToast((UiDownloadFileAction) this.target, message);
                break;
        }
    }
}
