/*
 * Bridges a generic AndroidInjector to the receiver's generated members injector.
 */
package com.minonia.android.ui.application

import com.torsavio.android.sync.receivers.AlarmBroadcastReceiver
import com.torsavio.android.sync.receivers.AlarmBroadcastReceiverMembersInjector
import dagger.android.AndroidInjector

/** Members injector for the contacts sync's [AlarmBroadcastReceiver]. */
internal class AlarmBroadcastReceiverInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        // Throws ClassCastException for any other type, and the manager is fetched from the
        // provider on each call.
        AlarmBroadcastReceiverMembersInjector.injectSyncManager(instance as AlarmBroadcastReceiver, component.b_contactsSyncManager.get())
    }
}
