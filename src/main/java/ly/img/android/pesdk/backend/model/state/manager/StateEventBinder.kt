/*
 * Binds one target object to an event table: the init call runs once in the constructor. After
 * that, each dispatch method looks up the handler for the event name in its thread's table and
 * calls it with the target, doing nothing if either is missing. After clearTarget, every dispatch
 * and callback returns without doing anything. Each change listener passed to registerCallback is
 * wrapped once in a DelayedUpdater, which later calls invokeCallback.
 */
package ly.img.android.pesdk.backend.model.state.manager

import androidx.compose.ui.graphics.t
import ly.img.android.pesdk.backend.model.KeyValidator
import ly.img.android.pesdk.utils.DelayedUpdater
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.HashSet

class StateEventBinder internal constructor(
  obj: Any,
  eventTable: ImglyEventDispatcher.EventTable,
  private val initStates: HashSet<String>,
  private var stateHandler: StateHandler,
) : KeyValidator {
  // Weakly held event target, cleared by clearTarget()
  private val instanceRef = t(WeakReference<Any?>(obj))
  private var instance: Any?
    get() = instanceRef.h(this, ::instance)
    set(value) {
      instanceRef.t(this, ::instance, value)
    }
  private val synchronyCalls = eventTable.synchronyCalls
  private val mainThreadCalls = eventTable.mainThreadCalls
  private val workerThreadCalls = eventTable.workerThreadCalls
  private val callbackMap = HashMap<KeyValidator.ChangeListener, DelayedUpdater<KeyValidator.ChangeListener>>()

  init {
    instance?.let {
      // The init handler gets false for isAsync and is skipped when the target is already null.
      eventTable.initCall.handle(this, it, false)
    }
  }

  /**
   * A key passes only if it is one of initStates.
   */
  override fun validate(key: String): Boolean {
    return initStates.contains(key)
  }

  /**
   * isAsync carries the queue's isInitialCall flag unchanged.
   */
  fun dispatchMainThreadEvent(event: String, isAsync: Boolean) {
    val callHandler = mainThreadCalls[event] ?: return
    val callback = instance ?: return
    callHandler.handle(this, callback, isAsync)
  }

  fun dispatchSynchronyEvent(event: String, isAsync: Boolean) {
    val callHandler = synchronyCalls[event] ?: return
    val callback = instance ?: return
    callHandler.handle(this, callback, isAsync)
  }

  fun dispatchWorkerThreadEvent(event: String, isAsync: Boolean) {
    val callHandler = workerThreadCalls[event] ?: return
    val callback = instance ?: return
    callHandler.handle(this, callback, isAsync)
  }

  fun <StateClass : StateObservable<*>> getStateObservable(stateClass: Class<StateClass>): StateClass {
    return stateHandler.getStateModel(stateClass)
  }

  fun invokeCallback(rawCallback: Any) {
    val callback = rawCallback as KeyValidator.ChangeListener
    val target = instance ?: return
    callback.onChanged(this, target)
  }

  fun clearTarget() {
    instance = null
  }

  /**
   * Registering the same listener again reuses its updater and schedules another update with the
   * new key converted to Long.
   */
  fun registerCallback(key: Int, rawObject: Any, callback: KeyValidator.ChangeListener) {
    val eventBinder = callbackMap[callback] ?: DelayedUpdater<KeyValidator.ChangeListener>(callback).also {
      it.setListener { listener -> invokeCallback(listener!!) }
      callbackMap[callback] = it
    }
    eventBinder.scheduleUpdate(key.toLong())
  }
}
