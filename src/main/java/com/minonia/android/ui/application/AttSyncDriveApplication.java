/*
 * Declares a view injector for AttSyncDrive, holding an empty Listener interface.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.application.ViewInjector;

public interface AttSyncDriveApplication extends ViewInjector<AttSyncDrive> {
    interface Listener {
    }

}
