/*
 * Stand-in for the document scanner the bottom bar screen registers itself with when it is
 * created (its documentScanner member). The scanner is a vendor SDK this app does not include,
 * and its "DocumentScan" feature is off here (enable_document_scan), so nothing is registered
 * and the bottom bar is left as the screen set it up; the call is only logged.
 */
package com.minonia.android.features.privatefolder;

import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.util.Logger2;

public final class DocumentScannerStandIn implements PrivateFolderBottomBarHandler {
    private static final String TAG = "DocumentScannerStandIn";

    private final Logger2 log;

    public DocumentScannerStandIn(Logger2 log) {
        this.log = log;
    }

    @Override
    public void applyBottomBar(BottomBarActivity activity) {
        log.debug(TAG, "applyBottomBar: no document scanner in this app");
    }
}
