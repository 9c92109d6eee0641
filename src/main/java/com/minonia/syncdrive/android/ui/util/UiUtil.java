package com.minonia.syncdrive.android.ui.util;

import android.content.Context;

/**
 * UI helper bound to a context; SyncModuleFactory builds it in its mode 1.
 */
public final class UiUtil {

    private final Context context;

    public UiUtil(Context context) {
        this.context = context;
    }
}
