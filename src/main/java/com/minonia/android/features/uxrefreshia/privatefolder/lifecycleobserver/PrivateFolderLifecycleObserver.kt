package com.minonia.android.features.uxrefreshia.privatefolder.lifecycleobserver

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * Observes the [Lifecycle] it is registered with and keeps a weak reference to the registering [Context],
 * which is cleared when the lifecycle is destroyed or the observer is unregistered.
 */
object PrivateFolderLifecycleObserver : LifecycleEventObserver {
    /**
     * Starts empty so an ON_START before any register call does nothing.
     */
    private var contextRef: WeakReference<Context> = WeakReference (null)

    private var lifecycleRef: WeakReference<Lifecycle> = WeakReference (null)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_START ->{
                // The context may already be collected; a null reference skips the check.
                val context = contextRef.get()
                context?.let {
                    checkContext(it,false)
                }
            }
            Lifecycle.Event.ON_DESTROY ->{
                // Only the reference is cleared; the observer stays added to the lifecycle until
                // unregister is called.
                if (lifecycleRef.get() === source.lifecycle) {
                    contextRef.clear()
                }
            }
            else ->{
                /**for all other events simply pass*/
            }
        }
    }

    /**
     * Method to register [LifecycleObserver]
     */
    fun register(lifecycle: Lifecycle, context: Context,){
        // This is a single shared object, so a second register replaces the earlier context for
        // every lifecycle it observes.
        contextRef = WeakReference(context)
        lifecycleRef = WeakReference(lifecycle)
        lifecycle.addObserver(this)
    }

    /**
     * Method to unregister [LifecycleObserver]
     */
    fun unregister(lifecycle: Lifecycle){
        // Clears the context even when other lifecycles still have this object added.
        lifecycle.removeObserver(this)
        contextRef.clear()
    }

    @JvmStatic
    fun checkContext(context: Context, force: Boolean){

    }

}
