/*
 * Holds an exited flag behind synchronized accessors so all threads see one value, plus a
 * Resources reference for subclasses.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.res.Resources;

public abstract class BaseDialogActivity extends AbstractActivity {

    protected boolean mExited;

    protected Resources mResources;

    public synchronized boolean getExited() {
        return mExited;
    }

    public synchronized void setExited(boolean exited) {
        mExited = exited;
    }
}
