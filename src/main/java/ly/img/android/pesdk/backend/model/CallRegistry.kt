/*
 * Holds three string-keyed maps of handlers (main-thread, worker-thread and synchrony calls) and
 * one init handler; each handler gets the event binder, a value and whether the call is remote.
 */
package ly.img.android.pesdk.backend.model

import ly.img.android.pesdk.backend.model.state.manager.StateEventBinder

interface CallRegistry {
    val mainThreadCalls: Map<String, CallHandler>

    val workerThreadCalls: Map<String, CallHandler>

    val synchronyCalls: Map<String, CallHandler>

    val initCall: CallHandler

    interface CallHandler {
        fun handle(event: StateEventBinder, value: Any, isRemote: Boolean)
    }
}
