/*
 * Applies a focus blur (gaussian, radial, mirrored or linear, as chosen in FocusSettings) to the
 * source image on the GPU, or hands back the source texture unchanged when the mode is NO_FOCUS.
 * doOperation first fills sourceVirtualMipMapTexture with up to eight padded slices, where slice i
 * holds the requested region at 1/2^i of the output size and each slice is fetched through
 * requestSourceAsTexture. A blur program then makes two passes. The first draws from the source
 * slices into slices of preStepVirtualMipMapTexture that have the same sizes, with delta 0.5. The
 * second draws from those pre-step slices into frameBufferTexture with delta -0.5 and zero
 * padding, and that texture, sized to the requested width and height, is the result.
 * regionRectBuffer and tempPoints are scratch state shared by every path and are overwritten on
 * each call.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.opengl.textures.GlVirtualMipMapTexture
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.models.CompositionModel
import ly.img.android.pesdk.backend.operator.rox.models.OperationModel
import ly.img.android.pesdk.backend.opengl.programs.GlProgramGaussianBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramLinearBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramMirroredBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramRadialBlur
import ly.img.android.pesdk.utils.LayerRect
import kotlin.math.ceil
import kotlin.math.log2

/**
 * doOperation and estimatedMemoryConsumptionFactor are final, so subclasses cannot change the
 * pipeline itself. renderLinearBlur and renderRadialBlur are protected, and they depend on state
 * that doOperation prepares first.
 */
open class RoxFocusOperation() : RoxGlOperation() {

    /**
     * Read only through estimatedMemoryConsumptionFactor at the end of the class.
     */
    private val estimatedMemoryFactor = 2f

    /**
     * There is one program per blur mode. Each one goes through the same sequence: texture type,
     * useProgram, region, size and radius uniforms, a padded first pass and an unpadded second
     * pass.
     */
    private val radialBlurProgram by SetupInit { GlProgramRadialBlur() }
    private val linearBlurProgram by SetupInit { GlProgramLinearBlur() }
    private val mirroredBlurProgram by SetupInit { GlProgramMirroredBlur() }
    private val gaussianBlurProgram by SetupInit { GlProgramGaussianBlur() }
    /**
     * Holds the padded source slices built at the start of doOperation. Every blur path reads its
     * width, height, tile border and target slice count, so this texture must be filled before any
     * render method runs.
     */
    private val sourceVirtualMipMapTexture by SetupInit { GlVirtualMipMapTexture() }
    /**
     * Holds the first-pass blur result. Its slice layout is recomputed from the source texture on
     * every blur call, so its slice sizes always match the slices it is drawn from.
     */
    private val preStepVirtualMipMapTexture by SetupInit { GlVirtualMipMapTexture() }
    /**
     * The output of every blurring mode. It is created at 1x1 and resized in doOperation to the
     * requested output size before any pass draws into it.
     */
    private val frameBufferTexture by SetupInit {
        val result = GlFrameBufferTexture(1, 1)
        // Linear filtering with edge clamping, so reads beyond the texture border repeat the edge
        // pixels instead of wrapping around.
        result.setTextureParams(
            GLES20.GL_LINEAR, GLES20.GL_LINEAR,
            GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE)
        result
    }

    /**
     * Each state object is fetched from stateHandler on first access and kept for later calls.
     */
    private val editorShowState by lazy { stateHandler.obtainState(EditorShowState::class.java) }
    private val focusSettings by lazy { stateHandler.obtainState(FocusSettings::class.java) }
    private val transformSettings by lazy { stateHandler.obtainState(TransformSettings::class.java) }
    /**
     * Scratch start and end points (x0, y0, x1, y1) for the line uniforms of the linear and
     * mirrored modes. Each of those paths overwrites all four values before use.
     */
    private val tempPoints = FloatArray(4)
    /**
     * Shared scratch rect. doOperation also uses it as renderRect, and every setupRegion call
     * receives it too, so any value read from it has to be read before the next setupRegion call.
     */
    private val regionRectBuffer = MultiRect.obtain()

    /**
     * Blurs the source slices into frameBufferTexture along a line set by layerRect. The line
     * starts at the focus center and ends outerRadius - innerRadius away from it, rotated by
     * layerRect.rotation. Precondition: doOperation must already have built
     * sourceVirtualMipMapTexture and sized frameBufferTexture, because every size here is read
     * from them.
     */
    protected fun renderLinearBlur(blurSize: Float, regionRect: MultiRect, layerRect: LayerRect) {
        val x1_p = layerRect.centerX
        val y1_p = layerRect.centerY
        val angle = layerRect.rotation
        val th = layerRect.outerRadius - layerRect.innerRadius
        val radius = blurSize

        tempPoints[0] = x1_p
        tempPoints[1] = y1_p
        tempPoints[2] = x1_p
        // Before rotation the end point sits th above the center. For example, center (400, 300)
        // with radii 50 and 150 gives th 100 and an end point of (400, 200).
        tempPoints[3] = y1_p - th

        // Both points are rotated by angle about the center, so the start stays put and only the
        // end point moves. The pooled transformation is recycled right after mapping.
        val rotArr = PooledTransformation.obtain()
        rotArr.setRotate(angle, x1_p, y1_p)
        rotArr.mapPoints(tempPoints)
        rotArr.recycle()

        // The program is configured for the source's slice count and activated before its region,
        // size, radius and line uniforms are set.
        linearBlurProgram.setTextureType(
            textureType = GlVirtualMipMapTexture.VirtualTextureType.TEXTURE_CHOICE,
            sliceCount = sourceVirtualMipMapTexture.sliceCount)
        linearBlurProgram.useProgram()
        linearBlurProgram.setupRegion(regionRect, regionRectBuffer, sourceVirtualMipMapTexture.textureWidth, sourceVirtualMipMapTexture.textureHeight)
        linearBlurProgram.setUniformSize(sourceVirtualMipMapTexture.textureWidth, sourceVirtualMipMapTexture.textureHeight)
        linearBlurProgram.setUniformRadius(radius)
        linearBlurProgram.setUniformStartPosition(tempPoints[0], tempPoints[1])
        linearBlurProgram.setUniformEndPosition(tempPoints[2], tempPoints[3])

        // The pre-step texture copies the source's tile border and target slice count. With the
        // same formulas, its slices get the same sizes and borders as the source slices drawn into
        // them.
        val pmt = preStepVirtualMipMapTexture
        val endVirtTextureW = sourceVirtualMipMapTexture.textureWidth
        val endVirtTextureH = sourceVirtualMipMapTexture.textureHeight
        val sourceOriginalSquareTileSize = sourceVirtualMipMapTexture.tileBorder
        val sourceMaxSlices = sourceVirtualMipMapTexture.targetSliceCount
        pmt.tileBorder = sourceOriginalSquareTileSize
        pmt.targetSliceCount = sourceMaxSlices
        val upperBound = Math.max(endVirtTextureW, endVirtTextureH)
        // The space the full output needs plus the widest possible border. For example, 4000 + (1
        // shl 5) * 5 = 4160.
        val minimumSize = upperBound + (1 shl sourceMaxSlices) * sourceOriginalSquareTileSize

        // query the GPU texture size limit only once
        if (GlTexture.getMaxTextureSize() == 0) {
            val tmpInt = IntArray(1)
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, tmpInt, 0)
            GlTexture.setHardwareMaxTextureSize(tmpInt[0])
            GlTexture.setMaxTextureSize(Math.min(GlTexture.getMaxTextureSize(), GlTexture.getTextureSizeLimit()))
        }
        // Half of the GPU texture limit is the size budget for this calculation.
        val maxImageTextureSize = GlTexture.getMaxTextureSize() / 2.0
        // The slice count that fits the budget, capped at 8 and never below 1. For example, with a
        // 4096 limit, 4160 / 2048.0 ≈ 2.03, log2 gives about 1.02, ceil gives 2 and adding 1 gives
        // 3. Any ratio at or below 1 gives 1.
        val maxSlices = Math.min(8, Math.ceil(log2(Math.max(minimumSize / maxImageTextureSize, 1.0))).toInt() + 1)

