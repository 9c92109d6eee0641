package com.minonia.mobilecomponents.android.messageminder.mmapi;

/**
 * The message minder API as the restore task uses it: the configured API plus the switch that
 * tells a restore to resume from where an earlier one stopped.
 */
public interface MmApiClient extends MessageMinderApi {

    void setResumeRestore(boolean resumeRestore);
}
