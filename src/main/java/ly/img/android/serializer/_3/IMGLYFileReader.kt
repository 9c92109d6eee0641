package ly.img.android.serializer._3

/**
 * Reads a serialized editor file back into the settings. While reading it waits at two sync
 * points: until the transformation is ready ([transformSync]) and until a frame has been rendered
 * ([frameRenderedSync]); [TransformationReadyCallback] and [FrameRenderedCallback] release them.
 */
class IMGLYFileReader {

    val transformSync = SyncPoint()
    val frameRenderedSync = SyncPoint()

    /**
     * A point the reader waits at until another thread marks it reached, with an optional value.
     */
    class SyncPoint {
        @Volatile
        var isReached = false
            private set

        @Volatile
        var value: Any? = null
            private set

        fun markSyncPointReached(value: Any?) {
            this.value = value
            isReached = true
        }
    }

    companion object {
        /**
         * The two state event handlers of the reader (see [ReaderEventListener]); each hands the event name and its
         * flag to the given function.
         */
        @JvmStatic
        fun d(function: Function2<String, Boolean, *>, event: String, flag: Boolean) {
            function.invoke(event, flag)
        }

        @JvmStatic
        fun e(function: Function2<String, Boolean, *>, event: String, flag: Boolean) {
            function.invoke(event, flag)
        }
    }
}
