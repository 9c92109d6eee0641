package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.util.Log
import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.utils.WeakCallSet
import ly.img.android.utils.ParcelUtils
import java.lang.ref.WeakReference

/**
 * Base of all state and settings models; it keeps a weak link to its holder and forwards events to
 * it.
 */
abstract class StateObservable<EventEnum : Enum<*>> {
    private class CallbackSet : WeakCallSet<StateChangeListener>()

    /**
     * Held weakly so a model never keeps its holder alive; once the holder is collected the model
     * reports as detached.
     */
    private var stateRef = WeakReference<SettingsContainer>(null)
    /**
     * Separate from stateRef because stateRef can be cleared or set to null while the model still
     * counts as bound.
     */
    private var attached = false
    @JvmField
    protected var hasOwnHandler = false
    private val callbacks = CallbackSet()
    private var ownProduct: IMGLYProduct = IMGLYProduct.UNKNOWN

    constructor()

    @Deprecated("Available for backwards compatibility.")
    constructor(@Suppress("UNUSED_PARAMETER") i: Int)

    /**
     * Reads in the order writeToParcel writes: the class header first, then the product.
     */
    protected constructor(parcel: Parcel?) {
        if (parcel != null) {
            ParcelUtils.readClassHeader(parcel, javaClass)
            ownProduct = parcel.readSerializable() as IMGLYProduct
        }
    }

    @Synchronized
    fun addCallback(callback: StateChangeListener) {
        // A frozen object only logs and drops the callback, while addWeakCallback throws in the
        // same case.
        if (this.isFrozen) {
            Log.w("Settings", javaClass.name + " Object is frozen and can not have an callback")
            return
        }
        callbacks.addCallback(callback)
    }

    /** Stops telling the callback of changes. */
    @Synchronized
    fun removeCallback(callback: StateChangeListener) {
        callbacks.removeCallback(callback)
    }

    /**
     * Call an event
     *
     * @param event the Trigger Event to send
     */
    protected open fun triggerEvent(event: String) {
        dispatchEvent(event, false)
    }

    /** Call an event that does not come from a child. */
    protected fun dispatchEvent(event: String) = dispatchEvent(event, false)

    /**
     * Call an event
     *
     * @param event           the Trigger Event to send
     * @param isSameSettings  is the event coming from a child
     * @see .triggerEvent
     */
    protected open fun dispatchEvent(event: String, isSameSettings: Boolean) {
        if (this.isFrozen) {
            return
        }

        val stateHandler = this.stateHandler
        // Without a StateHandler holder the event is dropped, and listeners are not called either.
        if (stateHandler != null) {
            // The handler is told first, so listeners run after the event has been passed on.
            stateHandler.propagateEvent(event, isSameSettings)
            for (callback in callbacks) {
                callback.onStateChanged(event)
            }
        }
    }

    val stateHandler: StateHandler?
        get() = stateHolder as? StateHandler

    protected val stateHolder: SettingsContainer?
        get() = stateRef.get()

    /** The state model of the given type, from the handler these settings belong to. */
    inline fun <reified StateClass : StateObservable<*>> obtainState(): StateClass =
        obtainState(StateClass::class.java)

    @Suppress("UNCHECKED_CAST")
    fun <StateClass : StateObservable<*>> obtainState(
        klass: Class<StateClass>
    ): StateClass {
        val holder = stateRef.get()

        // Throws whenever there is no holder, including when the holder has been collected after
        // attach.
        if (holder == null) {
            throw StateUnboundedException()
        }

        return when (holder) {
            is StateHandler -> {
                holder.getStateModel(klass)
            }
            else -> {
                when {
                    Settings::class.java.isAssignableFrom(klass) -> {
                        // The holder is known to be present here.
                        holder!!.getSettings(klass as Class<out Settings<*>>) as StateClass
                    }
                    holder is SettingsList -> {
                        holder.getOrCreateState(klass)
                    }
                    else -> {
                        try {
                            // Without a handler or settings list a fresh instance is returned, not
                            // linked to any holder, and changes to it are not shared.
                            klass.newInstance()
                        } catch (e: IllegalAccessException) {
                            throw RuntimeException(e)
                        } catch (e: InstantiationException) {
                            throw RuntimeException(e)
                        }
                    }
                }
            }
        }
    }

    protected fun hasFeature(feature: Feature): Boolean {
        return product.hasFeature(feature)
    }

    fun ensureMainMenuConfig() {
        val holder = stateRef.get()
        when (holder) {
            is StateHandler -> {
                // Looks the class up by name, so this compiles without a direct dependency on that
                // class; the result is not used.
                holder.getStateModelByName(
                    StateObservable::class.java,
                    "ly.img.android.pesdk.ui.model.state.UiConfigMainMenu"
                )
            }
            else -> {
                if (!attached) {
                    throw StateUnboundedException()
                }

                try {
                    // Built only to make sure the class can be loaded and created; the instance is
                    // thrown away.
                    UiConfigMainMenu::class.java.newInstance()
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                } catch (e: InstantiationException) {
                    throw RuntimeException(e)
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException(e)
                }

                return
            }
        }
    }

