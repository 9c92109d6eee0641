/*
 * Scatters tinted images around a text area using a normalised 1000 by 1000 space. draw first
 * marks the region the text occupies, then tries random positions. A particle is kept only if it
 * misses that region and every particle kept so far. Each kept particle's inset frame is then
 * scaled back to pixels and filled with a randomly chosen image at a random alpha. The random
 * generator is read in a fixed order: positions first, then an image index and an alpha for each
 * particle.
 */
package ly.img.android.pesdk.backend.text_design.model.background

import android.graphics.Canvas
import android.graphics.Paint

import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.random.ParkMillerRandom
import ly.img.android.pesdk.backend.text_design.model.SizeValue
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode
import ly.img.android.pesdk.kotlin_extension.applyTint
import ly.img.android.pesdk.kotlin_extension.drawImage

/**
 * Scatters randomly chosen images around the text area without letting them overlap
 * the text or each other.
 */
open class TextDesignParticlesBackground(
  private val images: List<ImageSource>,
  private val density: Float = 0.04f,
  private val count: Int = 50
) : BackgroundRenderer {

    /**
     * Because draw is final, subclasses can change only the images, density and count passed to
     * the constructor, not how particles are placed or drawn.
     */
    final override fun draw(canvas: Canvas, sizeValue: SizeValue, relativeInsets: MultiRect, tintColor: Int, random: ParkMillerRandom) {
        if (images.isEmpty()) {
            throw RuntimeException("Images are empty!")
        }

        // Area reserved for the text, in a normalised 1000 x 1000 space.
        val normalisedBounds = MultiRect.obtainWithBounds(0f, 0f, 1000f, 1000f)
        normalisedBounds.apply {
            // Only the top and bottom insets are multiplied by sizeValue.aspectRatio. The left and
            // right insets are simply the relative value times 1000.
            setTopClamped(top + (sizeValue.aspectRatio * (relativeInsets.top * 1000f)).roundToInt())
            setLeftClamped(left + (1000f * relativeInsets.left).roundToInt())
            setRightClamped(right - (1000f * relativeInsets.right).roundToInt())
            setBottomClamped(bottom - (sizeValue.aspectRatio * (relativeInsets.bottom * 1000f)).roundToInt())
        }

        val particles = arrayListOf<TextDesignParticle>()
        // At most 1000 placement attempts are made to reach the wanted particle count.
        var attempts = 0
        while (particles.size < count) {
            // Candidates that hit the text region or another particle are dropped, so a high
            // density or a large count can end with fewer than count particles once 1000 attempts
            // are used up.
            if (attempts++ >= 1000) {
                break
            }
            // With the default density of 0.04, particleSize is 40, used as a half-width, so each
            // particle is 80 units wide. x is picked from 40 to 960 so the particle stays inside
            // the normalised space. The half-height is the same value times aspectRatio.
            val particleSize = (density * 1000).roundToInt()
            val particleSizeHeight = (sizeValue.aspectRatio * (density * 1000)).roundToInt()
            val x = random.nextInRange(particleSize..(1000 - particleSize))
            val y = random.nextInRange(particleSizeHeight..(1000 - particleSizeHeight))

            val particle = MultiRect.obtainWithBounds(
                x - particleSize.toFloat(), y - particleSizeHeight.toFloat(),
                x + particleSize.toFloat(), y + particleSizeHeight.toFloat()
            )

            if (!particle.intersect(normalisedBounds)) {
                val intersectsWithOtherParticle = particles.any { particle.intersect(it.frame) }
                if (!intersectsWithOtherParticle) {
                    particles.add(TextDesignParticle(particle))
                }
            }
        }
        normalisedBounds.recycle()

        paint.applyTint(tintColor)

        canvas.save()

        for (particle in particles) {
            val image = images[random.nextInt(images.size)]
            // Each particle sets its own alpha, between 140 and 230, on the paint shared by the
            // whole loop.
            paint.alpha = random.nextInRange(140..230)
            val insetFrame = particle.insetFrame
            insetFrame.scaleXY(sizeValue.width / 1000f, sizeValue.height / 1000f)
            canvas.drawImage(image, insetFrame, paint, ImageDrawMode.FIT, null)
            // Each insetFrame read makes a new copy, so the rect that was drawn is recycled here.
            insetFrame.recycle()
        }

        // This restore pairs with the save before the loop.
        canvas.restore()
    }

    private val paint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }
}
