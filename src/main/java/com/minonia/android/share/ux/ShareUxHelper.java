package com.minonia.android.share.ux;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.ActivityResult;

import com.minonia.android.share.sdk.interfaces.ShareLauncher;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * Share screen helper held by the application graph. It is built with the logger; the intent
 * factory is set on it after construction. As the share service's launcher it opens the share
 * sheet.
 */
public final class ShareUxHelper implements ShareLauncher {

    public final Logger2 log;
    public IntentFactory intentFactory;

    public ShareUxHelper(Logger2 log) {
        this.log = log;
    }

    /**
     * Opens the share sheet from the given activity.
     */
    @Override
    public void startSharing(Activity activity) {
        activity.startActivity(intentFactory.createIntent(activity, ShareSheetActivity.class));
    }

    /**
     * Opens the share sheet through the given launcher, so its result comes back to the caller.
     */
    @Override
    public void startSharingWithLauncher(Activity activity, ManagedActivityResultLauncher<Intent, ActivityResult> launcher) {
        launcher.launch(intentFactory.createIntent(activity, ShareSheetActivity.class));
    }
}
