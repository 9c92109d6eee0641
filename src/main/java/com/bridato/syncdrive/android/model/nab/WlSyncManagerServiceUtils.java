/*
 * A do-nothing SyncManagerServiceUtils: createIntent always returns null and updateSettings has an
 * empty body.
 */
package com.bridato.syncdrive.android.model.nab;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;

public class WlSyncManagerServiceUtils implements SyncManagerServiceUtils {

    @Override
    public Intent createIntent(Context context) {
        return null;
    }

    @Override
    public void updateSettings(Logger log, LooperUtils handler, Context mContext){
    }
}
