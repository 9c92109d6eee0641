/*
 * Holds an active flag and a paused flag as volatile fields, so a write from one thread is seen by
 * readers on other threads without locking. The public lock object is not used by this class
 * itself.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

public final class UploadFlags
{
    public final Object lock = new Object();

    private volatile boolean active;

    private volatile boolean paused;

    public boolean isActive()
    {
        return active;
    }

    public boolean isPaused()
    {
        return paused;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }
}
