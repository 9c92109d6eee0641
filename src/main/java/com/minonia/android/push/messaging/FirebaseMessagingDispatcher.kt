/*
 * Fans push messages and tokens out to registered PushMessageHandler instances. Handlers are kept
 * in registration order, without duplicates, in a single list that every method locks, so
 * registering and dispatching never interleave. A message goes to the handlers in turn until one
 * of them reports it handled, while a token goes to every handler.
 */
package com.minonia.android.push.messaging

import com.google.firebase.messaging.RemoteMessage
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class FirebaseMessagingDispatcher constructor(private val log: Logger2, contextPool: DispatcherProvider) : CoroutineScope {

    private val callbacks = ArrayList<PushMessageHandler>()
    override val coroutineContext: CoroutineContext
            = contextPool.getDefaultDispatcher()

    /**
     * Handlers run on the caller's thread while the lock is held. A handler that throws is logged
     * and skipped, which has the same effect as returning false.
     */
    fun dispatchMessage(remoteMessage: RemoteMessage) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                try {
                    // This object is built and then dropped; the handler receives
                    // remoteMessage.toIntent() itself.
                    RemoteMessage(remoteMessage.toIntent().getExtras())
                    // The first handler that returns true ends the loop, so handlers registered
                    // later never see this message.
                    val handled = callback.handleMessage(remoteMessage.toIntent())
                    if (handled) {
                        break
                    }
                } catch (e: Exception) {
                    log.errorWithThrowable("c", "Exception at: %s", e, callback.javaClass.name)
                }
            }
            return
        }
    }

    /**
     * Every handler receives the token, whatever earlier handlers did, and each failure is logged
     * separately.
     */
    fun dispatchToken(newToken: String) {
        synchronized(callbacks) {
            for (callback in callbacks) {
                try {
                    callback.onPushToken(newToken)
                } catch (e: Exception) {
                    log.errorWithThrowable("c", "Exception at: %s", e, callback.javaClass.name)
                }
            }
            return
        }
    }

    fun addCallback(firebaseMessagingCallback: PushMessageHandler) {
        synchronized(callbacks) {
            // contains compares with equals, so adding an equal handler a second time keeps a
            // single entry in its first position.
            if (!callbacks.contains(firebaseMessagingCallback)) {
                callbacks.add(firebaseMessagingCallback)
            }
            return
        }
    }
}
