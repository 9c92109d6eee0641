// The depth-sorted sets hold the library's LayoutNode, which the ui module keeps internal.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package androidx.compose.ui.node

import android.net.UrlQuerySanitizer
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.StartStopToken
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ContentTransport
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback
import java.util.LinkedHashMap
import javax.inject.Provider

public class k : androidx.compose.ui.text.android.selection.SegmentFinder,
    com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy {

    /**
     * The meaning depends on the constructor: the text searched for word boundaries, the strategy
     * array, the lock object, the first depth-sorted set, a logger provider or a url. The field b
     * pairs with it as the word iterator, the middle-out fallback, the token map, the second set,
     * the string provider or the query.
     */
    private var a: Any? = null

    private var b: Any? = null


    public constructor(first: Any?, second: Any?) {
        this.a = first
        this.b = second
    }

    public constructor(vararg strategies: com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy) {
        this.a = strategies
        // The fallback trims a trace to 1024 frames and is used when the given strategy still
        // leaves more than that.
        this.b = com.google.firebase.crashlytics.internal.stacktrace.MiddleOutStrategy(1024)
    }

    public constructor(size: Int) {
        // Only a size of 2 builds the work-token registry with a plain object as its lock. Every
        // other value builds two empty depth-sorted sets, each created with false.
        when (size) {
            2 -> {
                this.a = Any()
                this.b = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            }
            else -> {
                this.a = DepthSortedSet(false)
                this.b = DepthSortedSet(false)
            }
        }
    }

    /**
     * Advances boundary by boundary until the character just before the boundary is not
     * whitespace, so the result ends a word and not a run of spaces. For "ab  cd" with iterator
     * boundaries 2, 4 and 6, a call from 2 skips 4 because index 3 is a space, and returns 6.
     */
    public override fun nextEndBoundary(index: Int): Int {
        var nextCursor: Int = index
        do {
            nextCursor = (b as androidx.compose.ui.text.android.selection.WordIterator).nextBoundary(nextCursor)
            if (nextCursor == -1) {
                return -1
            }
        } while (Character.isWhitespace((a as CharSequence)[nextCursor - 1]))
        return nextCursor
    }

    /**
     * Skips boundaries that land on whitespace. Reaching the text length returns -1 because no
     * word can start there, and this also keeps the index read in range.
     */
    public override fun nextStartBoundary(index: Int): Int {
        var nextCursor: Int = index
        do {
            nextCursor = (b as androidx.compose.ui.text.android.selection.WordIterator).nextBoundary(nextCursor)
            if (nextCursor == -1) {
                return -1
            } else if (nextCursor == (a as CharSequence).length) {
                return -1
            }
        } while (Character.isWhitespace((a as CharSequence)[nextCursor]))
        return nextCursor
    }

    /**
     * Walks backward until a boundary sits on a non-whitespace character, which is a word start. A
     * -1 from the iterator is passed straight through.
     */
    public override fun previousStartBoundary(index: Int): Int {
        var nextCursor: Int = index
        do {
            nextCursor = (b as androidx.compose.ui.text.android.selection.WordIterator).prevBoundary(nextCursor)
            if (nextCursor == -1) {
                return -1
            }
        } while (Character.isWhitespace((a as CharSequence).get(nextCursor)))
        return nextCursor
    }

    /**
     * A boundary of 0 returns -1 because no character comes before it, and this also keeps the
     * read at nextCursor - 1 in range.
     */
    public override fun previousEndBoundary(index: Int): Int {
        var nextCursor: Int = index
        do {
            nextCursor = (b as androidx.compose.ui.text.android.selection.WordIterator).prevBoundary(nextCursor)
            if (nextCursor == -1) {
                return -1
            } else if (nextCursor == 0) {
                return -1
            }
        } while (Character.isWhitespace((a as CharSequence)[nextCursor - 1]))
        return nextCursor
    }

    /**
     * A node contained in the root goes into both sets. Otherwise it is added only to b, and only
     * when a does not already hold it.
     */
    public fun h(node: LayoutNode, containedInRoot: Boolean) {
        val allZSet = b as DepthSortedSet
        val zSet = a as DepthSortedSet
        if (containedInRoot) {
            zSet.add(node)
            allZSet.add(node)
        } else if (!zSet.contains(node)) {
            allZSet.add(node)
        }
    }

    /**
     * When containedInRoot is true, only set a is consulted; otherwise membership in either set
     * counts.
     */
    public fun j(node: LayoutNode, containedInRoot: Boolean): Boolean {
        val zSet: Boolean = (a as DepthSortedSet).contains(node)
        if (containedInRoot) {
            return zSet
        }
        return zSet || (b as DepthSortedSet).contains(node)
    }

    public fun k(id: WorkGenerationalId): Boolean {
        // All access to the token map synchronizes on the object in a, so k, r, p and o each see
        // the map in a consistent state.
        synchronized(a as Any) { return (b as MutableMap<WorkGenerationalId, StartStopToken>).containsKey(id) }
    }

    /**
     * Returns the existing token for the id, or creates, stores and returns a new one, so repeated
     * calls with the same id get the same token.
     */
    public fun r(id: WorkGenerationalId): StartStopToken? {
        synchronized(a as Any) {
            val outer = b as MutableMap<WorkGenerationalId, StartStopToken>
            var value = outer[id]
            if (value == null) {
                value = StartStopToken(id)
                outer[id] = value
            }
            return value
        }
    }

    /**
     * Takes out every token whose id carries the given workSpecId, across all generations, and
     * returns those tokens. An unknown id yields an empty list. Matches are collected first and
     * removed afterwards, because removing entries inside forEach over a LinkedHashMap would throw
     * ConcurrentModificationException.
     */
    public fun p(workSpecId: String): List<StartStopToken> {
        synchronized(a as Any) {

            val outerMap = b as MutableMap<WorkGenerationalId, StartStopToken>
            val accumulate : MutableMap<WorkGenerationalId,StartStopToken>  = mutableMapOf()
            outerMap.forEach { entry ->
                if (entry.key.workSpecId == workSpecId) {
                    accumulate[entry.key] = entry.value
                }
            }
            accumulate.keys.forEach { key ->
                outerMap.remove(key)
            }
            return accumulate.values.toList()
        }
    }

    public fun m(containedInRoot: Boolean): Boolean {
        // Passing true checks set a and passing false checks set b.
        return ((if (containedInRoot) a else b) as DepthSortedSet).isEmpty()
    }

    public fun n(): Boolean {
        // Returns true when either set holds at least one node.
        return !(b as DepthSortedSet).isEmpty() || !(a as DepthSortedSet).isEmpty()
    }

    /**
     * Returns the removed token, or null when the id was never stored or was already removed.
     */
    public fun o(id: WorkGenerationalId): StartStopToken? {
        synchronized(a as Any) { return (b as MutableMap<WorkGenerationalId, StartStopToken>).remove(id)

        }
    }

    /**
     * Removes the node from both sets so neither one keeps tracking it.
     */
    public fun q(node: LayoutNode) {
        (a as DepthSortedSet).remove(node)
        (b as DepthSortedSet).remove(node)
    }

    /**
     * Creates a new transport on each call with a fresh logger from the provider, and passes along
     * the string provider itself rather than its value.
     */
    public fun l(callback : TransportCallback?) : ContentTransport {
        val log = (a as Provider<Logger2>).get()
        return ContentTransport(log, (b as dagger.internal.Provider<String>), callback)
    }

    public override fun getTrimmedStackTrace(array: Array<StackTraceElement>): Array<StackTraceElement> {
        var stackTraceElementArray = array
        // A trace of 1024 frames or fewer is returned unchanged.
        if (stackTraceElementArray.size > 1024) {
            val strategies = a as Array<out com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy>
            // Only the first strategy is tried, and it is given the untrimmed trace.
            for (i in 0 until 1) {
                val strategy = strategies[i]
                if (stackTraceElementArray.size <= 1024) break
                stackTraceElementArray = strategy.getTrimmedStackTrace(array)
            }
            // If the first strategy still leaves more than 1024 frames, the middle-out fallback
            // cuts the result down to that limit.
            if (stackTraceElementArray.size > 1024) return (b as com.google.firebase.crashlytics.internal.stacktrace.MiddleOutStrategy).getTrimmedStackTrace(stackTraceElementArray)
            return stackTraceElementArray
        }
        return stackTraceElementArray
    }

    // Appends the size and crop values from the query to the url and stores the result.
    public fun i() : String? {
        val orig = a as String?
        var url  =  orig
        val query = b as String?
        if (orig == null) {
            return null
        }
        if(query != null) {
            val sanitizer = UrlQuerySanitizer(query)
            val tw = sanitizer.getValue("tw")
            val th = sanitizer.getValue("th")
            if (tw != null && th != null) {
                // With tw=100 and th=50 in the query, the url gains w100h50.
                url = url + String.format("w%sh%s", tw, th)
            }
            val x1 = sanitizer.getValue("subx1")
            val x2 = sanitizer.getValue("subx2")
            val y1 = sanitizer.getValue("suby1")
            val y2 = sanitizer.getValue("suby2")
            // All four crop values must be present, and any missing one leaves the crop part off.
            // When it is added, it follows the size part.
            if (x1 != null && x2 != null && y1 != null && y2 != null) {
                url = "${url}sx1${x1}sx2${x2}sy1${y1}sy2${y2}"
            }
        }
        // The result replaces a, so a second call appends the same parameters again.
        a = url
        return url
    }

    /**
     * These give static access to the two depth-sorted sets. Calling them on an instance built by
     * another constructor throws ClassCastException.
     */
    companion object {
        @JvmStatic
        public fun b(instance: k) : DepthSortedSet {
            return instance.a as DepthSortedSet
        }

        @JvmStatic
        public fun g(instance: k) : DepthSortedSet {
            return instance.b as DepthSortedSet
        }

    }

}
