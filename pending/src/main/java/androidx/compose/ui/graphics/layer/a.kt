package androidx.compose.ui.graphics.layer

import androidx.collection.MutableScatterSet
import androidx.collection.mutableScatterSetOf

/**
 * Tracks dependencies on [b] instances.
 */
internal class a {

    /**
     * All dependencies added so far. This stays null until a second dependency is added.
     */
    private var c: MutableScatterSet<b>? = null

    /**
     * The only dependency added so far, while no more than one has been added.
     */
    private var a: b? = null

    /**
     * Whether dependencies may currently be added.
     */
    private var e: Boolean = false

    /**
     * A previously recorded single dependency; adding it again clears it.
     */
    private var b: b? = null

    /**
     * Previously recorded dependencies; when set, it is checked instead of [b].
     */
    private var d: MutableScatterSet<b>? = null

    // Returns false when the dependency was already recorded before, true otherwise
    fun i(dependency: b): Boolean {
        // Calling this while tracking is off throws IllegalArgumentException.
        require(e) { "Only add dependencies during a tracking" }
        val nonNullDependencySet = c
        if (nonNullDependencySet != null) {
            nonNullDependencySet.d(dependency)
        } else {
            if (a != null) {
                // The second add moves the single entry into a set; if both adds pass the same
                // dependency, the set holds one element.
                c = mutableScatterSetOf<b>().apply {
                    d(this@a.a!!)
                    d(dependency)
                }
                // Cleared so that a and c never both hold dependencies.
                a = null
            } else {
                a = dependency
            }
        }
        val excludeSet = d
        return if (excludeSet != null) {
            !excludeSet.l(dependency)
        } else if (b === dependency) {
            // Cleared, so adding the same dependency again returns true.
            b = null
            false
        } else {
            true
        }
    }

    companion object {
        @JvmStatic
        fun a(tracker: a): MutableScatterSet<b>? = tracker.c

        @JvmStatic
        fun b(tracker: a): b? = tracker.a

        @JvmStatic
        fun c(tracker: a): MutableScatterSet<b>? = tracker.d

        @JvmStatic
        fun d(tracker: a): b? = tracker.b

        @JvmStatic
        fun e(tracker: a) {
            // Only the single entry is cleared; c is left as it is.
            tracker.a = null
        }

        @JvmStatic
        fun f(tracker: a, set: MutableScatterSet<b>?) {
            tracker.d = set
        }

        @JvmStatic
        fun g(tracker: a, dependency: b?) {
            tracker.b = dependency
        }

        @JvmStatic
        fun h(tracker: a, tracking: Boolean) {
            tracker.e = tracking
        }
    }
}
