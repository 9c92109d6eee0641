// The vector role holds the library's LayoutNode, which the ui module keeps internal.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT")

package androidx.compose.ui.node

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import androidx.compose.runtime.collection.MutableVector
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.MainActivity
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.features.music.MusicService
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCache
import com.minonia.mobilecomponents.android.clientsync.ClientSyncVaultCacheFactory
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncGroupedFolderItemSource
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SortCriteria
import com.minonia.mockable.android.widget.ToastMaker
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicReferenceArray
import javax.inject.Provider

public open class j0 {
    /**
     * Depending on which constructor ran, this field holds the fallback creator, the logger, the
     * change callback or the logger provider, and its partner field holds the slot array, the
     * context, the node vector or the cache factory. Each method casts both fields to the types
     * from one constructor, so calling a method that belongs to another constructor's role fails
     * with a ClassCastException.
     */
    private val b: Any?
    private val a: Any?

    public constructor(initialCapacity: Int, creator: Function0<Any?>) {
        b = creator
        // The array length fixes the pool capacity, and every slot starts as null, so the first
        // calls to j() fall through to the creator.
        a = AtomicReferenceArray<Any?>(initialCapacity)
    }

    public constructor(context: Context, log: Logger2) {
        a = context
        b = log
    }

    public constructor(vector: MutableVector<LayoutNode>?, insertFactory: Function0<Any?>?) {
        a = vector
        b = insertFactory
    }

    public constructor(
        cacheFactory: ClientSyncVaultCacheFactory?,
        logProvider: Provider<Logger2>?,
        dispatcherProviderFactory: DispatcherProviderFactory?
    ) {
        a = cacheFactory
        b = logProvider
    }

    // Takes a stored instance out of the pool, or creates a new one when no slot holds one.
    public fun j(): Any? {
        val store = a as AtomicReferenceArray<Any?>
        val limit: Int = store.length()
        var i: Int = 0
        while (i < limit) {
            // getAndSet empties the slot in one atomic step, so two threads scanning at once
            // cannot take the same instance.
            val t: Any? = store.getAndSet(i, null)
            if (t != null) {
                // The object is reset before it is returned, so a reused object does not carry
                // state from its last use.
                if (t is ly.img.android.pesdk.backend.model.chunk.Resettable) {
                    t.reset()
                }
                return t
            }
            i += 1
        }
        // This is reached only when every slot read null. For example, on a fresh pool of capacity
        // 4, all four reads return null and the creator builds a new object.
        return (b as Function0<*>).invoke()
    }

    /**
     * Obtains an instance through j() and, when a chunk pool is given, links the instance onto the
     * end of that pool's chain: the current last entry gets it as listener, then it becomes the
     * last entry. Bitmap and Rect instances are first wrapped in a newly obtained RecyclerMark,
     * and any other type that is not Recyclable throws NotImplementedError. With a null pool, the
     * item is returned unlinked.
     */
    public fun k(chunkPool: ly.img.android.pesdk.backend.model.chunk.ChunkPool?): Any? {
        val item: Any? = j()
        if (chunkPool != null) {
            if (item is ly.img.android.pesdk.backend.model.chunk.Recyclable) {
                chunkPool.getLast().setListener(item)
                chunkPool.setLast(item)
            } else {
                if (item is Bitmap) {
                    val wrapper = ly.img.android.pesdk.backend.model.chunk.RecyclerMark.obtain()
                    wrapper.setContent(item)
                    chunkPool.getLast().setListener(wrapper)
                    chunkPool.setLast(wrapper)
                } else {
                    if (item !is Rect) {
                        // If the creator returned null, the elvis operator makes the message name
                        // Unit's class instead of dereferencing null.
                        throw NotImplementedError("Obtain with pool not supported for class:" + (item ?: Unit).javaClass)
                    }
                    val wrapper = ly.img.android.pesdk.backend.model.chunk.RecyclerMark.obtain()
                    wrapper.setContent(item)
                    chunkPool.getLast().setListener(wrapper)
                    chunkPool.setLast(wrapper)
                }
            }
        }
        return item
    }

