package ly.img.android.pesdk.backend.operator.headless

import ly.img.android.pesdk.utils.LockedListAccess

/**
 * Hears of the [HeadlessRendererQueue]'s events. Each member answers the function the queue
 * calls for that event; an event the listener does not override is ignored.
 */
interface RenderQueueListener {
    /** Called when the queue has no job left. */
    fun onDone(): () -> Unit = {}

    /** Called with a job that is done and has left the queue. */
    fun onJobDone(): (RenderJob) -> Unit = OnJobDoneEmpty

    /** Called with a job that failed and the error; the job leaves the queue afterwards. */
    fun onJobError(): (RenderJob, Throwable) -> Unit = OnJobErrorEmpty

    /** Called with a continuous job after each pass. */
    fun onJobProgressChanged(): (RenderJob) -> Unit = OnJobProgressChangedEmpty

    /** Called with the queue's job list whenever jobs leave it. */
    fun onJobListChanged(): (LockedListAccess<RenderJob>) -> Unit = OnJobListChangedEmpty
}
