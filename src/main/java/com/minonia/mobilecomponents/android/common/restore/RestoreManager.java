/*
 * Handle for restoring one DataClass2 item, which can be cancelled and notifies added listeners.
 */
package com.minonia.mobilecomponents.android.common.restore;

import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2;

public interface RestoreManager {
    void cancel();

    void addListener(RestoreListener listener);

    DataClass2 getItem();
}