    // Puts the instance into the first free slot; it is dropped when every slot is taken.
    public fun m(instance: Any?) {
        // A Recyclable is unhooked before it is pooled: its listener is cleared first, then that
        // listener, if any, is recycled, and then the instance is told it was released.
        if (instance is ly.img.android.pesdk.backend.model.chunk.Recyclable) {
            val recyclable = instance
            val listener = recyclable.getListener()
            recyclable.setListener(null)
            listener?.recycle()
            instance.onReleased()
        }
        val store = a as AtomicReferenceArray<Any?>
        val limit = store.length()

        var i = 0
        while (i < limit) {
            // compareAndSet stores only into an empty slot. If it fails but the slot reads null
            // again, another thread emptied the slot in between, so the same slot is tried again
            // before the loop moves on.
            do {
                if (store.compareAndSet(i, null, instance)) {
                    return
                }
            } while (store.get(i) == null)
            i += 1
        }
    }

    /**
     * Builds a new source on each call. It takes a fresh cache from the factory and the logger
     * from its provider, and passes a newly created DispatcherProvider.
     */
    public fun e(
        attribute: ClientSyncAttribute,
        hashSet: HashSet<Long>,
        matcher: Matcher,
        linkedHashSet: LinkedHashSet<SortCriteria>
    ): ClientSyncGroupedFolderItemSource {
        val cache = (a as ClientSyncVaultCacheFactory).get() as ClientSyncVaultCache
        val log = (b as Provider<Logger2>).get()
        val dispatcherProvider = DispatcherProvider()
        return ClientSyncGroupedFolderItemSource(attribute, hashSet, matcher, linkedHashSet, cache, log,
            dispatcherProvider)
    }

    public fun f(index: Int): Any? {
        return (a as MutableVector<LayoutNode>)[index]
    }

    /**
     * Inserts at the given position, then invokes the stored callback so the owner learns that the
     * children changed. f, g, h and b only read the vector and do not notify.
     */
    public fun a(place: Int, node: LayoutNode) {
        (a as MutableVector<LayoutNode>).add(place, node)
        (b as Function0<*>).invoke()
    }

    /**
     * Returns true only for an Activity context, so a null context or a non-Activity context gives
     * false.
     */
    public fun i(): Boolean {
        return (a as Context?) is Activity
    }

    /**
     * The toast appears only when the stored context is an Activity, and nothing is shown
     * otherwise.
     */
    public fun l(toastFactory: ToastMaker) {
        if ((a as Context?) is Activity) {
            toastFactory.makeToastFromResource(R.string.autosync_recurring_disabled, 0).show()
        }
    }

    public fun g(): Int {
        return (a as MutableVector<LayoutNode>).size
    }

    public fun o() {
        val stopMusicServiceIntent = Intent("com.bridato.syncdrive.android.ui.musicplayer.action.STOP")
        val context = a as Context
        // setClass makes the intent explicit, so it reaches MusicService directly.
        val serviceIntent = stopMusicServiceIntent.setClass(context, MusicService::class.java)
        // A failure to start the service is logged with an empty argument array instead of being
        // thrown to the caller.
        try {
            context.startService(serviceIntent)
        } catch (e: Exception) {
            val arrayOfObject: Array<Any> = arrayOf<Any>()
            (b as Logger2).log("LogOutCallBackImpl", "Exception while starting the service:", e, *arrayOfObject)
        }
    }

    public fun h(): MutableVector<LayoutNode> {
        return a as MutableVector<LayoutNode>
    }

    /**
     * The two specific activity types are checked first, so each one closes through its own
     * finishAllActivities call. Any other Activity calls finishAffinity, and a null or
     * non-Activity context does nothing.
     */
    public fun d() {
        val context = a as Context?
        if (context is NabSettingsActivity) {
            context.finishAllActivities()
        } else if (context is MainActivity) {
            context.finishAllActivities()
        } else {
            if (context is Activity) {
                context.finishAffinity()
            }
        }
    }

    /**
     * Removes and returns the node at the index, then notifies through the callback as a() does.
     * An out-of-range index throws before the callback runs.
     */
    public fun n(index: Int): Any? {
        val removedItem: Any? = (a as MutableVector<LayoutNode>).removeAt(index)
        (b as Function0<*>).invoke()
        return removedItem
    }

    /**
     * Returns a list view backed by the vector, so later changes made through a(), n() or c() show
     * up in the list.
     */
    public fun b(): List<LayoutNode> {
        return (a as MutableVector<LayoutNode>).asMutableList()
    }

    /**
     * Empties the vector and notifies once, even when the vector was already empty.
     */
    public fun c() {
        (a as MutableVector<LayoutNode>).clear()
        (b as Function0<*>).invoke()
    }
}
