package ly.img.android.pesdk.utils

/**
 * The state a [TerminableThread] shares with its loop: the loop runs while [running] is true,
 * and may wait on [lock] while [waiting] or [paused] is set, until the thread is woken.
 */
class LoopState {
    /** Cleared when the thread is terminated or cancelled; the loop must then end. */
    @Volatile
    var running = true

    /** Set by the loop when it waits for more work; cleared when the thread is woken. */
    @Volatile
    var waiting = false

    /** Set while the loop is paused; cleared when the thread is woken. */
    @Volatile
    var paused = false

    /** The monitor the loop waits on and the thread notifies. */
    val lock = Any()
}