        pmt.sliceCount = maxSlices
        pmt.textureWidth = endVirtTextureW
        pmt.textureHeight = endVirtTextureH

        // True when fewer slices fit than the source targets. Only in that case does the last
        // slice get a wider border.
        val useInterpolatedSecondLast = sourceMaxSlices > pmt.sliceCount

        for (i in 0 until pmt.sliceCount) {
            val sliceDivide = (1 shl i)
            // isSecondLast is true for at most one slice: the last one, and only when slices were
            // cut.
            val isSecondLast = useInterpolatedSecondLast && i == pmt.sliceCount - 1

            // The wider border grows with the number of missing levels. With a target of 5, 3
            // actual slices and border 5, slice 2 gets (1 shl 3) * 5 = 40. The infix shl binds
            // more loosely than minus, so the shift amount is sourceMaxSlices - i.
            val squareTileBorder = if (isSecondLast) {
                (1 shl sourceMaxSlices - i) * sourceOriginalSquareTileSize
            } else {
                sourceOriginalSquareTileSize
            }

            val pureTileSize = squareTileBorder * 2
            // Slice i is the output size divided by 2^i, plus the border on both sides, and at
            // least 1 pixel. For example, width 1000 at i = 1 with border 5 gives 500 + 10 = 510.
            val renderTextureW = Math.max(endVirtTextureW / sliceDivide + pureTileSize, 1)
            val renderTextureH = Math.max(endVirtTextureH / sliceDivide + pureTileSize, 1)

            // sliceData keeps four ints per slice, starting at i * 4: width, height, border and
            // twice the border.
            pmt.sliceData.set(i * 4, renderTextureW)
            pmt.sliceData.set(i * 4 + 1, renderTextureH)
            pmt.sliceData.set(i * 4 + 2, squareTileBorder)
            pmt.sliceData.set(i * 4 + 3, pureTileSize)

            pmt.sliceTextures[i].let {
                val tmpFrameBufferTexture = it as GlFrameBufferTexture

                // With a single slice the filter is LINEAR_MIPMAP_LINEAR, the widened last slice
                // gets LINEAR_MIPMAP_NEAREST, and every other slice uses plain LINEAR.
                if (pmt.sliceCount == 1) {
                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                } else if (isSecondLast) {
                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                } else {
                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR)
                }
            }

            (pmt.sliceTextures[i] as GlFrameBufferTexture).let {
                // The texture is resized before startRecord, so the pass draws into a target of
                // the new slice size.
                it.changeSize(renderTextureW, renderTextureH)

                try {

                    // stopRecord sits in finally, so recording always ends. Any exception from
                    // setup or draw is only printed, and the loop moves on to the next slice.
                    it.startRecord(0, true)

                    GlVirtualMipMapTexture.SliceInfo.obtain().apply {
                        width = renderTextureW
                        height = renderTextureH
                        // The absolute padding is the border scaled back to full output pixels.
                        // For example, border 5 at sliceDivide 4 gives 20.
                        paddingTop = squareTileBorder * sliceDivide
                        paddingBottom = squareTileBorder * sliceDivide
                        paddingLeft = squareTileBorder * sliceDivide
                        paddingRight = squareTileBorder * sliceDivide
                        segment = sliceDivide
                        // The relative padding is the border as a fraction of this slice's own
                        // size. For example, 5 / 510 ≈ 0.0098.
                        paddingToSizeYTop = squareTileBorder.toFloat() / renderTextureH
                        paddingToSizeXLeft = squareTileBorder.toFloat() / renderTextureW
                        paddingToSizeXRight = squareTileBorder.toFloat() / renderTextureW
                        paddingToSizeYBottom = squareTileBorder.toFloat() / renderTextureH
                    }.let { sliceInfo ->
                        linearBlurProgram.setUniformPadding(sliceInfo.paddingToSizeXLeft, sliceInfo.paddingToSizeYTop, sliceInfo.paddingToSizeXRight, sliceInfo.paddingToSizeYBottom)
                        // First pass: the padding fractions of this slice, delta 0.5 and the
                        // source slices as input. The SliceInfo goes back to its pool after the
                        // draw.
                        linearBlurProgram.setUniformDelta(0.5f)
                        linearBlurProgram.setUniformImage(sourceVirtualMipMapTexture)
                        linearBlurProgram.draw()
                        sliceInfo.recycle()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    it.stopRecord()
                }
            }
        }

