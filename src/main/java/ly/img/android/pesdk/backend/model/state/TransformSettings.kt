/*
 * Keeps the editor's crop and rotation state for one image: a crop rect stored relative to the
 * image, an orientation in 90 degree steps plus a free angle offset, a horizontal flip, and a
 * chosen crop aspect with its mask values. Setters write these persisted values, clear the crop
 * rect cache and dispatch named events so listeners can update. Reads of the pixel crop rect go
 * through getCachedCropRect, which on a stale cache converts the relative rect against the image
 * rect and fits it to the aspect and the rotated image bounds in getCropRect. The image rect is
 * loaded lazily from the source size and reset by the source info event, which also re-applies the
 * aspect and sets the minimum crop fraction. Three read/write locks are used separately around the
 * image rect, the rotation pair and the cached crop rect.
 */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.layer.TransformUILayer
import ly.img.android.pesdk.backend.layer.base.TransformableLayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.chunk.RelativeRect
import ly.img.android.pesdk.backend.model.config.CropConfig
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Open so subclasses can override onImageRectChanged and resetToDefaults; instances are also
 * rebuilt from a Parcel through CREATOR.
 */
open class TransformSettings : AbsLayerSettings {
    /**
     * Orientation in steps of 90 degrees.
     */
    protected var orientationRotationValue: Int by ImglySettings.Value(
            0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)

    /**
     * The selected crop aspect, null until one is chosen.
     *
     * @see .currentAspect
     */
    private var aspect: CropConfig? by ImglySettings.Value(
            null, CropConfig::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)

