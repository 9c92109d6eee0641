/*
 * Declares how to build an Intent for a sync manager service and how to update its settings.
 */
package com.bridato.syncdrive.android.model.nab;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;

public interface SyncManagerServiceUtils {
    Intent createIntent(Context context);

    void updateSettings(Logger logger, LooperUtils looperUtils, Context context);
}
