/*
 * Starts private-folder operations: registration auth, cloud auth, removal, and the whole
 * private-folder flow. Each method takes the same AuthConfig, Id3User and Android Context. They
 * differ only in the listener or callback that the implementation reports back through.
 */
package com.minonia.android;

import android.content.Context;

import com.minonia.android.features.privatefolder.PrivateFolderManager;
import com.minonia.android.ProgressListener;
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderRegistrationListener;

public interface PrivateFolderAuthCallbacks {

    void startAuth(AuthConfig authConfig, Id3User authUser, Context context, PrivateFolderRegistrationListener registrationListener);

    /**
     * Unlike startAuth, this one reports through a ProgressListener, which offers onSuccess and
     * integer onProgress updates.
     */
    void startCloudAuth(AuthConfig authConfig, Id3User authUser, Context context, ProgressListener registrationListener);

    void startRemoval(AuthConfig authConfig, Id3User authUser, Context context, PrivateFolderManager.RemoveListener removeListener);

    void startPrivateFolderFlow(AuthConfig authConfig, Id3User authUser, Context context, PrivateFolderManager.FlowCallback callback);
}
