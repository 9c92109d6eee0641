/*
 * Wraps an AttAuthentication client for the UI layer. authenticate builds AuthenticationParams
 * from a string resource, the configuration's client id, redirect URI and HaloC flag, and the
 * caller's context and rc, then passes them to a client created lazily on first use. The client
 * reports back through the AuthenticationListener callbacks implemented here, and those forward
 * each outcome with its id to the presenter. The constructor must receive an
 * AuthAttConfigurationImpl and an AuthenticationPresenter, because both are cast to those classes
 * when used.
 */
package com.minonia.android.authentication.att.ui.model

import android.content.Context
import base.kit.android.auth.configuration.AuthAttConfiguration
import base.kit.android.logging.Logger
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.DebugProperties
import com.minonia.android.auth.att.AttAuthentication
import com.minonia.android.auth.att.AuthAttConfigurationImpl
import com.minonia.android.auth.att.AuthenticationError
import com.minonia.android.auth.att.AuthenticationListener
import com.minonia.android.auth.att.params.AuthenticationParams
import com.minonia.android.auth.att.pool.ContextPool
import com.minonia.android.authentication.att.features.MustUseHaloCOnceFeature
import com.minonia.android.authentication.att.ui.presenter.AuthenticationPresentable
import com.minonia.android.authentication.att.ui.presenter.AuthenticationPresenter

class AuthenticationModel(private val log: Logger,
                          private val applicationContext: Context,
                          private val debugProperties: DebugProperties,
                          private val authAttConfiguration: AuthAttConfiguration,
                          private val contextPool: ContextPool,
                          private val mustUseHaloCOnceFeature: MustUseHaloCOnceFeature,
                          private val authenticationPresentable: AuthenticationPresentable) : AuthenticationListener {

    companion object {
        private val TAG = AuthenticationModel::class.java.simpleName
    }

    /**
     * Built on first access, which is the first authenticate call, so this model is registered as
     * listener before any request starts.
     */
    private val attAuthentication by lazy {
        createAttAuthentication()
    }

    /**
     * Each call builds a new client on the shared context pool, wired to this same listener; the
     * model itself only ever uses the cached one.
     */
    fun createAttAuthentication(): AttAuthentication {
        return AttAuthentication(log, contextPool = contextPool).apply {
            this.setAuthenticationListener(this@AuthenticationModel)
        }
    }

    /**
     * authId defaults to 1 from getAuthenticationId; a caller must pass 2 explicitly to trigger
     * the feature marking in authenticationSuccess.
     */
    fun authenticate(context: Context, rc: Long, authId: Long = getAuthenticationId()) {
        log.d(TAG, "authenticate()")
        // Arguments are positional, so their order has to match the AuthenticationParams
        // constructor.
        attAuthentication.authenticate(AuthenticationParams(authId,
                applicationContext.getString(R.string.auth_att_snap_application_id),
                (authAttConfiguration as AuthAttConfigurationImpl).getClientId(),
                rc,
                (authAttConfiguration as AuthAttConfigurationImpl).getRedirectUri(),
                context,
                false,
                null,
                (authAttConfiguration as AuthAttConfigurationImpl).isHaloCEnabled()))
    }

    /**
     * Always 1, so the default authenticate call never takes the id-2 branch on success.
     */
    fun getAuthenticationId(): Long {
        return 1L
    }

    /**
     * Indicates a successful authentication has happened.
     *
     * @param authenticationId the identifier of the authentication.
     * @param token            the token obtained from the authentication.
     */
    override fun authenticationSuccess(authenticationId: Long, token: String) {
        log.d(TAG, "authenticationSuccess(%d)", authenticationId)
        // Only id 2 marks the feature as used, e.g. authenticate(ctx, rc, 2L); with the default id
        // 1 this step is skipped and only the presenter is told.
        if (authenticationId == 2L) {
            mustUseHaloCOnceFeature.markAsUsed()
        }
        (authenticationPresentable as AuthenticationPresenter).onAuthenticationSuccess(authenticationId, token, false)
    }

    /**
     * Indicates that the authentication has failed.
     *
     * @param authenticationId the identifier of the authentication.
     * @param error            a [AuthenticationError] from the authentication.
     */
    override fun authenticationError(authenticationId: Long, error: AuthenticationError) {
        // Errors leave the feature flag untouched whatever the id, and go straight to the
        // presenter.
        log.e(TAG, "authenticationError(%d, %s)", authenticationId, error)
        (authenticationPresentable as AuthenticationPresenter).onAuthenticationError(authenticationId, error)
    }
}
