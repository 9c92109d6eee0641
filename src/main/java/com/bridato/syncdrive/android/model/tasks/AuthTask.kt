/*
 * Runs authentication on a background dispatcher and reports the result through an
 * ErrorAwareCallback. doInBackground marks token storage as refreshing and asks the
 * AuthenticationManager for a response. On success it downloads the remote config, waits on its
 * lock, creates the default repository once, notifies the callback and records the user as logged
 * in. Cancellation is checked before authenticating and again before each report, so a cancelled
 * task logs instead of calling the callback. The refreshing flag is cleared in finally on every
 * path, including the early return.
 */
package com.bridato.syncdrive.android.model.tasks

import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider
import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.ui.application.DvUserProvider
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.tasks.BackgroundTask
import com.minonia.android.util.Logger
import java.io.IOException

/**
 * Call auth module to get the atp token.
 */
class AuthTask(
    private val log: Logger,
    private val authStorage: AuthTokenStorage,
    private val authManager: AuthenticationManager,
    private val preferencesEndPoint: PreferencesEndPoint,
    private val repositoryManagerProvider: DvUserProvider,
    contextPool: DispatcherProvider,
    private val callback: ErrorAwareCallback<SngResponseValue?>,
    private val sncConfigRequest: SncConfigRequest,
    private val refresh: Boolean
) : BackgroundTask<Any>(contextPool) {

    override fun doInBackground(): Any {
        log.debug(TAG, "> doAuth()")
        try {
            // Set before any work; finally resets it even when an uncaught exception escapes.
            authStorage.setRefreshing(true)
            val authResponse = fetchAuthResponse()
            // Null covers both a failed authentication and cancellation before it; only the
            // non-cancelled case is reported, as an error with no exception.
            if (authResponse == null) {
                if (!isCancelled()) {
                    callback.handleError(null)
                } else {
                    log.debug(TAG, "token is null, and task get canceled")
                }
            } else if (!isCancelled()) {
                sncConfigRequest.downloadConfig(false, null)
                // Repo setup and the success callback run only after awaitDownloadLock returns.
                sncConfigRequest.awaitDownloadLock()
                ensureDefaultRepo()
                callback.onSuccess(authResponse)
                // Login status is recorded after onSuccess, so the callback runs before the stored
                // status changes.
                authStorage.setUserLoginStatus(true)
            } else {
                log.debug(TAG, "init backend, task get canceled, just return")
                return Unit
            }
        } catch (e: ModelException) {
            if (!isCancelled()) {
                log.error(TAG, "unable to get auth token", e)
                callback.handleError(e)
            } else {
                log.debug(TAG, "task is canceled, exception: %s", e)
            }
        } catch (e: IOException) {
            if (!isCancelled()) {
                log.error(TAG, "unable to get auth token", e)
                callback.handleError(e)
            } else {
                log.debug(TAG, "task is canceled, exception: %s", e)
            }
        } finally {
            authStorage.setRefreshing(false)
        }
        log.debug(TAG, "< doAuth()")
        return Unit
    }

    fun ensureDefaultRepo() {
        // The preference key makes this a one-time step: after reload the key is set true and
        // later runs skip it; if reload throws, the key stays unset and the next run retries.
        if (!preferencesEndPoint.getBoolean("repoandfoldercreatedkey")) {
            log.debug(TAG, "creating default repo")
            (repositoryManagerProvider.get() as RepositoryProvider).reload()
            preferencesEndPoint.putBoolean("repoandfoldercreatedkey", true)
        }
    }

    protected fun fetchAuthResponse(): SngResponseValue? {
        // Returns null without calling the manager when the task is already cancelled.
        return if (!isCancelled()) {
            authManager.authenticate(false, refresh)
        } else {
            log.debug(TAG, "auth, task get canceled, just return")
            null
        }
    }

    override fun onCancel() {
        // Cancels the manager's authentication before the base class handles cancellation.
        authManager.cancel()
        super.onCancel()
    }

    /**
     * Callers supply the callback, config request and refresh flag per task; the remaining
     * constructor dependencies come from the implementation.
     */
    interface AuthTaskFactory {
        fun createTask(
            callback: ErrorAwareCallback<SngResponseValue?>,
            sncConfigRequest: SncConfigRequest,
            refresh: Boolean
        ): AuthTask
    }

    companion object {

        private const val TAG = "d"
    }

}
