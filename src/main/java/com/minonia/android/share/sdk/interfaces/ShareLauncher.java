/*
 * Contract for starting a share from an activity, either directly or through a Compose
 * activity-result launcher for Intent results.
 */
package com.minonia.android.share.sdk.interfaces;

import android.app.Activity;

import android.content.Intent;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.ActivityResult;

public interface ShareLauncher {

    void startSharing(Activity activity);
    void startSharingWithLauncher(Activity activity, ManagedActivityResultLauncher<Intent, ActivityResult> launcher);
}