    /**
     * -1.0 means no fixed ratio, and effectiveAspectRatio then falls back to the source image's
     * aspect. setOrientation inverts this value on a 90 degree turn; the marker survives that,
     * since 1 / -1.0 = -1.0.
     */
    private var aspectRationValue: Double by ImglySettings.Value(
            -1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, false, arrayOf(), null, null, null, null, null)
    private var horizontalFlippedValue: Boolean by ImglySettings.Value(
            false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    /**
     * True after applyAspect gets a non-free aspect. setOrientation reads it to choose between
     * swapping the crop freely and looking for a matching rotated aspect.
     */
    var hasFixedAspect: Boolean by ImglySettings.Value(
            false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
        private set

    /**
     * The offset in degrees added to the orientation.
     */
    var orientationOffset: Float by ImglySettings.Value(
            0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
        private set

    /**
     * The crop rect relative to the image (e.g. 0.5,0.5,0.2,0.2)
     */
    private var currentRelativeCropRect: RelativeRect by ImglySettings.Value(
            RelativeRect(0.0, 0.0, 1.0, 1.0, 1.0), RelativeRect::class.java, RevertStrategy.CLONE_REVERT,
            true, arrayOf(), null, null, null, null, null)
    /**
     * Pixel crop rect as returned by getCropRect with fitting on, read and written under
     * cropRectLock. Its size starts at zero, so it is empty until first computed, and
     * getCachedCropRect treats an empty rect as stale.
     */
    private val cachedCropRect = MultiRect.obtainPermanentSized(0f, 0f)
    /**
     * Whether [cachedCropRect] holds the current crop rect.
     * It is cleared whenever the values the crop rect depends on change.
     *
     * @see .getCachedCropRect
     */
    private val cacheValid = AtomicBoolean(false)
    /**
     * Smallest allowed crop side as a fraction of the relative rect, set in onImageRectChanged. It
     * stays 0 until then, so setRelativeCropRect never enlarges a rect before the source size is
     * known.
     */
    private var minCropFraction: Double = 0.toDouble()
    /**
     * Backing storage for imageRect; it stays empty until the source size is first read.
     */
    private val imageRectCache = Rect()
    /**
     * Reused by setCropRectWithTransformation so no rect is allocated per call.
     */
    private val scratchRectF = RectF()
    /**
     * When set, currentAspect picks between this and forceLandscapeCrop by crop orientation
     * instead of searching for the closest ratio.
     */
    private val forcePortraitCrop: CropConfig? by ImglySettings.Value(
            null, CropConfig::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    private val forceLandscapeCrop: CropConfig? by ImglySettings.Value(
            null, CropConfig::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    /**
     * Reused by getCropRect, which calls setRotate on it before each mapping.
     */
    private val tempTransformation = PooledTransformation.obtainPermanent()
    /**
     * Fair lock; taken for writing when the image rect is loaded or replaced, and for reading
     * while a crop rect is derived from it.
     */
    private val imageRectLock = ReentrantReadWriteLock(true)
    /**
     * Write / Read lock for [.orientationOffset] and [.orientationRotationValue]
     */
    private val rotationLock = ReentrantReadWriteLock(true)
    /**
     * The Write / Read lock for access [.cachedCropRect]
     */
    private val cropRectLock = ReentrantReadWriteLock(true)

    /**
     * This and the next three mask values are copied from the aspect in applyAspect.
     */
    private var isCropMaskEnabled: Boolean by ImglySettings.Value(
            false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    private var shouldExportWithCropMask: Boolean by ImglySettings.Value(
            false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    var cropMaskColor: Int by ImglySettings.Value(
            0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
        private set
    private var cropMaskCornerRadius: Float by ImglySettings.Value(
            0.5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)

    constructor() : super()

    /**
     * Used by CREATOR to restore the settings from a Parcel.
     */
    protected constructor(parcel: Parcel) : super(parcel)

    init {
        // Runs for both constructors, so listeners get a crop rect event as soon as an instance
        // exists.
        dispatchEvent("TransformSettings.CROP_RECT")
    }

    /**
     * Returns the chosen aspect if there is one; otherwise derives one from the current crop size
     * each time, without storing it.
     */
    val currentAspect: CropConfig
        get() {
            var currentAspect: CropConfig? = aspect
            if (currentAspect == null) {
                val stateCollection: AssetConfig = obtainState(AssetConfig::class.java)
                val loadState: LoadState = obtainState(LoadState::class.java)
                val relativeCropRect = currentRelativeCropRect
                val cropRect = MultiRect.obtain()
                // Converts the stored relative rect to pixels against the image rect, which may
                // load it from the source size first.
                relativeCropRect.toAbsolute(cropRect, imageRect)
                val pixelWidth: Float
                // A side of 1 px or less falls back to the source size; if that is 0 as well, the
                // zero check below returns FREE.
                if (cropRect.width() > 1.0)
                    pixelWidth = cropRect.width()
                else
                    pixelWidth = loadState.getSourceSize().width.toFloat()
                val pixelHeight: Float
                if (cropRect.height() > 1.0)
                    pixelHeight = cropRect.height()
                else
                    pixelHeight = loadState.getSourceSize().height.toFloat()
                cropRect.recycle()
                if (pixelHeight == 0f || pixelWidth == 0f) return CropConfig.FREE

                if (forcePortraitCrop == null) {
                    val ratio = pixelWidth / pixelHeight
                    var currentFit = java.lang.Float.MAX_VALUE
                    // Picks the config whose ratio is closest to the crop's. Example: a 1600x900
                    // crop (1.778) against configs 1.0 and 1.778 picks 1.778 with a fit of 0. A
                    // free config returns at once as soon as the loop reaches it, even if an
                    // earlier one matched closer.
                    for (cropAspectAsset in stateCollection.getOrCreateLink(CropConfig::class.java)) {
                        val adjustedRatio = cropAspectAsset.ratio.toFloat()
                        val fit = Math.abs(adjustedRatio - ratio)
                        if (cropAspectAsset.isFree) {
                            return cropAspectAsset
                        } else if (currentFit > fit) {
                            currentFit = fit
                            currentAspect = cropAspectAsset
                        }
                    }
                } else {
                    // This branch runs only when forcePortraitCrop is set. A wider crop gets
                    // forceLandscapeCrop, which may be null and then throws below, and any other
                    // crop gets forcePortraitCrop.
                    if (pixelWidth / pixelHeight > 1) {
                        currentAspect = forceLandscapeCrop
                    } else {
                        currentAspect = forcePortraitCrop
                    }
                }

                // Reached when the config list is empty or the forced config for the crop's
                // orientation is null.
                if (currentAspect == null) {
                    throw IllegalArgumentException("No CropConfig found, please define one.")
                }
            }
            return currentAspect

        }

    /**
     * Both values are read under one read lock so the pair stays consistent with setRotation. The
     * +360 keeps the result in [0, 360) for sums down to -360: orientation 0 with offset -10 gives
     * 350.
     */
    val rotation: Float
        get() {
            val rotation: Float
            val orientationOffset: Float
            val lock = rotationLock.readLock()
            lock.lock()
            try {
                rotation = this.orientationRotationValue.toFloat()
                orientationOffset = this.orientationOffset
            } finally {
                lock.unlock()
            }
            return (rotation + orientationOffset + 360) % 360
        }

    val isHorizontalFlipped: Boolean
        get() = horizontalFlippedValue

    val effectiveAspectRatio: Double
        get() {
            // -1.0 is the marker set when no ratio is fixed.
            return if (aspectRationValue == -1.0)
                obtainState(LoadState::class.java).getSourceSize().aspect
            else
                aspectRationValue
        }

    final override fun isFeatureEnabled(): Boolean {
        return hasFeature(Feature.TRANSFORM)
    }

    final override fun isEditable(): Boolean {
        return true
    }

    /**
     * Splits the angle into the nearest multiple of 90 plus a remainder. Example: 100 gives 100/90
     * = 1.11, rounded to 1, so orientation 90 and offset 10; 135 gives 1.5, rounded up to 2, so
     * orientation 180 and offset -45.
     */
    fun setRotation(angles: Float) {
        rotationLock.write {
            val fullRotation = angles % 360 / 90.0
            this.orientationRotationValue = fullRotation.roundToInt() * 90
            val currentRotation = angles - this.orientationRotationValue
            this.orientationOffset = currentRotation
            this.cacheValid.set(false)
        }

        // Dispatched after the write lock is released, so listeners can read rotation without
        // waiting on it.
        dispatchEvent("TransformSettings.ROTATION")
    }

    val orientation: Int
        get() = orientationRotationValue

    fun setOrientation(orientationValue: Int) {
        // Same parity modulo 180 (0 and 180, or 90 and 270) means the crop's width and height axes
        // stay put, so only the value changes.
        val oldOrientationValid = orientationRotationValue % 180 == orientationValue % 180


        if (oldOrientationValid) {
            orientationRotationValue = orientationValue
            cacheValid.set(false)
            dispatchEvent("TransformSettings.ROTATION")
            dispatchEvent("TransformSettings.ORIENTATION")
        } else {
            val rect = obtainCropRect()

            // Swap width and height around the center.
            val centerX = (rect.centerX() - rect.height() / 2f)
            val centerY = (rect.centerY() - rect.width() / 2f)
            val width = (rect.centerX() + rect.height() / 2f)
            val height = (rect.centerY() + rect.width() / 2f)
            rect.set(centerX, centerY, width, height)

            if (!hasFixedAspect) {

                // Stored through setRelativeCropRect, so the minimum size applies; a swapped rect
                // outside the image is clamped by getCropRect on the next read.
                setCropRect(rect)

                aspectRationValue = 1 / aspectRationValue
                orientationRotationValue = orientationValue

                cacheValid.set(false)
                dispatchEvent("TransformSettings.ROTATION")
                dispatchEvent("TransformSettings.ORIENTATION")
                dispatchEvent("TransformSettings.CROP_RECT_TRANSLATE")
            } else {
                var crucialChangeHap = false
                // Looks for a config with the inverted ratio, within 0.01. Example: 16:9 (1.778)
                // looks for 0.5625. If several match, the last one wins.
                val ratio = 1 / aspectRationValue
                val aspectAssets = obtainState(AssetConfig::class.java).getOrCreateLink(CropConfig::class.java)
                for (cropAspectAsset in aspectAssets) {
                    if (Math.abs(cropAspectAsset.ratio.toDouble() - ratio) < 0.01) {
                        crucialChangeHap = true
                        aspect = cropAspectAsset
                        aspectRationValue = cropAspectAsset.ratio.toDouble()
                    }
                }
                orientationRotationValue = orientationValue
                cacheValid.set(false)
                dispatchEvent("TransformSettings.ROTATION")
                dispatchEvent("TransformSettings.ORIENTATION")
                // With no match, the orientation still changes, but aspect and crop rect stay, so
                // the next read refits the old rect to the old ratio.
                if (crucialChangeHap) {
                    setCropRect(rect)
                    cacheValid.set(false)
                    dispatchEvent("TransformSettings.CROP_RECT_TRANSLATE")
                    dispatchEvent("TransformSettings.ASPECT")
                }
            }
            // Only the axis-swapping branch obtains this pooled rect, so only it recycles one.
            rect.recycle()
        }
    }

    /**
     * The crop rect in px ([0,0,image(width,height)]), taken from the cache.
     * The caller has to recycle it.

     * @return the [MultiRect] for the crop rectangle.
     */
    fun obtainCropRect(): MultiRect {
        val cropRect = MultiRect.obtain()
        getCachedCropRect(cropRect)
        return cropRect
    }

    fun setRelativeCropRect(cropRect: RelativeRect) {

        // Rebuilds a too-small rect about its center, keeping its ratio and setting the shorter
        // side to minCropFraction. Example: fraction 0.01 and a 0.004 x 0.002 rect (ratio 2) give
        // half-sizes 0.01 and 0.005, so 0.02 x 0.01. The passed object is changed in place before
        // it is stored.
        if (cropRect.width < minCropFraction || cropRect.height < minCropFraction) {
            val aspectRatio = cropRect.width / cropRect.height
            val relativeX: Double
            val relativeY: Double
            if (aspectRatio > 1) {
                relativeX = minCropFraction * aspectRatio / 2
                relativeY = minCropFraction / 2
            } else {
                relativeX = minCropFraction / 2
                relativeY = minCropFraction / aspectRatio / 2
            }

            cropRect.setBounds(
                    cropRect.centerX - relativeX,
                    cropRect.centerY - relativeY,
                    cropRect.centerX + relativeX,
                    cropRect.centerY + relativeY)
        }


        currentRelativeCropRect = cropRect
        cacheValid.set(false)
        dispatchEvent("TransformSettings.CROP_RECT_TRANSLATE")
    }


    /**
     * Despite the name, this writes the fitted pixel rect back into the stored relative rect and
     * dispatches CROP_RECT_TRANSLATE through setRelativeCropRect before returning it.
     */
    fun getRelativeCropRect(imageRect: Rect): RelativeRect {
        val rect = MultiRect.obtain()
        getCropRect(rect, imageRect, true)
        val relativeCropRect = currentRelativeCropRect
        relativeCropRect.setFromAbsolute(imageRect, rect)
        setRelativeCropRect(relativeCropRect)
        rect.recycle()
        cacheValid.set(false)
        return relativeCropRect
    }

    /**
     * Converts pixels to relative values under the image read lock, so the image rect cannot be
     * replaced mid-conversion.
     */
    fun setCropRect(cropRect: MultiRect) {
        val relativeCropRect = currentRelativeCropRect
        val lock = imageRectLock.readLock()
        lock.lock()
        try {
            relativeCropRect.setFromAbsolute(imageRect, cropRect)
        } finally {
            lock.unlock()
        }
        setRelativeCropRect(relativeCropRect)
    }

    fun setCropRectWithTransformation(cropRect: MultiRect, migrationTransformation: PooledTransformation) {
        val rect = scratchRectF
        rect.set(cropRect)
        // The inverse maps the incoming rect back before it is stored relative to the image rect.
        val inverseTransformation = migrationTransformation.inverse()
        inverseTransformation.mapRectF(rect)
        inverseTransformation.recycle()

        val lock = imageRectLock.readLock()
        lock.lock()
        try {
            currentRelativeCropRect.setFromAbsolute(imageRect, rect)
        } finally {
            lock.unlock()
        }
        setRelativeCropRect(currentRelativeCropRect)
    }

    /**
     * Writes the stored crop into multiRect in pixels for the given image rect. When the flag is
     * true, it also fits the rect to the aspect and to the image under the current rotation.
     */
    fun getCropRect(multiRect: MultiRect, imageRect: Rect, fixCropRect: Boolean) {
        val labBmpRect = currentRelativeCropRect
        labBmpRect.toAbsolute(multiRect, imageRect)

        // With the flag false, the rect comes back only converted; isAspectRatioDifferent relies
        // on that to measure the ratio the user left.
        val isChanged = fixCropRect
        if (isChanged) {
            var width = multiRect.width().toDouble()
            var height = multiRect.height().toDouble()
            var cropAspectRatio = width / height

            var changed = false
            val aspectAsset = currentAspect

            if (!aspectAsset.isFree) {
                val activeAspectRatio = aspectAsset.ratio.toDouble()
                if (cropAspectRatio != activeAspectRatio) {
                    // Shrinks one side, never grows. Example: 400x400 with ratio 2 gives height
                    // 200; 400x200 with ratio 1 gives width 200.
                    if (activeAspectRatio >= cropAspectRatio) {
                        height = width / activeAspectRatio
                        changed = true
                    } else if (activeAspectRatio < cropAspectRatio) {
                        width = height * activeAspectRatio
                        changed = true
                    }
                }
                cropAspectRatio = activeAspectRatio
            }

            // aabbRect is filled from the image rect under a rotation about the crop center; its
            // width and height then serve as the bounds the crop must fit.
            val aabbRect = MultiRect.obtainCopy(multiRect)
            val cx = multiRect.centerX()
            val cy = multiRect.centerY()
            val transformation = tempTransformation
            transformation.setRotate(rotation, cx, cy)
            transformation.mapRectTo(aabbRect, imageRect)

            val imageWidth = aabbRect.width().toDouble()
            val imageHeight = aabbRect.height().toDouble()
            val imageAspectRatio = imageWidth / imageHeight

            // Clamps to the bounds while keeping cropAspectRatio. Example: ratio 2, bounds
            // 1000x800 (1.25), width 1200 gives 1000x500.
            if (cropAspectRatio >= imageAspectRatio && width > imageWidth) {
                width = imageWidth
                height = imageWidth / cropAspectRatio
                changed = true
            } else if (cropAspectRatio <= imageAspectRatio && height > imageHeight) {
                height = imageHeight
                width = imageHeight * cropAspectRatio
                changed = true
            }

            if (changed) {
                multiRect.set(
                        (multiRect.centerX() - width / 2.0).toFloat(),
                        (multiRect.centerY() - height / 2.0).toFloat(),
                        (multiRect.centerX() + width / 2.0).toFloat(),
                        (multiRect.centerY() + height / 2.0).toFloat())
            }
            // The fitted rect is rotated about its own center, and the rotated box is limited to
            // the image. The crop is then moved to that box's center, so this step changes
            // position, not size.
            aabbRect.set(multiRect)

            transformation.setRotate(rotation, aabbRect.centerX(), aabbRect.centerY())

            transformation.mapRect(aabbRect)
            aabbRect.limitTo(imageRect)

            multiRect.centerAt(aabbRect.centerX(), aabbRect.centerY())
            aabbRect.recycle()
        }
    }


    fun transformCropRect(cropRect: MultiRect, transformation: PooledTransformation) {
        val lock = imageRectLock.readLock()
        lock.lock()
        try {
            // Fitted each call instead of taken from the cache, under the image read lock.
            getCropRect(cropRect, imageRect, true)

            transformation.mapRectF(cropRect)

        } finally {
            lock.unlock()
        }
    }

    /** The whole image rect mapped by the transformation, as a new pooled rect; the caller recycles it. */
    fun obtainImageRect(transformation: PooledTransformation): MultiRect = imageRectLock.read {
        val rect = MultiRect.obtain()
        rect.set(imageRect)
        transformation.mapRectF(rect)
        rect
    }

    /**
     * Same as transformCropRect but into a new pooled rect, which the caller recycles.
     */
    fun obtainTransformedCropRect(transformation: PooledTransformation): MultiRect = imageRectLock.read {
        val cropRect = MultiRect.obtain()
        getCropRect(cropRect, imageRect, true)
        transformation.mapRectF(cropRect)
        cropRect
    }

    /**
     * Set the current crop aspect and take over its ratio and crop mask values.
     *

     * @param aspect the new crop aspect; a free aspect unlocks the ratio.
     */
    @Synchronized
    fun applyAspect(aspect: CropConfig) {
        this.aspect = aspect
        // A free aspect leaves aspectRationValue unchanged. The crop rect is not refitted here;
        // clearing the cache makes the next read refit it.
        if (aspect.isFree) {
            hasFixedAspect = false
        } else {
            hasFixedAspect = true
            val ratio = aspect.ratio

            if (ratio != null) {
                aspectRationValue = ratio.toDouble()
            } else {
                aspectRationValue = -1.0
            }
        }
        cacheValid.set(false)

        this.cropMaskColor = aspect.maskColor
        this.cropMaskCornerRadius = aspect.cropMaskCornerRadius
        this.shouldExportWithCropMask = aspect.shouldExportWithCropMask
        this.isCropMaskEnabled = aspect.isCropMaskEnabled
        dispatchEvent("TransformSettings.ASPECT")
    }

    /**
     * Reports no changes only for a full-frame crop, an offset within 0.001, a null or free
     * aspect, orientation 0 and no flip.
     */
    final override fun hasChanges(): Boolean {
        val isFullFrame = currentRelativeCropRect.isFullFrame
        if (isFullFrame && !(abs(orientationOffset) > 0.001f)) {
            val currentAspect = aspect
            val fullAspectFree = currentAspect == null || currentAspect.isFree
            if (fullAspectFree && orientationRotationValue == 0 && !horizontalFlippedValue) {
                return false
            }
        }
        return true
    }

    /**
     * Checks whether the real ratio of the crop rect differs by more than 0.01
     * from the ratio of the active aspect. A free aspect never counts as different.

     * @return Returns true if the really aspectRatio different.
     */
    fun isAspectRatioDifferent(): Boolean {
        var activeAspect: CropConfig? = this.aspect

        if (activeAspect == null) {
            // Falls back to the derived aspect, which throws when no config matches.
            activeAspect = currentAspect
        }
        val multiRect = MultiRect.obtain()

        getCropRect(multiRect, imageRect, false)

        val realAspectRatio = multiRect.width() / multiRect.height()
        multiRect.recycle()
        val difference = Math.abs(activeAspect.ratio.toFloat() - realAspectRatio)
        return !activeAspect.isFree && difference > 0.01
    }

    final override fun reset() {
        // Skipped without the transform feature; resetToDefaults resets regardless.
        if (hasFeature(Feature.TRANSFORM)) {
            resetToDefaults()
        }
    }

    override fun resetToDefaults() {
        isCropMaskEnabled = false
        shouldExportWithCropMask = false
        // setRotation(0) already zeroes the orientation, so setOrientation(0) takes the same-axis
        // branch and leaves the crop rect alone. Each setter dispatches its own events before the
        // final two.
        setRotation(0f)
        setHorizontalFlipped(false)
        setOrientation(0)
        aspect = null
        aspectRationValue = -1.0
        hasFixedAspect = false
        currentRelativeCropRect = RelativeRect(0.0, 0.0, 1.0, 1.0, 1.0)
        cacheValid.set(false)
        dispatchEvent("TransformSettings.ASPECT")
        dispatchEvent("TransformSettings.CROP_RECT")
    }

    /**
     * The image bounds in px, loaded from the source size while still empty.
     */
    private val imageRect: Rect
        get() {
            val rect = imageRectCache
            if (rect.isEmpty) {
                imageRectLock.write {
                    val imageSize = obtainState(LoadState::class.java).getSourceSize()
                    rect.set(0, 0, imageSize.width, imageSize.height)
                }
            }
            return rect
        }

    final override fun onSaveState(saveState: Settings.SaveState) {
        super.onSaveState(saveState)
        // Cleared after saving so the next read recomputes the pixel crop rect.
        cacheValid.set(false)
    }

    final override fun onAttached() {
        super.onAttached()
    }

    @OnEvent("LoadState.SOURCE_INFO")
    open fun onImageRectChanged(loadState: LoadState) {
        val sourceInfo = loadState.getSourceSize()
        imageRectLock.write {
            // Replaces the image rect under the write lock and clears the cache in the same step.
            imageRect.set(0, 0, sourceInfo.width, sourceInfo.height)
            cacheValid.set(false)
        }
        // Runs after the new image rect is set, so a derived aspect is chosen from the new size.
        // Afterwards aspect is no longer null.
        applyAspect(currentAspect)
        // Example: 8 px on a 4000x3000 image gives 8/3000 ≈ 0.00267; a 4x4 image gives 2, capped
        // at 1.0.
        minCropFraction = min(minCropPixels.toDouble() / min(sourceInfo.width, sourceInfo.height), 1.0)

        pushHistory()
    }

    final override fun getTitle(): String {
        return "imgly_tool_transform"
    }

    final override fun createLayer(): TransformableLayer {
        return TransformUILayer(stateHandler)
    }

    final override fun getScale(): Float {
        // Returns the shared companion value, so changing defaultHeight affects every instance.
        return TransformSettings.defaultHeight
    }

    final override fun getEditorShowMode(): Int? {
        return 48
    }

    fun getCachedCropRect(returnRect: MultiRect) {
        // Fast path under the read lock. The return inside the inline block leaves the method, and
        // read still releases the lock.
        cropRectLock.read {
            if (cacheValid.get() && !cachedCropRect.isEmpty) {
                returnRect.set(cachedCropRect)
                return
            }
        }

        cropRectLock.write {
            // compareAndSet succeeds only on a stale cache. If another thread refilled it between
            // the two locks, the cached copy is returned instead. The lock order is cropRectLock,
            // then imageRectLock.
            if (cacheValid.compareAndSet(false, true) || cachedCropRect.isEmpty) {
                imageRectLock.read {
                    getCropRect(returnRect, imageRect, true)
                    this.cachedCropRect.set(returnRect)
                    cacheValid.set(true)
                }
            } else {
                returnRect.set(cachedCropRect)
            }
        }
    }

    /**
     * The part of the image (px) the transform tool's view is zoomed to; empty until the user
     * pans or pinches, then the crop rect stands for it.
     */
    private val transformRect = MultiRect.obtainPermanent()

    /** A pooled copy of the transform rect, else of the crop rect; the caller recycles it. */
    fun obtainTransformRect(): MultiRect {
        if (transformRect.isEmpty) {
            return obtainCropRect()
        }
        val rect = MultiRect.obtain()
        rect.set(transformRect)
        return rect
    }

    fun setTransformRect(rect: MultiRect) {
        // Copies into the permanent rect; passing an empty rect makes obtainTransformRect fall
        // back to the crop rect again.
        transformRect.set(rect)
    }

    /** Tells the listeners that the transform tool changed the view's transformation. */
    fun notifyTransformChanged() {
        dispatchEvent("TransformSettings.TRANSFORMATION")
    }

    /**
     * Only dispatches the event; the cache flag is left as it is.
     */
    fun invalidateCropRect() {
        dispatchEvent("TransformSettings.CROP_RECT")
    }

    /**
     * Steps 90 degrees per call: unflipped 0, 270, 180, 90, 0; flipped 0, 90, 180, 270, 0. Any
     * other stored value, such as -90 or 360 from setRotation, goes to 0.
     */
    fun rotate() {
        val orientation = orientationRotationValue
        val isFlipped = isHorizontalFlipped
        var newOrientation = 0
        if (isFlipped) {
            newOrientation = when (orientation) {
                0 -> 90
                90 -> 180
                180 -> 270
                else -> {
                    0
                }
            }
        } else {
            newOrientation = when (orientation) {
                0 -> 270
                270 -> 180
                180 -> 90
                90 -> 0
                else -> {
                    0
                }
            }
        }
        setOrientation(newOrientation)
    }

    fun setHorizontalFlipped(active: Boolean) {
        horizontalFlippedValue = active
        // Cleared together with the flag before listeners are told.
        cacheValid.set(false)
        dispatchEvent("TransformSettings.HORIZONTAL_FLIP")
    }

    fun toggleHorizontalFlip() {
        setHorizontalFlipped(!horizontalFlippedValue)
    }

    /**
     * Builds a new pooled transformation each call from the cached crop center: a rotation about
     * it, then a mirror about the same point when flipped. The caller recycles it.
     */
    val cropTransformation: PooledTransformation
        get() {
            val rect = obtainCropRect()
            val cx = rect.centerX()
            val cy = rect.centerY()
            rect.recycle()


            val transformation = PooledTransformation.obtain()

            transformation.setRotate(rotation, cx, cy)
            if (isHorizontalFlipped) {
                transformation.postScale(-1f, 1f, cx, cy)
            }
            return transformation
        }

    /**
     * Replaces only the offset, without splitting it into 90 degree steps as setRotation does: an
     * offset of 120 stays 120 and adds to the orientation.
     */
    fun applyOrientationOffset(offset: Float) {
        rotationLock.write {
            orientationOffset = offset
            cacheValid.set(false)
        }
        dispatchEvent("TransformSettings.ROTATION")
        dispatchEvent("TransformSettings.ORIENTATION_OFFSET")
    }

    /**
     * Both mutable values are shared by all instances. minCropPixels is read in
     * onImageRectChanged, so a change applies from the next source info event.
     */
    companion object {
        @JvmField
        var defaultHeight = 1.25f
        @JvmField val CREATOR: Parcelable.Creator<TransformSettings> = object : Parcelable.Creator<TransformSettings> {
            override fun createFromParcel(source: Parcel): TransformSettings {
                return TransformSettings(source)
            }

            override fun newArray(size: Int): Array<TransformSettings?> {
                return arrayOfNulls(size)
            }
        }
        @JvmField
        var minCropPixels = 8

    }
}
