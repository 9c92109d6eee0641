package com.minonia.android.model.usage

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.ListenerRegistry
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.model.observers.UsageObserver
import com.minonia.android.util.Logger2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts from the last persisted values; totalAllowed and used default to 0 and personalUsage to
 * -1 when nothing is stored.
 */
class Usage(private val log: Logger2,
            private val preferencesEndPoint: PreferencesApi,
            private val contextPool: DispatcherProvider): ListenerRegistry<UsageObserver>, CoroutineScope {

    private val observers: ArrayList<UsageObserver> = ArrayList()
    var totalAllowed: Long
        private set
    /**
     * Has a public setter, unlike the others, so assigning it directly neither persists nor
     * notifies.
     */
    var used: Long
    var personalUsage: Long = -1
        private set

    init {
        totalAllowed = preferencesEndPoint.getLong2(0, "onlineStorageAll")
        used = preferencesEndPoint.getLong2(0, "onlineStorageUsed")
        personalUsage = preferencesEndPoint.getLong2(-1, "onlineStorageUsedPersonalUsage")
    }

    override fun getListeners(): ArrayList<UsageObserver> =
        observers

    override val coroutineContext: CoroutineContext
        get() = contextPool.getDefaultDispatcher()

    /**
     * Notifies the observers about the changes in the Usage object
     */
    fun notifyObservers() {
        // The snapshot is taken on the main dispatcher, under the same lock that register and
        // unregister hold.
        // Observers always run on the main dispatcher and receive totalAllowed as read when
        // the coroutine runs, not when notify was called.
        launch(contextPool.getMainDispatcher()) {
            // Iterate over a copy of the observer list
            synchronized(observers) { observers.toList() }.onEach { it.onUsageUpdated(this@Usage, totalAllowed) }
        }
    }

    /**
     * Registers an observer and notifies observers about the changes in Usage object
     * @param usageObserver the observer object to register
     */
    fun addObserver(usageObserver: UsageObserver) {
        register(usageObserver)
        // A new observer gets the current values at once, but every registered observer is
        // notified again too.
        notifyObservers() // notify observer about current usage
    }

    /**
     * This is to be called to update the current Usage object and therefore notify observers if any changes are made.
     * @param used How much of the allowance has been used
     * @param totalAllowed The total allowance that we get
     * @param personalUsage The personal usage
     */
    fun updateUsage(used: Long, totalAllowed: Long, personalUsage: Long) {
        log.debug(TAG, "updateUsage(%d, %d, %d)", used, totalAllowed, personalUsage);
        var changed = false;
        if (this.used != used) {
            this.used = used;
            changed = true;
        }
        if (this.totalAllowed != totalAllowed) {
            this.totalAllowed = totalAllowed;
            changed = true;
        }

        if (this.personalUsage != personalUsage) {
            this.personalUsage = personalUsage;
            changed = true;
        }

        // All three values are written back even if only one changed, so the stored set stays
        // consistent; no write or notify when nothing changed.
        if (changed) {
            preferencesEndPoint.putLong(totalAllowed, "onlineStorageAll");
            preferencesEndPoint.putLong(used, "onlineStorageUsed");
            preferencesEndPoint.putLong(personalUsage, "onlineStorageUsedPersonalUsage");
            notifyObservers();
        }
    }

    override fun toString(): String {
        return "Usage{" + "used=" + used +
                ", totalAllowed=" + totalAllowed +
                ", personalUsage=" + personalUsage +
                "}";
    }

    companion object {
        const val TAG = "Usage"
    }
}
