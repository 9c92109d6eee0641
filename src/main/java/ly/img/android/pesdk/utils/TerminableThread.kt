package ly.img.android.pesdk.utils

/**
 * A thread that runs one loop until it is terminated. The loop reads its [LoopState]: it must end
 * when `running` is cleared, and it may wait on the state's lock, from which [wake] and [signal]
 * bring it back.
 */
class TerminableThread(name: String, private val loop: (LoopState) -> Unit) : Thread(name) {

    val loopState = LoopState()

    private val afterStop = mutableListOf<() -> Unit>()
    private var stopped = false

    /** Handler for an exception that ends the loop. */
    var exceptionHandler: UncaughtExceptionHandler?
        get() = uncaughtExceptionHandler
        set(value) {
            uncaughtExceptionHandler = value
        }

    override fun run() {
        try {
            loop(loopState)
        } finally {
            loopState.running = false
            val actions = synchronized(afterStop) {
                stopped = true
                afterStop.toList().also { afterStop.clear() }
            }
            actions.forEach { it() }
        }
    }

    /** True while the thread lives and its loop was not told to stop. */
    fun isRunning(): Boolean = isAlive && loopState.running

    /** Stops the loop and waits until the thread has ended (unless called from the thread itself). */
    fun terminate() {
        cancel()
        if (currentThread() !== this && isAlive) {
            try {
                join()
            } catch (e: InterruptedException) {
                currentThread().interrupt()
            }
        }
    }

    /** Stops the loop without waiting for the thread to end. */
    fun cancel() {
        loopState.running = false
        wake()
    }

    /** Runs the block once the loop has ended; at once when it has ended already or never started. */
    fun runAfterStop(block: () -> Unit) {
        val runNow = synchronized(afterStop) {
            if (stopped || state == State.NEW) {
                true
            } else {
                afterStop.add(block)
                false
            }
        }
        if (runNow) {
            block()
        } else {
            cancel()
        }
    }

    /** Ends a wait or a pause of the loop. */
    fun wake() {
        synchronized(loopState.lock) {
            loopState.waiting = false
            loopState.paused = false
            (loopState.lock as Object).notifyAll()
        }
    }

    /** Wakes a waiting loop without changing its state, so it checks its work again. */
    fun signal() {
        synchronized(loopState.lock) {
            (loopState.lock as Object).notifyAll()
        }
    }
}
