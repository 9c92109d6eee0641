/*
 * Callback that takes a job and a Throwable and ignores both.
 */
package ly.img.android.pesdk.backend.operator.headless

internal object OnJobErrorEmpty : (RenderJob, Throwable) -> Unit {
    override fun invoke(p1: RenderJob, p2: Throwable) {}
}
