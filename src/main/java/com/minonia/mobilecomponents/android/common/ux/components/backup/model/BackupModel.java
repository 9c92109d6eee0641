package com.minonia.mobilecomponents.android.common.ux.components.backup.model;

/**
 * A model which allows a back up to be started and reset.
 *
 */
public class BackupModel {

    /**
     * Set whether the container should be backing up or not
     * @param isBackingUp <code>true</code> to start or <code>false</code> to stop
     */
    public void setBackingUp(boolean isBackingUp) {

    }

    /**
     * Reset the last action.
     */
    public void reset() {

    }

}