    /**
     * Returns true if the holder is a [StateHandler] that reports itself as active.
     *
     * @return true if the [StateHandler] is available and active
     */
    protected val isHandlerActive: Boolean
        get() {
            val holder = stateRef.get()

            if (holder == null && !attached) {
                throw StateUnboundedException()
            }

            return when (holder) {
                is StateHandler -> {
                    holder.isActive()
                }
                else -> {
                    false
                }
            }
        }

    protected fun isSettingEnabled(notImplementedReason: String): Boolean {
        val holder = stateRef.get()

        if (holder == null && !attached) {
            throw StateUnboundedException()
        }

        return when (holder) {
            is StateHandler -> {
                // The string passed in is used as a class name to look up, and the setting counts
                // as enabled only if the model found can be reverted.
                when (val observable = holder.getStateModelByName(StateObservable::class.java, notImplementedReason)) {
                    is Settings -> {
                        observable.canRevert()
                    }
                    else -> {
                        false
                    }
                }
            }
            else -> false
        }
    }

    /**
     * If this return true the [StateObservable] has a [StateHandler] directly.
     * This [StateHandler] might be not [.isHandlerActive].
     *
     * @return true if the holder of this [StateObservable] is a [StateHandler]
     */
    protected fun hasStateHandler(): Boolean {
        return stateHolder is StateHandler
    }

    open val isFrozen: Boolean
        get() = false

    /**
     * Returns true if this stateClass is detached from any [SettingsContainer]
     */
    fun isDetached(): Boolean {
        return stateRef.get() == null
    }

    /*
     * Internal functions
     **********************************************************************************************/
    /**
     * All [StateObservable]s must live in there root called by a [StateHandler]
     * An object can change its [SettingsContainer] after creation if
     * the [SettingsContainer] calls [attachHolder]
     * for itself in this stateClass object.
     *
     * @param handler the StateHandler is valid for this stateClass and all related [StateObservable]s
     */
    fun attachHolder(handler: SettingsContainer) {
        val oldProduct = ownProduct

        ownProduct = handler.product
        // A model can be moved between holders only when they are for the same product; the check
        // runs after the assignment, so ownProduct has already changed when it throws.
        if (oldProduct != IMGLYProduct.UNKNOWN && ownProduct != oldProduct) {
            throw IllegalArgumentException("Mixed Settings, found $oldProduct Settings in $ownProduct config")
        }

        // Only this path sets hasOwnHandler; attachHandler leaves it as it was.
        hasOwnHandler = true
        stateRef = WeakReference(handler)
        attached = true
        onAttached()
    }

    /**
     * All [StateObservable]s must live in there root called by a [StateHandler]
     * An object can change its [SettingsContainer] after creation if
     * the [StateHandler] calls [attachHandler]
     * for itself in this stateClass object.
     *
     * @param handler the StateHandler is valid for this stateClass and all related [StateObservable]s
     */
    protected open fun attachHandler(handler: StateHandler) {
        val oldProduct = ownProduct

        ownProduct = handler.product
        if (oldProduct != IMGLYProduct.UNKNOWN && ownProduct != oldProduct) {
            throw IllegalArgumentException("Mixed Settings, found $oldProduct Settings in $ownProduct config")
        }

        stateRef = WeakReference(handler)
        attached = true
        onAttached()

        // Registration comes after onAttached, so overrides run before the handler knows about
        // this model.
        handler.registerStateModel(this)
    }

    protected open fun onAttached() {
    }

    val product: IMGLYProduct
        get() = if (ownProduct != IMGLYProduct.UNKNOWN) {
            ownProduct
        } else {
            // Throws when neither a product was set nor a holder is reachable.
            stateHolder!!.product
        }

    /**
     * Unlink this [StateObservable] from a [StateHandler] an unbind events from it.
     *
     * @param stateHandler the [StateHandler] that was removed from this object.
     */
    protected fun detachHandler(stateHandler: StateHandler?) {
        val holder = stateRef.get()

        // The old handler is told only when it differs from the new one, so detaching to the same
        // handler keeps the registration.
        if (holder is StateHandler && holder !== stateHandler) {
            holder.unregisterStateModel(this)
        }

        attached = false
        // The passed handler is still kept as the holder, but attached is now false.
        stateRef = WeakReference(stateHandler)
    }

    /**
     * Writes the class and the product of this state into the parcel
     * @param dest parcel dest
     * @param flags for parcelable.flags
     */
    open fun writeToParcel(dest: Parcel, @Suppress("UNUSED_PARAMETER") flags: Int) {
        dest.writeSerializable(javaClass)
        dest.writeSerializable(ownProduct)
    }

    /**
     * Extends the old class, so code that catches StateUnbindedException still catches this one.
     */
    open class StateUnboundedException : StateUnbindedException()
    /**
     * Due consistent naming replaced by the new
     * [StateUnboundedException]
     */
    @Deprecated("Has a have known bad method name, use the new one")
    open class StateUnbindedException internal constructor() : RuntimeException("This stateClass model must be attached to a StateHandler before you can call this action")

    /**
     * Add a [StateChangeListener] to get notify after an event was fired
     * @param callback the listener to add
     */
    @Synchronized
    fun addWeakCallback(callback: StateChangeListener) {
        if (this.isFrozen) {
            throw RuntimeException(javaClass.name + " is frozen and can not have an callback")
        }
        /**
         * Adds the listener without the strong-reference option, unlike addCallback.
         */
        callbacks.addWeakCallback(callback, false)
    }
}
