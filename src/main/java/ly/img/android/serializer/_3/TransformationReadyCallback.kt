/*
 * Callable that marks the reader's transform sync point as reached, passing null, when invoked.
 */
package ly.img.android.serializer._3

import kotlin.jvm.functions.Function0

internal class TransformationReadyCallback(
    private val reader: IMGLYFileReader
) : Function0<Unit> {
    override fun invoke() {
        reader.transformSync.let {
            it.markSyncPointReached(null)
        }
    }
}
