/*
 * Keeps a two-way index between listeners and event names under a read-write lock: register and
 * unregister take the write lock, and notifyListeners takes the read lock, so notifications can
 * run concurrently. A listener registered with an empty event array is stored under the null key
 * and receives every event. Those catch-all listeners are called before the ones registered for
 * the specific name.
 */
package ly.img.android.pesdk.backend.model.state.manager

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class EventListenerRegistry {
  private val lock = ReentrantReadWriteLock()
  // Event name -> listeners
  private val listenersByEvent = LinkedHashMap<String?, ArrayList<StateHandler.Listener>>()
  // Listener -> subscribed events
  private val eventsByListener = LinkedHashMap<StateHandler.Listener, Array<String>>()

  fun register(listener: StateHandler.Listener, events: Array<String>) {
    lock.write {
      // The reverse map lets unregister find exactly the lists this listener was added to.
      eventsByListener[listener] = events
      if (events.isNotEmpty()) {
        for (event in events) {
          val list = listenersByEvent.getOrPut(event) { ArrayList() }
          list.add(listener)
        }
        return
      }
      listenersByEvent.getOrPut(null) { ArrayList() }.add(listener)
    }
  }

  fun unregister(listener: StateHandler.Listener) {
    lock.write {
      val events = eventsByListener.remove(listener)
      // An unknown listener yields null here and takes the catch-all branch, where removing an
      // absent element changes nothing.
      if (events?.isNotEmpty() == true) {
        for (event in events) {
          listenersByEvent[event]?.remove(listener)
        }
      } else {
        listenersByEvent[null]?.remove(listener)
      }
    }
  }

  fun notifyListeners(event: String, isInitial: Boolean) {
    lock.read {
      listenersByEvent[null]?.forEach { listener ->
        listener.onEvent(event, isInitial)
      }
      listenersByEvent[event]?.forEach { listener ->
        listener.onEvent(event, isInitial)
      }
    }
  }
}
