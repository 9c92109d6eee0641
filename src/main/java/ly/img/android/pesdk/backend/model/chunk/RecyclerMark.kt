/*
 * Pooled mark that holds one content value and an owner link; recycling frees the content and
 * hands the mark back to the shared companion pool, whose release hook clears it again.
 */
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcelable

internal class RecyclerMark : Recyclable {
    var owner: Recyclable? = null
    override fun getListener(): Recyclable? = owner
    override fun setListener(listener: Recyclable?) { owner = listener }
    private var content: Any? = null
    var next: Recyclable = this

    override fun recycle() {
        // Only Rect and Bitmap contents are freed; any other content is simply dropped.
        when (val content = content) {
            null -> {
            }
            is Rect -> RectRecycler.recycle(content)
            is Bitmap -> content.recycle()
        }
        content = null

        Companion.recycle(this)
    }

    override fun onReleased() {
        content = null
        // Pointing next back at the mark itself leaves a pooled mark unlinked.
        next = this
    }

    fun setContent(content: Parcelable) {
        this.content = content
    }

    companion object : ObjectPool<RecyclerMark>(10_000, { RecyclerMark() })
}
