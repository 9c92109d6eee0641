/*
 * Runs private folder authorization. authorize() weighs the force flag, the session in
 * PrivateFolderAuthSession, the configuration's enabled flag and the preferred method. It then
 * either reuses the live session, starts Id3 registration, starts Id3 cloud login, or hands off to
 * UserValidationManager. Id3 results come back through listeners into onAuthorizationResult, which
 * maps each result code to callback calls, analytics, a return to the home screen and session
 * invalidation. authorize() stores the context and each finished flow clears it; startRegistration
 * does nothing without a context, so authorize() must run first.
 */
package com.minonia.mobilecomponents.android.privatefolder.auth

import android.content.Context
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.AuthConfig
import com.minonia.android.Id3User
import com.minonia.android.PrivateFolderAuthCallbacks
import com.minonia.android.ProgressListener
import com.minonia.android.privatefolder.view.PrivateFolderActivity
import com.minonia.android.uservalidation.UserValidationManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderDropOffRateAnalytics
import com.minonia.mobilecomponents.android.privatefolder.configuration.PrivateFolderConfiguration
import com.minonia.mockable.android.widget.ToastMaker

class PrivateFolderAuthorizationManager(
    private val userValidationManager: UserValidationManager,
    private val configuration: PrivateFolderConfiguration,
    internal val preferenceManager: PreferenceManager,
    private val id3Configuration: AuthConfig,
    internal val toastFactory: ToastMaker,
    private val id3Service: PrivateFolderAuthCallbacks,
    internal val dropOffRateAnalytics: PrivateFolderDropOffRateAnalytics,
    internal val log: Logger2,
    internal val authSession: PrivateFolderAuthSession
) : PrivateFolderAuth {

    /**
     * Only authorize() sets this, yet the result handlers and both listeners read it, so none of
     * them may run before authorize().
     */
    internal lateinit var authorizationCallback: AuthorizationCallback
    private var activity: PrivateFolderActivity? = null
    /**
     * Holds a value only from authorize() until a flow ends. startRegistration and the code 109
     * branch check it.
     */
    private var context: Context? = null

    override fun isUserRegistered(context: Context): Boolean {
        return userValidationManager.hasEnrolledAuth(context)
    }

    override fun isDeviceSupported(context: Context): Boolean {
        return userValidationManager.isAuthAvailable(context)
    }

    override fun authorize(callback: AuthorizationCallback, context: Context, forceAuthorization: Boolean) {
        authorizationCallback = callback
        this.context = context

        // Any earlier auth-needed flag is cleared before deciding. An unregistered folder also
        // drops its session, so the validity check below cannot reuse it.
        authSession.setAuthNeeded(false)
        if (!preferenceManager.isPrivateFolderRegistered()) {
            authSession.invalidateAuthSession()
        }

        // Forcing skips the session check and goes straight to cloud login through
        // startRegistration.
        if (forceAuthorization) {
            startRegistration()
        } else if (!authSession.isValidAuthSession()) {

            if (configuration.isEnabled) {
                // On the Id3 path, a registered folder logs in through startCloudAuth. An
                // unregistered one registers first through startAuth, with
                // PrivateFolderRegistrationListener receiving the result.
                if (shouldUseId3(context)) {
                    if (preferenceManager.isPrivateFolderRegistered()) {
                        startRegistration()
                    } else {
                        this.context?.let { nonNullContext ->
                            authSession.setUserInId3(true)
                            // A null ottGuid is replaced before the Id3User is built.
                            val user = configuration.authorization.let { Id3User(it.userId, it.ottGuid ?: "") }
                            val id3Listener = PrivateFolderRegistrationListener(
                                manager = this,
                                context = nonNullContext
                            )
                            id3Service.startAuth(id3Configuration, user, nonNullContext, id3Listener)
                        }
                    }
                } else {
                    // Both fallbacks pass this manager to UserValidationManager. They differ only
                    // in the boolean: false when the configuration is enabled, true when it is
                    // disabled.
                    userValidationManager.requestValidation(context, this, false)

                }
            } else {
                userValidationManager.requestValidation(context, this, true)
            }
        } else {
            log.debug(TAG, "Session is valid launching  privatefolder")
            authorizationCallback.onSessionValid()
        }
    }

    /**
     * Handles a result code from either listener. callSource says where it came from:
     * CALL_FROM_REGISTRATION from PrivateFolderRegistrationListener, or CALL_FROM_AUTHORIZATION
     * from the startRegistration listener.
     */
    fun onAuthorizationResult(errorCode: Int, callSource: Int) {
        authSession.setUserInId3(false)
        // result codes reported by the ID3 service listeners
        when (errorCode) {
            // Code 102 moves from registration on to cloud login. It clears the entry flag,
            // records the Id3 registration and calls startRegistration, which only runs while the
            // context is still set.
            102 -> {
                dropOffRateAnalytics.removePrivateFolderEntryTag()
                preferenceManager.saveBoolean(IS_REGISTERED_TO_ID3, true)
                startRegistration()

            }
            104,
            108 -> {
                // Codes 104 and 108 from registration flush the drop-off flags before the error is
                // reported. Only a call from authorization also goes home and invalidates the
                // session.
                if (callSource == CALL_FROM_REGISTRATION) {
                    dropOffRateAnalytics.tagEvents()
                }
                authorizationCallback.onAuthorizationError(AuthorizationException(errorCode))
                if (callSource == CALL_FROM_AUTHORIZATION) {
                    goToHomeScreen()
                    authSession.setAuthNeeded(true)
                    authSession.invalidateAuthSession()
                }
                context = null

            }
            109 -> {
                // Code 109 tells the callback nothing. It goes home only while a flow still holds
                // a context, then always invalidates the session.
                if (context != null) {
                    goToHomeScreen()
                }
                authSession.setAuthNeeded(true)
                authSession.invalidateAuthSession()
                context = null

            }
            else -> {
                // Any other code is handled like 104 and 108, except that the analytics flush is
                // skipped.
                authorizationCallback.onAuthorizationError(AuthorizationException(errorCode))
                if (callSource == CALL_FROM_AUTHORIZATION) {
                    goToHomeScreen()
                    authSession.setAuthNeeded(true)
                    authSession.invalidateAuthSession()
                }
                context = null

            }
        }
    }

    fun shouldUseId3(context: Context): Boolean {
        val isId3Selected = PRIVATE_FOLDER_ID3_AUTHORIZATION ==
                preferenceManager.getString3(
                    "private_folder_preferred_authorization",
                    PRIVATE_FOLDER_ID3_AUTHORIZATION
                )

        // Id3 is used when the stored preference is id3, which is also the default passed for a
        // missing value, or when the device lacks the validation method.
        return isId3Selected || !isDeviceSupported(context)
    }

    fun goToHomeScreen() {
        // Does nothing until setActivity has given a non-null activity.
        activity?.launchHomeScreen()
    }


    fun clearContext() {
        context = null
    }

    /**
     * Marks auth as needed and zeroes the session, so the next isAuthNeeded returns true.
     */
    fun abortAuthorization() {
        goToHomeScreen()
        authSession.setAuthNeeded(true)
        authSession.invalidateAuthSession()
    }

    fun resumeAuthorization() {
        if (configuration.isEnabled) {
            startRegistration()
        }
    }

    /**
     * Unlike onAuthorizationDenied, this leaves auth marked as needed and reports an error rather
     * than completion.
     */
    fun onBiometricsNotSetup() {
        authSession.setAuthNeeded(true)
        val exception =
            AuthorizationException(AuthorizationException.DEVICE_BIOMETRICS_NOT_SETUP)
        context = null
        authorizationCallback.onAuthorizationError(exception)
    }

    fun onAuthorizationDenied() {
        context = null
        authSession.setAuthNeeded(false)
        authorizationCallback.onComplete()
    }

    fun startRegistration() {
        // With no stored context this does nothing, and no listener or callback fires.
        context?.let { nonNullContext ->
            authSession.setUserInId3(true)
            val user = configuration.authorization.let { Id3User(it.userId, it.ottGuid ?: "") }

            val id3Listener = object : ProgressListener {
                override fun onProgress(errorCode: Int) {
                    log.debug(TAG, "Login error $errorCode")
                    onAuthorizationResult(errorCode, CALL_FROM_AUTHORIZATION)
                }

                // On success the context is cleared before onComplete, then the auth-needed and
                // userInId3 flags are reset.
                override fun onSuccess() {
                    log.debug(TAG, "Login success")
                    clearContext()
                    authorizationCallback.onComplete()
                    authSession.setAuthNeeded(false)
                    authSession.setUserInId3(false)
                    dropOffRateAnalytics.removePrivateFolderEntryTag()
                }
            }

            id3Service.startCloudAuth(id3Configuration, user, nonNullContext, id3Listener)
        }
    }

    fun setActivity(activity: PrivateFolderActivity?) {
        this.activity = activity
    }

    internal companion object {
        const val CALL_FROM_AUTHORIZATION: Int = 0
        const val CALL_FROM_REGISTRATION: Int = 1
        const val IS_REGISTERED_TO_ID3: String = "private_folder_id3_user_registered"
        const val PRIVATE_FOLDER_ID3_AUTHORIZATION: String = "id3"
        const val TAG: String = "PrivateFolderAuthorizationManager"
    }
}
