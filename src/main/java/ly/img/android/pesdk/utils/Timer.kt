package ly.img.android.pesdk.utils

/**
 * The playback clock of the video, in nanoseconds. While it runs, its time advances with the
 * system clock; within a range (set with [setRange]) the time loops from the range end back to its
 * start.
 */
class Timer {
    private var rangeStart = 0L
    private var rangeEnd = -1L

    /** The time at which the timer was last started, paused or moved. */
    private var baseTime = 0L

    /** System time of the last start, or -1 while the timer is paused. */
    private var startedAtNano = -1L

    val isRunning: Boolean
        @Synchronized get() = startedAtNano >= 0

    val currentTime: Long
        @Synchronized get() {
            val time = if (startedAtNano >= 0) baseTime + (System.nanoTime() - startedAtNano) else baseTime
            return inRange(time)
        }

    /** Brings a time into the range; past the end it continues from the range start. */
    private fun inRange(time: Long): Long {
        if (rangeEnd <= rangeStart) {
            return if (time < rangeStart) rangeStart else time
        }
        return when {
            time < rangeStart -> rangeStart
            time >= rangeEnd -> rangeStart + (time - rangeStart) % (rangeEnd - rangeStart)
            else -> time
        }
    }

    /** Limits the time to start until end; an end at or before the start leaves it open. */
    @Synchronized
    fun setRange(start: Long, end: Long) {
        val time = currentTime
        rangeStart = start
        rangeEnd = end
        moveTo(inRange(time))
    }

    /** Runs on from the current time. */
    @Synchronized
    fun start() {
        if (startedAtNano < 0) {
            startedAtNano = System.nanoTime()
        }
    }

    /** Runs on from the given time. */
    @Synchronized
    fun startAt(time: Long) {
        baseTime = inRange(time)
        startedAtNano = System.nanoTime()
    }

    /** Stops at the given time. */
    @Synchronized
    fun pauseAt(time: Long) {
        baseTime = inRange(time)
        startedAtNano = -1L
    }

    /** Moves to the time and keeps running or paused as before. */
    @Synchronized
    fun seekTo(time: Long) {
        moveTo(inRange(time))
    }

    private fun moveTo(time: Long) {
        baseTime = time
        if (startedAtNano >= 0) {
            startedAtNano = System.nanoTime()
        }
    }
}
