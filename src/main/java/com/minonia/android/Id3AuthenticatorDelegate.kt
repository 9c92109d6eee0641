/*
 * Lets one PrivateFolderCallbacks object serve both the auth-callback interface and the settings
 * service. Each start method hands its arguments unchanged to the wrapped object and returns
 * nothing of its own, so results reach callers only through the listener or callback they passed
 * in.
 */
package com.minonia.android

import android.content.Context
import com.minonia.android.features.privatefolder.PrivateFolderManager
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderRegistrationListener
import com.minonia.android.ProgressListener

/**
 * Delegate that implements [PrivateFolderAuthCallbacks] by forwarding all calls to the supplied [PrivateFolderCallbacks] instance.
 * As the [Id3Service] of the private folder settings, resetting the PIN is the removal flow and
 * changing the email the private folder flow.
 */
class Id3AuthenticatorDelegate(private val id3Authenticator: PrivateFolderCallbacks) :
    PrivateFolderAuthCallbacks, Id3Service {

    /**
     * A null registrationListener is passed on as is, so what a missing listener means is decided
     * by the wrapped object.
     */
    override fun startAuth(id3Configurable: AuthConfig, id3User: Id3User?, context: Context, registrationListener: PrivateFolderRegistrationListener?) {
        id3Authenticator.startAuth(id3Configurable, id3User, context, registrationListener)
    }

    override fun startRemoval(id3Configurable: AuthConfig, id3User: Id3User?, context: Context?, removalCallback: PrivateFolderManager.RemoveListener?) {
        id3Authenticator.startRemoval(id3Configurable, id3User, context, removalCallback)
    }

    override fun startCloudAuth(id3Configurable: AuthConfig, id3User: Id3User?, context: Context, cloudAuthCallback: ProgressListener?) {
        id3Authenticator.startCloudAuth(id3Configurable, id3User, context, cloudAuthCallback)
    }

    override fun startPrivateFolderFlow(id3Configurable: AuthConfig, id3User: Id3User?, context: Context?, privateFolderFlowCallback: PrivateFolderManager.FlowCallback?) {
        id3Authenticator.startPrivateFolderFlow(id3Configurable, id3User, context, privateFolderFlowCallback)
    }

    /**
     * Goes through this class's own startRemoval, which then forwards to the wrapped object, so a
     * PIN reset and a removal share one path; the non-null user and listener fit the nullable
     * parameters there.
     */
    override fun resetPin(authConfig: AuthConfig, user: Id3User, context: Context?, listener: PrivateFolderManager.RemoveListener) {
        startRemoval(authConfig, user, context, listener)
    }

    /**
     * Same pattern as resetPin: the email change reuses startPrivateFolderFlow with the caller's
     * FlowCallback.
     */
    override fun changeEmail(authConfig: AuthConfig, user: Id3User, context: Context?, listener: PrivateFolderManager.FlowCallback) {
        startPrivateFolderFlow(authConfig, user, context, listener)
    }

}
