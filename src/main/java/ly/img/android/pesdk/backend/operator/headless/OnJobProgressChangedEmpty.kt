/*
 * Callback that takes a RenderJob and ignores it when called.
 */
package ly.img.android.pesdk.backend.operator.headless

internal object OnJobProgressChangedEmpty : (RenderJob) -> Unit {
    override fun invoke(p1: RenderJob) {}
}