        // unused slice slots repeat the data of the last slice
        for (i in pmt.sliceCount until 8) {
            // The loop fills slots sliceCount through 7 so that all eight four-int entries hold
            // real sizes. sliceCount is always at least 1, so the last real slice's index is never
            // negative.
            pmt.sliceData.set(i * 4, pmt.sliceData.get((pmt.sliceCount - 1) * 4))
            pmt.sliceData.set(i * 4 + 1, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 1))
            pmt.sliceData.set(i * 4 + 2, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 2))
            pmt.sliceData.set(i * 4 + 3, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 3))
        }

        // Second pass: the pre-step slices are the input and frameBufferTexture is the output.
        // Padding is zero because the output has no border, and delta is -0.5.
        frameBufferTexture.let {
            try {
                it.startRecord(0, true)

                linearBlurProgram.setUniformPadding(0f, 0f, 0f, 0f)
                linearBlurProgram.setUniformDelta(-0.5f)
                linearBlurProgram.setUniformImage(preStepVirtualMipMapTexture)
                linearBlurProgram.draw()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                it.stopRecord()
            }
        }
    }

    /**
     * Radial form of the same two-pass blur around the layerRect center. innerRadius is passed as
     * the inner radius and outerRadius - innerRadius as the gradient radius; for example, radii
     * 100 and 250 give 100 and 150. The preconditions are the same as for renderLinearBlur.
     */
    protected fun renderRadialBlur(blurSize: Float, regionRect: MultiRect, layerRect: LayerRect) {
        val x1_p = layerRect.centerX
        val y1_p = layerRect.centerY
        val sx = layerRect.innerRadius
        val sy = layerRect.outerRadius - layerRect.innerRadius
        val radius = blurSize

        // The program setup follows the same order as the linear path, with a center point instead
        // of line endpoints.
        radialBlurProgram.setTextureType(
            textureType = GlVirtualMipMapTexture.VirtualTextureType.TEXTURE_CHOICE,
            sliceCount = sourceVirtualMipMapTexture.sliceCount)
        radialBlurProgram.useProgram()
        radialBlurProgram.setupRegion(regionRect, regionRectBuffer, sourceVirtualMipMapTexture.textureWidth, sourceVirtualMipMapTexture.textureHeight)
        radialBlurProgram.setUniformSize(sourceVirtualMipMapTexture.textureWidth, sourceVirtualMipMapTexture.textureHeight)
        radialBlurProgram.setUniformRadius(radius)
        radialBlurProgram.setUniformInnerRadius(sx)
        radialBlurProgram.setUniformGradientRadius(sy)
        radialBlurProgram.setUniformCenter(x1_p, y1_p)

        // The pre-step slice layout is recomputed exactly as in renderLinearBlur, so both passes
        // see the same slice sizes.
        val pmt = preStepVirtualMipMapTexture
        val endVirtTextureW = sourceVirtualMipMapTexture.textureWidth
        val endVirtTextureH = sourceVirtualMipMapTexture.textureHeight
        val sourceOriginalSquareTileSize = sourceVirtualMipMapTexture.tileBorder
        val sourceMaxSlices = sourceVirtualMipMapTexture.targetSliceCount
        pmt.tileBorder = sourceOriginalSquareTileSize
        pmt.targetSliceCount = sourceMaxSlices
        val upperBound = Math.max(endVirtTextureW, endVirtTextureH)
        // For example, a 2000-pixel side with a target of 3 slices and border 5 gives 2000 + (1
        // shl 3) * 5 = 2040.
        val minimumSize = upperBound + (1 shl sourceMaxSlices) * sourceOriginalSquareTileSize

        // query the GPU texture size limit only once
        if (GlTexture.getMaxTextureSize() == 0) {
            val tmpInt = IntArray(1)
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, tmpInt, 0)
            GlTexture.setHardwareMaxTextureSize(tmpInt[0])
            GlTexture.setMaxTextureSize(Math.min(GlTexture.getMaxTextureSize(), GlTexture.getTextureSizeLimit()))
        }
        val maxImageTextureSize = GlTexture.getMaxTextureSize() / 2.0
        // With a 4096 limit the budget is 2048. A size of 2040 gives a ratio below 1, so max
        // raises it to 1, log2 gives 0 and the result is a single slice.
        val maxSlices = Math.min(8, Math.ceil(log2(Math.max(minimumSize / maxImageTextureSize, 1.0))).toInt() + 1)

        pmt.sliceCount = maxSlices
        pmt.textureWidth = endVirtTextureW
        pmt.textureHeight = endVirtTextureH

        // Continuing the example, target 3 is more than 1 actual slice, so slice 0 is also the
        // last. Its border becomes (1 shl 3) * 5 = 40.
        val useInterpolatedSecondLast = sourceMaxSlices > pmt.sliceCount
        for (i in 0 until pmt.sliceCount) {
            val sliceDivide = (1 shl i)
            val isSecondLast = useInterpolatedSecondLast && i == pmt.sliceCount - 1

            val squareTileBorder = if (isSecondLast) {
                (1 shl sourceMaxSlices - i) * sourceOriginalSquareTileSize
            } else {
                sourceOriginalSquareTileSize
            }

            val pureTileSize = squareTileBorder * 2
            val renderTextureW = Math.max(endVirtTextureW / sliceDivide + pureTileSize, 1)
            val renderTextureH = Math.max(endVirtTextureH / sliceDivide + pureTileSize, 1)

            pmt.sliceData.set(i * 4, renderTextureW)
            pmt.sliceData.set(i * 4 + 1, renderTextureH)
            pmt.sliceData.set(i * 4 + 2, squareTileBorder)
            pmt.sliceData.set(i * 4 + 3, pureTileSize)

            pmt.sliceTextures[i].let {
                val tmpFrameBufferTexture = it as GlFrameBufferTexture

                // The sliceCount == 1 test comes first, so a single widened slice still gets
                // LINEAR_MIPMAP_LINEAR rather than LINEAR_MIPMAP_NEAREST.
                if (pmt.sliceCount == 1) {
                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                } else if (isSecondLast) {
                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                } else {
                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR)
                }
            }

            (pmt.sliceTextures[i] as GlFrameBufferTexture).let {
                // Each pre-step slice is resized to the size just stored in sliceData before it is
                // drawn.
                it.changeSize(renderTextureW, renderTextureH)

                try {

                    it.startRecord(0, true)

                    GlVirtualMipMapTexture.SliceInfo.obtain().apply {
                        width = renderTextureW
                        height = renderTextureH
                        paddingTop = squareTileBorder * sliceDivide
                        paddingBottom = squareTileBorder * sliceDivide
                        paddingLeft = squareTileBorder * sliceDivide
                        paddingRight = squareTileBorder * sliceDivide
                        segment = sliceDivide
                        paddingToSizeYTop = squareTileBorder.toFloat() / renderTextureH
                        paddingToSizeXLeft = squareTileBorder.toFloat() / renderTextureW
                        paddingToSizeXRight = squareTileBorder.toFloat() / renderTextureW
                        paddingToSizeYBottom = squareTileBorder.toFloat() / renderTextureH
                    }.let { sliceInfo ->
                        radialBlurProgram.setUniformPadding(sliceInfo.paddingToSizeXLeft, sliceInfo.paddingToSizeYTop, sliceInfo.paddingToSizeXRight, sliceInfo.paddingToSizeYBottom)
                        // Here the image uniform is set before delta. The order of these setters
                        // differs from the linear path, but all of them are set before draw.
                        radialBlurProgram.setUniformImage(sourceVirtualMipMapTexture)
                        radialBlurProgram.setUniformDelta(0.5f)
                        radialBlurProgram.draw()
                        sliceInfo.recycle()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    it.stopRecord()
                }
            }
        }

        // unused slice slots repeat the data of the last slice
        for (i in pmt.sliceCount until 8) {
            // This tail fill matches the one in renderLinearBlur: all eight slots end up holding
            // real slice data.
            pmt.sliceData.set(i * 4, pmt.sliceData.get((pmt.sliceCount - 1) * 4))
            pmt.sliceData.set(i * 4 + 1, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 1))
            pmt.sliceData.set(i * 4 + 2, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 2))
            pmt.sliceData.set(i * 4 + 3, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 3))
        }

        // Second radial pass into the output: zero padding, the pre-step slices as the image,
        // delta -0.5.
        frameBufferTexture.let {
            try {
                it.startRecord(0, true)

                radialBlurProgram.setUniformPadding(0f, 0f, 0f, 0f)
                radialBlurProgram.setUniformImage(preStepVirtualMipMapTexture)
                radialBlurProgram.setUniformDelta(-0.5f)
                radialBlurProgram.draw()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                it.stopRecord()
            }
        }
    }

    /**
     * For NO_FOCUS this returns the source as is. In every other mode it rebuilds the source
     * slices, sizes frameBufferTexture, sets up a LayerRect from the crop and focus settings, and
     * runs the blur for that mode. It then returns the shared frameBufferTexture field, whose
     * contents the next call replaces.
     */
    final override fun doOperation(requested: CompositionModel): GlTexture {

        val mode = focusSettings.getFocusMode()

        if (mode == FocusSettings.MODE.NO_FOCUS) {
            // A copy of the request fetches the unblurred source and is recycled once the texture
            // is obtained.
            val sourceRequest = OperationModel.obtain(requested)
            val sourceTexture = requestSourceAsTexture(sourceRequest)
            sourceRequest.recycle()
            return sourceTexture
        }
        // A single copy of the request is reused for every slice fetch below. Only its region and
        // sample size change per slice, and it is recycled after the loop.
        val originalOperation = OperationModel.obtain(requested)

        val renderRect = regionRectBuffer
        // The reference length divides both the slice count formula and the blur size below.
        val targetTextureLength = 20f

        run {
            // regionRectBuffer is reset to editorShowState.imageRect before the slice count is
            // computed from it.
            renderRect.set(editorShowState.imageRect)
            // The shorter side of the image rect, measured in source samples.
            val textureLength = Math.min(renderRect.width(), renderRect.height()) / requested.sourceSampling

            // Example: textureLength 2000 gives log2(2000 / 20 / 5) = log2(20), which rounds up to
            // 5 slices. A short side under 100 is raised to 1 slice.
            val slices = Math.max(1, ceil(log2(textureLength / targetTextureLength / 5)).toInt())

            sourceVirtualMipMapTexture.scaleX = 1f
            sourceVirtualMipMapTexture.scaleY = 1f
            // The source texture is rebuilt from the request on every call. Its scale is reset to
            // 1 first and set again below from the region.
            sourceVirtualMipMapTexture.let { pmt ->
                val ettw = requested.width
                val etth = requested.height
                val imageRect = requested.region
                // Preview uses one slice and no border. Full renders use the computed slice count
                // and a 5-pixel border.
                val maxSlices = if (requested.isPreviewMode)
                    1
                else
                    slices
                val squareTileBorder2 =
                    if (requested.isPreviewMode)
                        0
                    else
                        5

                pmt.tileBorder = squareTileBorder2
                pmt.targetSliceCount = maxSlices

                val upperBound = Math.max(ettw, etth)
                val sourceOriginalSquareTileSize = squareTileBorder2
                // For example, a preview 1920 wide gives 1920 + (1 shl 1) * 0 = 1920, which fits a
                // 4096 limit as a single slice.
                val minimumSize = upperBound + (1 shl maxSlices) * sourceOriginalSquareTileSize

                // query the GPU texture size limit only once
                if (GlTexture.getMaxTextureSize() == 0) {
                    val tmpInt = IntArray(1)
                    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, tmpInt, 0)
                    GlTexture.setHardwareMaxTextureSize(tmpInt[0])
                    GlTexture.setMaxTextureSize(Math.min(GlTexture.getMaxTextureSize(), GlTexture.getTextureSizeLimit()))
                }
                // This uses the same half-limit budget, eight-slice cap and floor of one as the
                // render methods.
                val maxImageTextureSize2 = GlTexture.getMaxTextureSize() / 2.0
                val maxSlices3 = Math.min(8, Math.ceil(log2(Math.max(minimumSize / maxImageTextureSize2, 1.0))).toInt() + 1)

                pmt.sliceCount = maxSlices3
                pmt.textureWidth = ettw
                pmt.textureHeight = etth

                // Here maxSlices is the target slice count and maxSlices3 is the count that fits
                // the budget.
                val useInterpolatedSecondLast = maxSlices > pmt.sliceCount

                // Region units per output pixel. For example, a region 4000 wide rendered at 1000
                // gives scaleX 4.
                pmt.scaleX = imageRect.width() / ettw
                pmt.scaleY = imageRect.height() / etth
                for (i in 0 until pmt.sliceCount) {
                    val sliceDivide = (1 shl i)
                    // As in the render methods, only the last slice can take the wider border, and
                    // only when slices were cut.
                    val isSecondLast = useInterpolatedSecondLast && i == pmt.sliceCount - 1

                    // This uses the same widened-border rule as the blur passes, so the pre-step
                    // slices later match these slices exactly.
                    val squareTileBorder = if (isSecondLast) {
                        (1 shl maxSlices - i) * sourceOriginalSquareTileSize
                    } else {
                        sourceOriginalSquareTileSize
                    }

                    val pureTileSize = squareTileBorder * 2
                    // Slice sizes follow the same formula as the pre-step slices: output size over
                    // 2^i plus twice the border.
                    val renderTextureW = Math.max((ettw / sliceDivide) + pureTileSize, 1)
                    val renderTextureH = Math.max((etth / sliceDivide) + pureTileSize, 1)

                    pmt.sliceData.set(i * 4, renderTextureW)
                    pmt.sliceData.set(i * 4 + 1, renderTextureH)
                    pmt.sliceData.set(i * 4 + 2, squareTileBorder)
                    pmt.sliceData.set(i * 4 + 3, pureTileSize)

                    pmt.sliceTextures[i].let {
                        val tmpFrameBufferTexture = it as GlFrameBufferTexture

                        // Filter choice follows the same three cases as in the blur passes.
                        if (pmt.sliceCount == 1) {
                            tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                        } else if (isSecondLast) {
                            tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                        } else {
                            tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR)
                        }
                    }

                    (pmt.sliceTextures[i] as GlFrameBufferTexture).let {
                        // The slice texture is resized first, then recorded into while the source
                        // for this slice is copied in.
                        it.changeSize(renderTextureW, renderTextureH)

                        try {

                            it.startRecord(0, true)

                            GlVirtualMipMapTexture.SliceInfo.obtain().apply {
                                width = renderTextureW
                                height = renderTextureH
                                // Padding in full output pixels; for example, border 5 at
                                // sliceDivide 4 gives 20.
                                paddingTop = squareTileBorder * sliceDivide
                                paddingBottom = squareTileBorder * sliceDivide
                                paddingLeft = squareTileBorder * sliceDivide
                                paddingRight = squareTileBorder * sliceDivide
                                segment = sliceDivide
                                paddingToSizeYTop = squareTileBorder.toFloat() / renderTextureH
                                paddingToSizeXLeft = squareTileBorder.toFloat() / renderTextureW
                                paddingToSizeXRight = squareTileBorder.toFloat() / renderTextureW
                                paddingToSizeYBottom = squareTileBorder.toFloat() / renderTextureH
                            }.let { sliceInfo ->
                                val sliceRect = sliceInfo.rect
                                // The slice's fetch region is the requested region grown by the
                                // padding converted into region units, so the fetched source also
                                // covers the border. For example, padding 20 at scaleX 4 grows
                                // each side by 80.
                                sliceRect.copyFrom(imageRect)
                                sliceRect.expandEdges(
                                    sliceInfo.paddingLeft * pmt.scaleX,
                                    sliceInfo.paddingTop * pmt.scaleY,
                                    sliceInfo.paddingRight * pmt.scaleX,
                                    sliceInfo.paddingBottom * pmt.scaleY)

                                // The shared request copy takes this slice's region and the sample
                                // size from its SliceInfo before the source is requested.
                                originalOperation.setRegion(sliceInfo.rect)
                                originalOperation.setInSampleSize(sliceInfo.sampleSize)
                                // This local frameBufferTexture is the fetched source texture. It
                                // shadows the class field of the same name only inside this block.
                                val frameBufferTexture = requestSourceAsTexture(originalOperation)

                                // The slice texture is still recording, so the copy program draws
                                // the fetched source into it through the virtual texture's shape.
                                val sourceGlProgramOesC = pmt.shape
                                val copyProgram = pmt.copyProgram
                                sourceGlProgramOesC.enable(copyProgram)
                                copyProgram.setImage(frameBufferTexture)
                                sourceGlProgramOesC.draw()
                                sourceGlProgramOesC.disable()
                                sliceInfo.recycle()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            it.stopRecord()
                        }
                    }
                }

                // unused slice slots repeat the data of the last slice
                for (i in pmt.sliceCount until 8) {
                    pmt.sliceData.set(i * 4, pmt.sliceData.get((pmt.sliceCount - 1) * 4))
                    pmt.sliceData.set(i * 4 + 1, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 1))
                    pmt.sliceData.set(i * 4 + 2, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 2))
                    pmt.sliceData.set(i * 4 + 3, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 3))
                }
            }
        }
        // The request copy is released only after every slice has been fetched.
        originalOperation.recycle()

        // The output is sized to the source's virtual size, which was set from the requested width
        // and height above.
        frameBufferTexture.changeSize(sourceVirtualMipMapTexture.textureWidth, sourceVirtualMipMapTexture.textureHeight)


        sourceVirtualMipMapTexture.let { _ ->
            renderRect.set(editorShowState.imageRect)

            val transformation = transformSettings.cropTransformation
            // Inside run, unqualified members such as centerX, rotation and recycle() refer to
            // this LayerRect, and this is the LayerRect passed to the render methods.
            LayerRect.obtain().run {
                setTransformation(transformation, renderRect.width(), renderRect.height())
                // The crop transformation is recycled right after setTransformation and is not
                // touched again in this block.
                transformation.recycle()

                // The focus position and radii are converted to Float, and the angle is passed as
                // it is.
                setFocus(focusSettings.getFocusX().toFloat(), focusSettings.getFocusY().toFloat(),
                        focusSettings.getFocusAngle(),
                        focusSettings.getFocusInnerRadius().toFloat(),
                        focusSettings.getFocusOuterRadius().toFloat())

                // The blur scale is the image rect's shorter side over 20, which is the same
                // reference length used for the slice count.
                val blurSize = Math.min(renderRect.width(), renderRect.height()) / targetTextureLength
                // For example, a 2000 x 3000 image rect gives 2000 / 20 = 100. Intensity 0.5 then
                // gives 0.5 * 100 + 1 = 51, and intensity 0 still gives a radius of 1.
                val realBlurSize = focusSettings.getIntensity() * blurSize + 1

                // Every branch either returns frameBufferTexture or throws, so control never
                // reaches the end of doOperation. Each returning branch recycles the LayerRect
                // first.
                when (mode) {
                    FocusSettings.MODE.GAUSSIAN -> {
                        // The gaussian blur takes only a radius, with no center or line uniforms.
                        // Its two passes follow the same steps as renderLinearBlur, written out
                        // here with gaussianBlurProgram.
                        val imageRect = requested.region

                        gaussianBlurProgram.setTextureType(
                            textureType = GlVirtualMipMapTexture.VirtualTextureType.TEXTURE_CHOICE,
                            sliceCount = sourceVirtualMipMapTexture.sliceCount)
                        gaussianBlurProgram.useProgram()
                        // setupRegion gets regionRectBuffer here as well, after the blur size has
                        // already been read from it.
                        gaussianBlurProgram.setupRegion(imageRect, regionRectBuffer, sourceVirtualMipMapTexture.textureWidth, sourceVirtualMipMapTexture.textureHeight)
                        gaussianBlurProgram.setUniformSize(sourceVirtualMipMapTexture.textureWidth, sourceVirtualMipMapTexture.textureHeight)
                        gaussianBlurProgram.setUniformRadius(realBlurSize)

                        // The pre-step layout copies the source's border and target slice count,
                        // so each pre-step slice matches its source slice.
                        val pmt = preStepVirtualMipMapTexture
                        val endVirtTextureW = sourceVirtualMipMapTexture.textureWidth
                        val endVirtTextureH = sourceVirtualMipMapTexture.textureHeight
                        val sourceOriginalSquareTileSize = sourceVirtualMipMapTexture.tileBorder
                        val sourceMaxSlices = sourceVirtualMipMapTexture.targetSliceCount
                        pmt.tileBorder = sourceOriginalSquareTileSize
                        pmt.targetSliceCount = sourceMaxSlices
                        val upperBound = Math.max(endVirtTextureW, endVirtTextureH)
                        // The space the full output needs plus the widest border of the source's
                        // target slice count.
                        val minimumSize = upperBound + (1 shl sourceMaxSlices) * sourceOriginalSquareTileSize

                        // query the GPU texture size limit only once
                        if (GlTexture.getMaxTextureSize() == 0) {
                            val tmpInt = IntArray(1)
                            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, tmpInt, 0)
                            GlTexture.setHardwareMaxTextureSize(tmpInt[0])
                            GlTexture.setMaxTextureSize(Math.min(GlTexture.getMaxTextureSize(), GlTexture.getTextureSizeLimit()))
                        }
                        val maxImageTextureSize = GlTexture.getMaxTextureSize() / 2.0
                        // The slice count fitting half the texture limit, from 1 to 8.
                        val maxSlices = Math.min(8, Math.ceil(log2(Math.max(minimumSize / maxImageTextureSize, 1.0))).toInt() + 1)

                        pmt.sliceCount = maxSlices
                        pmt.textureWidth = endVirtTextureW
                        pmt.textureHeight = endVirtTextureH

                        // When slices were cut, the last pre-step slice gets the wider border, as
                        // in the source.
                        val useInterpolatedSecondLast = sourceMaxSlices > pmt.sliceCount

                        for (i in 0 until pmt.sliceCount) {
                            val sliceDivide = (1 shl i)
                            val isSecondLast = useInterpolatedSecondLast && i == pmt.sliceCount - 1

                            // The wider border is (1 shl (target - i)) times the base border.
                            val squareTileBorder = if (isSecondLast) {
                                (1 shl sourceMaxSlices - i) * sourceOriginalSquareTileSize
                            } else {
                                sourceOriginalSquareTileSize
                            }

                            val pureTileSize = squareTileBorder * 2
                            // Slice i is 1/2^i of the output plus twice its border, and at least 1
                            // pixel.
                            val renderTextureW = Math.max(endVirtTextureW / sliceDivide + pureTileSize, 1)
                            val renderTextureH = Math.max(endVirtTextureH / sliceDivide + pureTileSize, 1)

                            // Four ints per slice: width, height, border, twice the border.
                            pmt.sliceData.set(i * 4, renderTextureW)
                            pmt.sliceData.set(i * 4 + 1, renderTextureH)
                            pmt.sliceData.set(i * 4 + 2, squareTileBorder)
                            pmt.sliceData.set(i * 4 + 3, pureTileSize)

                            pmt.sliceTextures[i].let {
                                val tmpFrameBufferTexture = it as GlFrameBufferTexture

                                // One slice uses LINEAR_MIPMAP_LINEAR, the widened last slice
                                // LINEAR_MIPMAP_NEAREST, and all others LINEAR.
                                if (pmt.sliceCount == 1) {
                                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                                } else if (isSecondLast) {
                                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                                } else {
                                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR)
                                }
                            }

                            (pmt.sliceTextures[i] as GlFrameBufferTexture).let {
                                // Resize happens before recording; failures in the pass are
                                // printed, and stopRecord still runs.
                                it.changeSize(renderTextureW, renderTextureH)

                                try {

                                    it.startRecord(0, true)

                                    GlVirtualMipMapTexture.SliceInfo.obtain().apply {
                                        width = renderTextureW
                                        height = renderTextureH
                                        // Absolute padding is the border times the slice divisor,
                                        // in full output pixels.
                                        paddingTop = squareTileBorder * sliceDivide
                                        paddingBottom = squareTileBorder * sliceDivide
                                        paddingLeft = squareTileBorder * sliceDivide
                                        paddingRight = squareTileBorder * sliceDivide
                                        segment = sliceDivide
                                        // Relative padding is the border over this slice's own
                                        // width or height.
                                        paddingToSizeYTop = squareTileBorder.toFloat() / renderTextureH
                                        paddingToSizeXLeft = squareTileBorder.toFloat() / renderTextureW
                                        paddingToSizeXRight = squareTileBorder.toFloat() / renderTextureW
                                        paddingToSizeYBottom = squareTileBorder.toFloat() / renderTextureH
                                    }.let { sliceInfo ->
                                        gaussianBlurProgram.setUniformPadding(sliceInfo.paddingToSizeXLeft, sliceInfo.paddingToSizeYTop, sliceInfo.paddingToSizeXRight, sliceInfo.paddingToSizeYBottom)
                                        gaussianBlurProgram.setUniformDelta(0.5f)
                                        gaussianBlurProgram.setUniformImage(sourceVirtualMipMapTexture)
                                        gaussianBlurProgram.draw()
                                        sliceInfo.recycle()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    it.stopRecord()
                                }
                            }
                        }

                        // unused slice slots repeat the data of the last slice
                        for (i in pmt.sliceCount until 8) {
                            // Slots up to 7 repeat the last real slice so that all eight entries
                            // are filled.
                            pmt.sliceData.set(i * 4, pmt.sliceData.get((pmt.sliceCount - 1) * 4))
                            pmt.sliceData.set(i * 4 + 1, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 1))
                            pmt.sliceData.set(i * 4 + 2, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 2))
                            pmt.sliceData.set(i * 4 + 3, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 3))
                        }

                        // Second gaussian pass: pre-step slices in, frameBufferTexture out, zero
                        // padding, delta -0.5.
                        frameBufferTexture.let {
                            try {
                                it.startRecord(0, true)

                                gaussianBlurProgram.setUniformPadding(0f, 0f, 0f, 0f)
                                gaussianBlurProgram.setUniformImage(preStepVirtualMipMapTexture)
                                gaussianBlurProgram.setUniformDelta(-0.5f)
                                gaussianBlurProgram.draw()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                it.stopRecord()
                            }
                        }

                        // The LayerRect is no longer read after the draws, so it is recycled
                        // before the output is returned.
                        recycle()
                        return frameBufferTexture
                    }
                    FocusSettings.MODE.RADIAL -> {
                        // The radial blur gets the blur radius, the requested region and this
                        // LayerRect. frameBufferTexture was already sized above.
                        renderRadialBlur(realBlurSize, requested.region, this)
                        recycle()
                        return frameBufferTexture
                    }
                    FocusSettings.MODE.MIRRORED -> {
                        // The mirrored blur combines the line endpoints of the linear mode with
                        // the inner and gradient radii of the radial mode.
                        val imageRect = requested.region

                        val x1_p = centerX
                        val y1_p = centerY
                        val angle = rotation
                        val sx = innerRadius
                        val th = outerRadius - innerRadius

                        // Before rotation the endpoints lie 1000 units either side of the center
                        // along x. For example, center (400, 300) gives (-600, 300) and (1400,
                        // 300).
                        val inf = 1000f
                        tempPoints[0] = x1_p - inf
                        tempPoints[1] = y1_p
                        tempPoints[2] = x1_p + inf
                        tempPoints[3] = y1_p

                        // Both ends are rotated by angle about the center, which gives a line
                        // through the center at that angle.
                        val rotArr = PooledTransformation.obtain()
                        rotArr.setRotate(angle, x1_p, y1_p)
                        rotArr.mapPoints(tempPoints)
                        rotArr.recycle()

                        mirroredBlurProgram.setTextureType(
                            textureType = GlVirtualMipMapTexture.VirtualTextureType.TEXTURE_CHOICE,
                            sliceCount = sourceVirtualMipMapTexture.sliceCount)
                        // The program is activated before the region and the uniforms below are
                        // set.
                        mirroredBlurProgram.useProgram()

                        mirroredBlurProgram.setupRegion(imageRect, regionRectBuffer, sourceVirtualMipMapTexture.textureWidth, sourceVirtualMipMapTexture.textureHeight)
                        mirroredBlurProgram.setUniformSize(sourceVirtualMipMapTexture.textureWidth, sourceVirtualMipMapTexture.textureHeight)
                        mirroredBlurProgram.setUniformRadius(realBlurSize)

                        // The inner radius and the gradient width (outer minus inner) are passed
                        // as in the radial path.
                        mirroredBlurProgram.setUniformInnerRadius(sx)
                        mirroredBlurProgram.setUniformGradientRadius(th)

                        // The rotated endpoints from tempPoints become the line uniforms.
                        mirroredBlurProgram.setUniformStartPosition(tempPoints[0], tempPoints[1])
                        mirroredBlurProgram.setUniformEndPosition(tempPoints[2], tempPoints[3])

                        // The pre-step layout is built from the source texture as in the other
                        // modes, so the slice sizes match.
                        val pmt = preStepVirtualMipMapTexture
                        val endVirtTextureW = sourceVirtualMipMapTexture.textureWidth
                        val endVirtTextureH = sourceVirtualMipMapTexture.textureHeight
                        val sourceOriginalSquareTileSize = sourceVirtualMipMapTexture.tileBorder
                        val sourceMaxSlices = sourceVirtualMipMapTexture.targetSliceCount
                        pmt.tileBorder = sourceOriginalSquareTileSize
                        pmt.targetSliceCount = sourceMaxSlices
                        val upperBound = Math.max(endVirtTextureW, endVirtTextureH)
                        // The space the full output needs plus the widest border of the source's
                        // target slice count.
                        val minimumSize = upperBound + (1 shl sourceMaxSlices) * sourceOriginalSquareTileSize

                        // query the GPU texture size limit only once
                        if (GlTexture.getMaxTextureSize() == 0) {
                            val tmpInt = IntArray(1)
                            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, tmpInt, 0)
                            GlTexture.setHardwareMaxTextureSize(tmpInt[0])
                            GlTexture.setMaxTextureSize(Math.min(GlTexture.getMaxTextureSize(), GlTexture.getTextureSizeLimit()))
                        }
                        val maxImageTextureSize = GlTexture.getMaxTextureSize() / 2.0
                        // The slice count fitting half the texture limit, capped at 8 and at least
                        // 1.
                        val maxSlices = Math.min(8, Math.ceil(log2(Math.max(minimumSize / maxImageTextureSize, 1.0))).toInt() + 1)

                        pmt.sliceCount = maxSlices
                        pmt.textureWidth = endVirtTextureW
                        pmt.textureHeight = endVirtTextureH

                        // A wider last slice is used only when the fitting count is below the
                        // source's target.
                        val useInterpolatedSecondLast = sourceMaxSlices > pmt.sliceCount

                        for (i in 0 until pmt.sliceCount) {
                            val sliceDivide = (1 shl i)
                            val isSecondLast = useInterpolatedSecondLast && i == pmt.sliceCount - 1

                            val squareTileBorder = if (isSecondLast) {
                                (1 shl sourceMaxSlices - i) * sourceOriginalSquareTileSize
                            } else {
                                sourceOriginalSquareTileSize
                            }

                            val pureTileSize = squareTileBorder * 2
                            val renderTextureW = Math.max(endVirtTextureW / sliceDivide + pureTileSize, 1)
                            val renderTextureH = Math.max(endVirtTextureH / sliceDivide + pureTileSize, 1)

                            pmt.sliceData.set(i * 4, renderTextureW)
                            pmt.sliceData.set(i * 4 + 1, renderTextureH)
                            pmt.sliceData.set(i * 4 + 2, squareTileBorder)
                            pmt.sliceData.set(i * 4 + 3, pureTileSize)

                            pmt.sliceTextures[i].let {
                                val tmpFrameBufferTexture = it as GlFrameBufferTexture

                                // Same filter rule: one slice, the widened last slice, or plain
                                // LINEAR.
                                if (pmt.sliceCount == 1) {
                                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                                } else if (isSecondLast) {
                                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                                } else {
                                    tmpFrameBufferTexture.setMinFilter(GLES20.GL_LINEAR)
                                }
                            }

                            (pmt.sliceTextures[i] as GlFrameBufferTexture).let {
                                // Resize before recording. Errors are printed, and recording is
                                // always stopped.
                                it.changeSize(renderTextureW, renderTextureH)

                                try {

                                    it.startRecord(0, true)

                                    GlVirtualMipMapTexture.SliceInfo.obtain().apply {
                                        width = renderTextureW
                                        height = renderTextureH
                                        paddingTop = squareTileBorder * sliceDivide
                                        paddingBottom = squareTileBorder * sliceDivide
                                        paddingLeft = squareTileBorder * sliceDivide
                                        paddingRight = squareTileBorder * sliceDivide
                                        segment = sliceDivide
                                        paddingToSizeYTop = squareTileBorder.toFloat() / renderTextureH
                                        paddingToSizeXLeft = squareTileBorder.toFloat() / renderTextureW
                                        paddingToSizeXRight = squareTileBorder.toFloat() / renderTextureW
                                        paddingToSizeYBottom = squareTileBorder.toFloat() / renderTextureH
                                    }.let { sliceInfo ->
                                        mirroredBlurProgram.setUniformPadding(sliceInfo.paddingToSizeXLeft, sliceInfo.paddingToSizeYTop, sliceInfo.paddingToSizeXRight, sliceInfo.paddingToSizeYBottom)
                                        mirroredBlurProgram.setUniformDelta(0.5f)
                                        mirroredBlurProgram.setUniformImage(sourceVirtualMipMapTexture)
                                        mirroredBlurProgram.draw()
                                        sliceInfo.recycle()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    it.stopRecord()
                                }
                            }
                        }

                        // unused slice slots repeat the data of the last slice
                        for (i in pmt.sliceCount until 8) {
                            // The unused slots through 7 copy the last real slice's four values.
                            pmt.sliceData.set(i * 4, pmt.sliceData.get((pmt.sliceCount - 1) * 4))
                            pmt.sliceData.set(i * 4 + 1, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 1))
                            pmt.sliceData.set(i * 4 + 2, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 2))
                            pmt.sliceData.set(i * 4 + 3, pmt.sliceData.get((pmt.sliceCount - 1) * 4 + 3))
                        }

                        // Second mirrored pass writes frameBufferTexture from the pre-step slices
                        // with zero padding and delta -0.5.
                        frameBufferTexture.let {
                            try {
                                it.startRecord(0, true)

                                mirroredBlurProgram.setUniformPadding(0f, 0f, 0f, 0f)
                                mirroredBlurProgram.setUniformDelta(-0.5f)
                                mirroredBlurProgram.setUniformImage(preStepVirtualMipMapTexture)
                                mirroredBlurProgram.draw()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                it.stopRecord()
                            }
                        }

                        // The LayerRect is released before the output is returned.
                        recycle()
                        return frameBufferTexture
                    }
                    FocusSettings.MODE.LINEAR -> {
                        // The linear blur gets the blur radius, the requested region and this
                        // LayerRect. frameBufferTexture was already sized above.
                        renderLinearBlur(realBlurSize, requested.region, this)
                        recycle()
                        return frameBufferTexture
                    }
                    // mode is read once at the top and NO_FOCUS has already returned there, so
                    // this branch only keeps the when exhaustive.
                    FocusSettings.MODE.NO_FOCUS -> throw IllegalStateException()
                }
            }
        }

    }


    /**
     * Annotated for the gradient radius, intensity, position and mode events of FocusSettings. It
     * only passes on to the base flagAsDirty.
     */
    @OnEvent("FocusSettings.GRADIENT_RADIUS", "FocusSettings.INTENSITY", "FocusSettings.POSITION", "FocusSettings.MODE")
    override fun flagAsDirty() {
        super.flagAsDirty()
    }

    /**
     * Always returns the fixed factor of 2 from estimatedMemoryFactor.
     */
    final override val estimatedMemoryConsumptionFactor: Float
        get() = estimatedMemoryFactor
}
