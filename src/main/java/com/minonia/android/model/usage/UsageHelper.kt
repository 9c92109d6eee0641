/*
 * Holds a Usage from a UsageProvider and refreshes it in the background. updateUsage may register
 * an observer, then starts a default-dispatcher coroutine that fetches a new Usage and stores it
 * through setUsage.
 */
package com.minonia.android.model.usage

import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.model.observers.UsageObserver
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UsageHelper(private val usageManager: UsageProvider, private val contextPool: DispatcherProvider): CoroutineScope {

    private var usage: Usage = usageManager.get();

    override val coroutineContext: CoroutineContext
        get() = contextPool.getDefaultDispatcher()

    fun getUsage(): Usage {
        return usage
    }

    fun getUsageManager(): UsageProvider {
        return usageManager
    }

    fun setUsage(usage: Usage) {
        this.usage = usage
    }

    /**
     * This function updates the usage and sets a listener if one is needed
     */
    fun updateUsage(usageObserver: UsageObserver? = null, callBack: (ModelException) -> Unit): Usage {
        usageObserver?.let {
            usage.addObserver(it)
        }
        launch(contextPool.getDefaultDispatcher()) {
            try {
                setUsage(getUsageManager().fetchUsage(false, 0))
            } catch (mce: ModelException) {
                // A failed fetch leaves the held Usage unchanged, so the observer added above is
                // removed from it again before callBack receives the exception.
                usageObserver?.let {
                    getUsage().unregister(it)
                }
                callBack(mce)
            }
        }
        // Returns the Usage held before the fetch; the fetched one is only available later through
        // getUsage.
        return usage
    }
}
