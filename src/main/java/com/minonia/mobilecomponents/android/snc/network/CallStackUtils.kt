package com.minonia.mobilecomponents.android.snc.network

/**
 * The calling thread's stack, for logs that need to show where a call came from.
 */
object CallStackUtils {

    /**
     * The current thread's stack frames below this call, one frame a line.
     */
    @JvmStatic
    fun getCallStack(): String {
        val frames = Thread.currentThread().stackTrace
        val builder = StringBuilder()
        // Frames 0 and 1 are Thread.getStackTrace and this method.
        for (i in 2 until frames.size) {
            builder.append("\tat ").append(frames[i]).append('\n')
        }
        return builder.toString()
    }
}
