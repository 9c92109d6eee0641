package ly.img.android.pesdk.backend.operator.headless

/**
 * A job of the [HeadlessRendererQueue], known by its id.
 */
interface RenderJob {
    /** The id the queue keeps the job under. */
    val renderJobId: Int

    /**
     * Whether the job renders on and on: a continuous job stays at the head of the queue and is
     * processed again on the next pass, instead of being done after one pass.
     */
    fun isContinuous(): Boolean
}
