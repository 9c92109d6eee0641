package ly.img.android.pesdk.backend.operator.headless

/**
 * The queue's own side of a [RenderJob]: what the job holds on the render thread is freed there
 * by [cleanUp] when the job fails.
 */
abstract class JobImp(override val renderJobId: Int) : RenderJob {
    /** Frees what the job holds; runs on the render thread. */
    abstract fun cleanUp()
}
