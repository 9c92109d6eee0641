package com.minonia.android.print.service.api;

import android.app.Activity;

/**
 * Opens the content view of the print folder once pictures have been picked for it.
 */
public interface PrintFolderLauncher {

    /**
     * Whether the print folder content view can be opened now.
     */
    boolean canLaunch();

    void launch(Activity activity);
}
