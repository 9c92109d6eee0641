/*
 * Callable that marks the reader's frame-rendered sync point as reached, passing null, when
 * invoked.
 */
package ly.img.android.serializer._3

import kotlin.jvm.functions.Function0

internal class FrameRenderedCallback(
    private val reader: IMGLYFileReader
) : Function0<Unit> {
    override fun invoke() {
        reader.frameRenderedSync.let {
            it.markSyncPointReached(null)
        }
    }
}
