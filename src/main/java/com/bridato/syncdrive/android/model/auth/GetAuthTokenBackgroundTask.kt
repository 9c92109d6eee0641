/*
 * Runs an authentication check on the default dispatcher and reports the outcome through a Boolean
 * callback. The public method launches a coroutine in this scope, whose context is just that
 * dispatcher with no Job.
 */
package com.bridato.syncdrive.android.model.auth

import com.bridato.syncdrive.android.model.ModelException
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GetAuthTokenBackgroundTask(private val log: Logger2, private val contextPool: DispatcherProvider) :
    CoroutineScope {

    fun executeGetAuthTokenInBackground(authenticationManager: AtpAuthSession, callback: (Boolean) -> Unit) {
        launch {
            getAuthenticationToken(authenticationManager, callback)
        }
    }

    private fun getAuthenticationToken(authenticationManager: AtpAuthSession, callback: (Boolean) -> Unit) {
        // The callback gets true whenever isLoggedIn returns without throwing a ModelException;
        // other exceptions are not caught here.
        try {
            authenticationManager.isLoggedIn()
            callback(true)
        } catch (me: ModelException) {
            log.e("m", "getAuthenticationToken resulted in: ", me)
            callback(false)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = contextPool.getDefaultDispatcher()
}
