package com.bridato.syncdrive.android.model.nab;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.Handler2;

public class WlSyncManagerServiceUtils implements SyncManagerServiceUtils {

    @Override
    public Intent createIntent(Context context) {
        return null;
    }

    @Override
    public void updateSettings(Logger log, Handler2 handler, Context mContext){
    }
}
