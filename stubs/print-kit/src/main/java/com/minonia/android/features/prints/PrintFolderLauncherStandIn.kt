/*
 * Stand-in for the print service kit's print folder launcher, which this app does not include:
 * there is no print folder content view to open, so it can never launch and a launch is only
 * logged. The print folder screen then stays open after pictures are picked.
 */
package com.minonia.android.features.prints

import android.app.Activity
import com.minonia.android.print.service.api.PrintFolderLauncher
import com.minonia.android.util.Logger2

class PrintFolderLauncherStandIn(private val log: Logger2) : PrintFolderLauncher {

    override fun canLaunch(): Boolean = false

    override fun launch(activity: Activity?) {
        log.debug(TAG, "launch: no print folder content view in this app")
    }

    private companion object {
        const val TAG = "PrintFolderLauncherStandIn"
    }
}
