/*
 * Offers the same four start operations as PrivateFolderAuthCallbacks, with identical parameters,
 * and adds two methods, handleIntent and cancel. It declares them itself and does not extend that
 * interface, so a class can implement either one without the other.
 */
package com.minonia.android;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.features.privatefolder.PrivateFolderManager;
import com.minonia.android.ProgressListener;
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderRegistrationListener;

public interface PrivateFolderCallbacks {
    void startAuth(AuthConfig authConfig, Id3User authUser, Context context,
                   PrivateFolderRegistrationListener registrationListener);

    void startCloudAuth(AuthConfig authConfig, Id3User authUser, Context context,
                        ProgressListener registrationListener);

    void startRemoval(AuthConfig authConfig, Id3User authUser, Context context,
                      PrivateFolderManager.RemoveListener removeListener);

    void startPrivateFolderFlow(AuthConfig authConfig, Id3User authUser, Context context,
                                PrivateFolderManager.FlowCallback callback);

    /**
     * Receives an Intent together with the Id3Activity it reached. Nothing is returned, so any
     * outcome has to go through state or listeners that the implementation holds.
     */
    void handleIntent(Intent intent, Id3Activity activity);

    /**
     * Takes no arguments, so whatever is cancelled has to be tracked by the implementation itself.
     */
    void cancel();
}
