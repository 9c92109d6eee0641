package ly.img.android.pesdk.backend.text_design.model.background

import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * A single particle placed by [TextDesignParticlesBackground].
 */
internal class TextDesignParticle(val frame: MultiRect) {

    /** A new copy of [frame], shrunk on every side by a tenth of its width. */
    val insetFrame: MultiRect
        get() {
            // The trim comes from the width only, so in a tall frame the top and bottom gaps match
            // the side gaps.
            val trim = frame.width() * 0.1f
            val bounds = MultiRect.obtainCopy(frame)
            bounds.setTopClamped(bounds.top + trim)
            bounds.setLeftClamped(bounds.left + trim)
            bounds.setRightClamped(bounds.right - trim)
            bounds.setBottomClamped(bounds.bottom - trim)
            return bounds
        }

    /**
     * Two particles are equal when their frames are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextDesignParticle) return false

        if (frame != other.frame) return false

        return true
    }

    override fun hashCode(): Int {
        return frame.hashCode()
    }

    override fun toString(): String {
        return "TextDesignParticle(frame=$frame)"
    }
}
