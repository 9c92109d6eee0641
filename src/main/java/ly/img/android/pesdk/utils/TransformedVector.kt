package ly.img.android.pesdk.utils

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.min
import ly.img.android.pesdk.backend.model.chunk.ObjectPool
import ly.img.android.pesdk.backend.model.chunk.Recyclable
import ly.img.android.pesdk.backend.model.chunk.Resettable
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation

/**
 * The class TransformedVector helps converting coordinates
 * between a source coordinate system and a destination coordinate system
 * that are linked by a [Transformation].
 *
 * All values are cached. Setting a value on one side marks the related value
 * on the other side as dirty, so it is recalculated on the next access.
 *
 * @see Recyclable
 * @see ObjectPool
 */
class TransformedVector : Recyclable, Resettable {
    private var sourceContextWidth = 1.0
    private var sourceContextHeight = 1.0
    private var threadSafe = false
    private val lock = ReentrantLock()
    private val transformation = PooledTransformation.create()
    private val inverseTransformation = PooledTransformation.create()

    var parent: Recyclable? = null
    override fun getListener(): Recyclable? = parent
    override fun setListener(listener: Recyclable?) { parent = listener }
    override fun recycle() {
        Companion.recycle(this)
    }

    override fun onReleased() {
    }

    companion object Companion : ObjectPool<TransformedVector>(1000, { TransformedVector() }) {
        override fun obtain(): TransformedVector {
            return super.obtain()
        }
    }

    /**
     * Both sides start dirty. computeValue reads the other side's stored value directly, not
     * through its getter, so two dirty sides never recurse into each other; the stored value is
     * used as it is.
     */
    private var sourceRotationRef: CachedFloat = object : CachedFloat(updater = { destinationRotationRef.isDirty = true }) {

        override fun computeValue(): Float {
            // Rotation maps straight through the inverse transformation and needs no context
            // scaling, unlike width and height.
            val convertFactorRaw = inverseTransformation.adjustAngle(destinationRotationRef.value)
            return convertFactorRaw
        }
    }
    private var destinationRotationRef: CachedFloat = object : CachedFloat(updater = { sourceRotationRef.isDirty = true }) {

        override fun computeValue(): Float {
            val convertFactorRaw = transformation.adjustAngle(sourceRotationRef.value)
            return convertFactorRaw
        }
    }

    /**
     * Setting the source width clears its own dirty flag and marks the destination width dirty
     * through this updater. The destination width is then recalculated from this side on its next
     * read.
     */
    private var sourceWidthRef: CachedFloat = object : CachedFloat(
        updater = {
            destinationWidthRef.isDirty = true
        }
    ) {

        // The width is treated as relative to the smaller side of the source context. It is scaled
        // up to absolute units before the inverse transformation is applied.
        override fun computeValue(): Float {
            val minNormalizedSource = minSourceContextSize.toFloat()

            val convertFactorRaw = inverseTransformation.mapRadius(
                destinationWidthRef.value * minNormalizedSource
            )

            // Dividing by minNormalizedSource returns the result to the relative unit, matching
            // the destination conversion.
            val convertFactorRepair = minNormalizedSource

            return convertFactorRaw / convertFactorRepair
        }
    }
    private var destinationWidthRef: CachedFloat = object : CachedFloat(updater = { sourceWidthRef.isDirty = true }) {

        // This is the reverse of the source width. The relative source width is scaled to absolute
        // units, transformed, and divided back. For example, with a 100 x 50 context the factor is
        // 50: a source width of 0.2 becomes transformation.getWidth(10f) / 50.
        override fun computeValue(): Float {
            val convertFactorRaw = transformation.mapRadius(
                sourceWidthRef.value * minSourceContextSize.toFloat()
            ) / minSourceContextSize.toFloat()
            return convertFactorRaw
        }
    }

    private var sourceHeightRef: CachedFloat = object : CachedFloat(updater = { destinationHeightRef.isDirty = true }) {

        // Height follows the same scaling rules as width. It also uses the smaller context side,
        // not the context height, so width and height share one unit.
        override fun computeValue(): Float {
            val minNormalizedSource = minSourceContextSize.toFloat()

            val convertFactorRaw = inverseTransformation.mapRadius(
                destinationHeightRef.value * minNormalizedSource
            )
            val convertFactorRepair = minNormalizedSource
            return convertFactorRaw / convertFactorRepair
        }
    }
    private var destinationHeightRef: CachedFloat = object : CachedFloat(updater = { sourceHeightRef.isDirty = true }) {

        override fun computeValue(): Float {
            val convertFactorRaw = (
                transformation.mapRadius(
                    sourceHeightRef.value * minSourceContextSize.toFloat()
                ) / minSourceContextSize.toFloat()
                )
            return convertFactorRaw
        }
    }

    /**
     * The transform lambda reuses the array it is given. It copies the opposite side's position
     * into it and maps it in place, so the cached array keeps its identity. Callers that keep the
     * returned array see it change on later updates.
     */
    private var sourcePositionRef: CachedValue<TransformedVector, FloatArray> = CachedValue<TransformedVector, FloatArray>(floatArrayOf(0f, 0f),
                 { m: FloatArray ->
                              destinationPositionRef.value.copyInto(m)
                              inverseTransformation.mapPoints(m)
                              m
                    },
                 { destinationPositionRef.isDirty = true })
    private var destinationPositionRef: CachedValue<TransformedVector, FloatArray> = CachedValue<TransformedVector, FloatArray>(floatArrayOf(0f, 0f),
                 { m: FloatArray ->
                              sourcePositionRef.value.copyInto(m)
                              transformation.mapPoints(m)
                              m
                    },
                 { sourcePositionRef.isDirty = true })

    /**
     * This is shared by every width, height and radius conversion. With the default 1 x 1 context
     * it is 1, and then all scaling has no effect.
     */
    private val minSourceContextSize
        get() = min(sourceContextWidth, sourceContextHeight)

    /**
     * The rotation in the destination coordinate system.
     * Reading it recalculates the value from [sourceRotationRaw] if it is dirty,
     * setting it marks [sourceRotationRaw] as dirty.
     */
    var destinationRotationRaw: Float
        get() {
            // The lambda is only invoked when the cached value is dirty. A clean read never
            // touches the transformation.
            val getterOfValue = { ->
                destinationRotationRef.computeValue()
            }
            return if (threadSafe) {
                // The dirty flag is cleared before the value is recomputed. computeValue only
                // reads the other side's stored value, so clearing it first does not change the
                // result.
                lock.withLock p@ {
                    if (destinationRotationRef.isDirty) {
                        destinationRotationRef.isDirty = false
                        destinationRotationRef.value = getterOfValue()
                        destinationRotationRef.value
                    } else {
                        destinationRotationRef.value
                    }
                }
            } else {
                if (destinationRotationRef.isDirty) {
                    destinationRotationRef.isDirty = false
                    destinationRotationRef.value = getterOfValue()
                    destinationRotationRef.value
                } else {
                    destinationRotationRef.value
                }
            }
        }
        set(value) {
            (if (threadSafe) {
                lock.withLock {
                    destinationRotationRef.value = value
                    destinationRotationRef.isDirty = false
                    destinationRotationRef.updater()
                }
            } else {
                destinationRotationRef.value = value
                destinationRotationRef.isDirty = false
                destinationRotationRef.updater()
            })
        }
    /**
     * The width in the destination coordinate system.
     * Reading it recalculates the value from [sourceWidthRaw] if it is dirty,
     * setting it marks [sourceWidthRaw] as dirty.
     */
    var destinationWidthRaw: Float
        get() {
            val getterOfValue = { ->
                destinationWidthRef.computeValue()
            }
            return if (threadSafe) {
                lock.withLock p@ {
                    if (destinationWidthRef.isDirty) {
                        destinationWidthRef.isDirty = false
                        destinationWidthRef.value = getterOfValue()
                        destinationWidthRef.value
                    } else {
                        destinationWidthRef.value
                    }
                }
            } else {
                if (destinationWidthRef.isDirty) {
                    destinationWidthRef.isDirty = false
                    destinationWidthRef.value = getterOfValue()
                    destinationWidthRef.value
                } else {
                    destinationWidthRef.value
                }
            }
        }
        set(value) {

            (if (threadSafe) {
                lock.withLock {
                    destinationWidthRef.value = value
                    destinationWidthRef.isDirty = false
                    destinationWidthRef.updater()
                }
            } else {
                destinationWidthRef.value = value
                destinationWidthRef.isDirty = false
                destinationWidthRef.updater()
            })
        }
    /**
     * The height in the destination coordinate system.
     * Reading it recalculates the value from [sourceHeightRaw] if it is dirty,
     * setting it marks [sourceHeightRaw] as dirty.
     */
    var destinationHeightRaw: Float
        get() {
            val getterOfValue = { ->
                destinationHeightRef.computeValue()
            }
            return if (threadSafe) {
                lock.withLock p@ {
                    if (destinationHeightRef.isDirty) {
                        destinationHeightRef.isDirty = false
                        destinationHeightRef.value = getterOfValue()
                        destinationHeightRef.value
                    } else {
                        destinationHeightRef.value
                    }
                }
            } else {
                if (destinationHeightRef.isDirty) {
                    destinationHeightRef.isDirty = false
                    destinationHeightRef.value = getterOfValue()
                    destinationHeightRef.value
                } else {
                    destinationHeightRef.value
                }
            }
        }
        set(value) {

            (if (threadSafe) {
                lock.withLock {
                    destinationHeightRef.value = value
                    destinationHeightRef.isDirty = false
                    destinationHeightRef.updater()
                }
            } else {
                destinationHeightRef.value = value
                destinationHeightRef.isDirty = false
                destinationHeightRef.updater()
            })
        }
    /**
     * The larger one of [destinationWidthRaw] and [destinationHeightRaw].
     * If one of them is not finite, the other one is returned.
     *
     * Setting it scales [destinationWidthRaw] and [destinationHeightRaw]
     * so that the larger side gets the new value and the ratio is kept.
     */
    var destinationRadiusRaw: Float
        get() {
            // A width that is not finite, for example after a NaN was stored, makes the height the
            // radius, whatever its value.
            var normalizedDestinationWidth = destinationWidthRaw
            if (normalizedDestinationWidth.isInfinite() || normalizedDestinationWidth.isNaN()) {
                return destinationHeightRaw
            }

            normalizedDestinationWidth = destinationHeightRaw

            // The max is taken only when both sides are finite. A non finite height falls back to
            // the width.
            return if (normalizedDestinationWidth.isFinite()) {
                max(destinationWidthRaw, destinationHeightRaw)
            } else {
                destinationWidthRaw
            }
        }
        set(destinationRadiusRaw) {
            // The aspect ratio is taken before either side is overwritten. Writing width first
            // would change destinationHeightRaw / factor otherwise.
            val destinationRadiusRawFactor = destinationWidthRaw / destinationHeightRaw
            // A zero height gives an infinite ratio and 0/0 gives NaN. Both fall back to 1, so the
            // two sides become equal.
            val normalizedFactorRaw = if (destinationRadiusRawFactor.isFinite()) {
                destinationRadiusRawFactor
            } else {
                1f
            }
            // The larger side receives the radius and the other keeps the ratio. For example,
            // width 4 and height 2 with radius 8 become width 8 and height 4.
            if (destinationWidthRaw >= destinationHeightRaw) {
                destinationWidthRaw = destinationRadiusRaw
                destinationHeightRaw = destinationRadiusRaw / normalizedFactorRaw
            } else {
                destinationHeightRaw = destinationRadiusRaw
                destinationWidthRaw = destinationRadiusRaw * normalizedFactorRaw
            }
        }
    /**
     * The destination position as a FloatArray with two values,
     * first the x position, second the y position.
     * Recalculated from the source position if it is dirty.
     */
    private val destinationPositionRaw: FloatArray
        get() {
            // The cached array is passed in as the target, so the recalculation allocates nothing.
            val getterOfValue = { ->
                destinationPositionRef.transform(destinationPositionRef.value)
            }
            return if (threadSafe) {
                lock.withLock p@ {
                    if (destinationPositionRef.isDirty) {
                        destinationPositionRef.isDirty = false
                        destinationPositionRef.value = getterOfValue()
                        destinationPositionRef.value
                    } else {
                        destinationPositionRef.value
                    }
                }
            } else {
                if (destinationPositionRef.isDirty) {
                    destinationPositionRef.isDirty = false
                    destinationPositionRef.value = getterOfValue()
                    destinationPositionRef.value
                } else {
                    destinationPositionRef.value
                }
            }
        }
    /**
     * The x position in the destination coordinate system.
     */
    val destinationXRaw: Float
        get() {
            // Each coordinate read goes through the dirty check. Reading x then y recomputes at
            // most once, because the first read clears the flag.
            return destinationPositionRaw[0]
        }
    /**
     * The y position in the destination coordinate system.
     */
    val destinationYRaw: Float
        get() {
            return destinationPositionRaw[1]
        }
    /**
     * The rotation in the source coordinate system.
     * Reading it recalculates the value from [destinationRotationRaw] if it is dirty,
     * setting it marks [destinationRotationRaw] as dirty.
     */
    var sourceRotationRaw: Float
        get() {
            val getterOfValue = { ->
                sourceRotationRef.computeValue()
            }
            return if (threadSafe) {
                lock.withLock p@ {
                    if (sourceRotationRef.isDirty) {
                        sourceRotationRef.isDirty = false
                        sourceRotationRef.value = getterOfValue()
                        sourceRotationRef.value
                    } else {
                        sourceRotationRef.value
                    }
                }
            } else {
                if (sourceRotationRef.isDirty) {
                    sourceRotationRef.isDirty = false
                    sourceRotationRef.value = getterOfValue()
                    sourceRotationRef.value
                } else {
                    sourceRotationRef.value
                }
            }
        }
        set(value) {
            (if (threadSafe) {
                lock.withLock {
                    sourceRotationRef.value = value
                    sourceRotationRef.isDirty = false
                    sourceRotationRef.updater()
                }
            } else {
                sourceRotationRef.value = value
                sourceRotationRef.isDirty = false
                sourceRotationRef.updater()
            })
        }
    /**
     * The width in the source coordinate system.
     * Reading it recalculates the value from [destinationWidthRaw] if it is dirty,
     * setting it marks [destinationWidthRaw] as dirty.
     */
    var sourceWidthRaw: Float
        get() {
            val getterOfValue = { ->
                sourceWidthRef.computeValue()
            }
            return if (threadSafe) {
                lock.withLock p@ {
                    if (sourceWidthRef.isDirty) {
                        sourceWidthRef.isDirty = false
                        sourceWidthRef.value = getterOfValue()
                        sourceWidthRef.value
                    } else {
                        sourceWidthRef.value
                    }
                }
            } else {
                if (sourceWidthRef.isDirty) {
                    sourceWidthRef.isDirty = false
                    sourceWidthRef.value = getterOfValue()
                    sourceWidthRef.value
                } else {
                    sourceWidthRef.value
                }
            }
        }
        set(value) {

            (if (threadSafe) {
                lock.withLock {
                    sourceWidthRef.value = value
                    sourceWidthRef.isDirty = false
                    sourceWidthRef.updater()
                }
            } else {
                sourceWidthRef.value = value
                sourceWidthRef.isDirty = false
                sourceWidthRef.updater()
            })
        }
    /**
     * The height in the source coordinate system.
     * Reading it recalculates the value from [destinationHeightRaw] if it is dirty,
     * setting it marks [destinationHeightRaw] as dirty.
     */
    var sourceHeightRaw: Float
        get() {
            val getterOfValue = { ->
                sourceHeightRef.computeValue()
            }
            return if (threadSafe) {
                lock.withLock p@ {
                    if (sourceHeightRef.isDirty) {
                        sourceHeightRef.isDirty = false
                        sourceHeightRef.value = getterOfValue()
                        sourceHeightRef.value
                    } else {
                        sourceHeightRef.value
                    }
                }
            } else {
                if (sourceHeightRef.isDirty) {
                    sourceHeightRef.isDirty = false
                    sourceHeightRef.value = getterOfValue()
                    sourceHeightRef.value
                } else {
                    sourceHeightRef.value
                }
            }
        }
        set(value) {

            (if (threadSafe) {
                lock.withLock {
                    sourceHeightRef.value = value
                    sourceHeightRef.isDirty = false
                    sourceHeightRef.updater()
                }
            } else {
                sourceHeightRef.value = value
                sourceHeightRef.isDirty = false
                sourceHeightRef.updater()
            })
        }
    /**
     * The larger one of [sourceWidthRaw] and [sourceHeightRaw].
     * If one of them is not finite, the other one is returned.
     *
     * Setting it scales [sourceWidthRaw] and [sourceHeightRaw]
     * so that the larger side gets the new value and the ratio is kept.
     */
    var sourceRadiusRaw: Float
        get() {
            var normalizedDestinationWidth = sourceWidthRaw
            if (normalizedDestinationWidth.isInfinite() || normalizedDestinationWidth.isNaN()) {
                return sourceHeightRaw
            }

            normalizedDestinationWidth = sourceHeightRaw

            return if (normalizedDestinationWidth.isFinite()) {
                max(sourceWidthRaw, sourceHeightRaw)
            } else {
                sourceWidthRaw
            }
        }
        set(sourceRadiusRaw) {
            // These are the same ratio rules as destinationRadiusRaw. A zero or non finite ratio
            // falls back to 1.
            val sourceRadiusRawFactor = sourceWidthRaw / sourceHeightRaw
            var normalizedFactor = if (sourceRadiusRawFactor.isFinite()) {
                sourceRadiusRawFactor
            } else {
                1f
            }
            // On equal width and height this branch is taken, so the width is written first.
            if (sourceWidthRaw >= sourceHeightRaw) {
                sourceWidthRaw = sourceRadiusRaw
                sourceHeightRaw = sourceRadiusRaw / normalizedFactor
            } else {
                sourceHeightRaw = sourceRadiusRaw
                sourceWidthRaw = sourceRadiusRaw * normalizedFactor
            }
        }
    /**
     * The source position as a FloatArray with two values,
     * first the x position, second the y position.
     * Recalculated from the destination position if it is dirty.
     */
    private val sourcePositionRaw: FloatArray
        get() {
            val getterOfValue = { ->
                sourcePositionRef.transform(sourcePositionRef.value)
            }
            return if (threadSafe) {
                lock.withLock p@ {
                    if (sourcePositionRef.isDirty) {
                        sourcePositionRef.isDirty = false
                        sourcePositionRef.value = getterOfValue()
                        sourcePositionRef.value
                    } else {
                        sourcePositionRef.value
                    }
                }
            } else {
                if (sourcePositionRef.isDirty) {
                    sourcePositionRef.isDirty = false
                    sourcePositionRef.value = getterOfValue()
                    sourcePositionRef.value
                } else {
                    sourcePositionRef.value
                }
            }
        }
    /**
     * The x position in the source coordinate system.
     */
    val sourceXRaw: Float
        get() {
            return sourcePositionRaw[0]
        }
    /**
     * The y position in the source coordinate system.
     */
    val sourceYRaw: Float
        get() {
            return sourcePositionRaw[1]
        }
    /**
     * The source height relative to the smaller side of the source context.
     *
     * @see sourceContextWidth
     * @see sourceContextHeight
     */
    val normalizedSourceHeight
        get() = sourceHeightRaw / minSourceContextSize

    /**
     * The source x position relative to the source context width.
     *
     * @see sourceContextWidth
     */
    val normalizedSourceX
        get() = sourcePositionRaw[0] / sourceContextWidth
    /**
     * The source y position relative to the source context height.
     *
     * @see sourceContextHeight
     */
    val normalizedSourceY
        get() = sourcePositionRaw[1] / sourceContextHeight
    /**
     * The source radius relative to the smaller side of the source context.
     *
     * @see sourceContextWidth
     * @see sourceContextHeight
     */
    val normalizedSourceRadius
        get() = sourceRadiusRaw / minSourceContextSize
    /**
     * The source width relative to the smaller side of the source context.
     *
     * @see sourceContextWidth
     * @see sourceContextHeight
     */
    val normalizedSourceWidth
        get() = sourceWidthRaw / minSourceContextSize

    /**
     * Resets both transformations and the source context size
     * and marks all cached values as dirty.
     */
    override fun reset() {
        // Both matrices return to their reset state. Stored values stay in the caches, but with
        // every side dirty the next read recomputes from the other side's stored value.
        inverseTransformation.reset()
        transformation.reset()
        sourceContextWidth = 1.0
        sourceContextHeight = 1.0

        sourceWidthRef.isDirty = true
        sourceHeightRef.isDirty = true
        sourcePositionRef.isDirty = true
        sourceRotationRef.isDirty = true

        destinationWidthRef.isDirty = true
        destinationHeightRef.isDirty = true
        destinationPositionRef.isDirty = true
        destinationRotationRef.isDirty = true
    }

    protected fun finalize() {
        // Nothing to release.
    }

    /**
     * Sets the source position, size and rotation at once.
     * If only one of width and height is finite, it is used as [sourceRadiusRaw].
     *
     * @param valueX The new x position in the source coordinate system.
     * @param valueY The new y position in the source coordinate system.
     * @param absoluteWidthRaw The new source width. Can be [Float.NaN].
     * @param absoluteHeightRaw The new source height. Can be [Float.NaN].
     * @param absoluteRotationRaw The new source rotation, by default the current one.
     */
    fun setSourceRect(
        valueX: Float,
        valueY: Float,
        absoluteWidthRaw: Float = Float.NaN,
        absoluteHeightRaw: Float = Float.NaN,
        absoluteRotationRaw: Float = sourceRotationRaw
    ) {
        // Work done under the lock calls property setters that lock again. That only works because
        // the lock is reentrant.
        if (threadSafe) {
            lock.withLock {
                // A single finite side sets the radius, keeping the current aspect ratio. When
                // both are non finite, the size stays as it is.
                if (absoluteWidthRaw.isFinite() && ! absoluteHeightRaw.isFinite()) {
                    sourceRadiusRaw = absoluteWidthRaw
                } else if (! absoluteWidthRaw.isFinite() && absoluteHeightRaw.isFinite()) {
                    sourceRadiusRaw = absoluteHeightRaw
                } else if (absoluteWidthRaw.isFinite() && absoluteHeightRaw.isFinite()) {
                    sourceWidthRaw = absoluteWidthRaw
                    sourceHeightRaw = absoluteHeightRaw
                }

                // With the default argument this writes back the current rotation. That still
                // marks the destination rotation dirty.
                sourceRotationRaw = absoluteRotationRaw
                // The position is written into the cached array in place instead of replacing it.
                // Arrays handed out earlier see the new values.
                sourcePositionRef.value[0] = valueX
                sourcePositionRef.value[1] = valueY

                // The flag must be cleared before the updater runs. Otherwise the next read would
                // overwrite the values just written from the stale destination.
                sourcePositionRef.isDirty = false
                sourcePositionRef.updater()
            }
        } else {
            if (absoluteWidthRaw.isFinite() && ! absoluteHeightRaw.isFinite()) {
                sourceRadiusRaw = absoluteWidthRaw
            } else if (! absoluteWidthRaw.isFinite() && absoluteHeightRaw.isFinite()) {
                sourceRadiusRaw = absoluteHeightRaw
            } else if (absoluteWidthRaw.isFinite() && absoluteHeightRaw.isFinite()) {
                sourceWidthRaw = absoluteWidthRaw
                sourceHeightRaw = absoluteHeightRaw
            }

            sourceRotationRaw = absoluteRotationRaw
            sourcePositionRef.value[0] = valueX
            sourcePositionRef.value[1] = valueY

            sourcePositionRef.isDirty = false
            sourcePositionRef.updater()
        }
    }

    /**
     * Sets the source position, size and rotation at once with values
     * relative to the source context. Non finite values are ignored.
     * If only one of width and height is finite, it is used as [sourceRadiusRaw].
     */
    fun setSourceRectNormalized(
        x: Double,
        y: Double,
        width: Double,
        height: Double,
        rotation: Float
    ) {
        if (threadSafe) {
            lock.withLock {
                if (width.isFinite() && ! height.isFinite()) {
                    // The normalized width is multiplied by the smaller context side, matching the
                    // unit used by the width conversions. For example, 0.5 in a 200 x 100 context
                    // is a radius of 50.
                    sourceRadiusRaw = (width * minSourceContextSize).toFloat()
                } else if (! width.isFinite() && height.isFinite()) {
                    sourceRadiusRaw = (height * minSourceContextSize).toFloat()
                } else if (width.isFinite() && height.isFinite()) {
                    sourceWidthRaw = (width * minSourceContextSize).toFloat()
                    sourceHeightRaw = (height * minSourceContextSize).toFloat()
                }

                if (rotation.isFinite()) {
                    sourceRotationRaw = rotation
                }
                // Each axis is set on its own. A NaN x keeps the current x while still allowing y
                // to be set.
                if (x.isFinite()) {
                    // Positions use the matching context side, not the smaller one. For example, x
                    // 0.5 in a 200 x 100 context is 100.
                    sourcePositionRef.value[0] = (x * sourceContextWidth).toFloat()
                    sourcePositionRef.isDirty = false
                    sourcePositionRef.updater()
                }
                if (y.isFinite()) {
                    sourcePositionRef.value[1] = (y * sourceContextHeight).toFloat()
                    sourcePositionRef.isDirty = false
                    sourcePositionRef.updater()
                }
            }
        } else {
            if (width.isFinite() && ! height.isFinite()) {
                sourceRadiusRaw = (width * minSourceContextSize).toFloat()
            } else if (! width.isFinite() && height.isFinite()) {
                sourceRadiusRaw = (height * minSourceContextSize).toFloat()
            } else if (width.isFinite() && height.isFinite()) {
                sourceWidthRaw = (width * minSourceContextSize).toFloat()
                sourceHeightRaw = (height * minSourceContextSize).toFloat()
            }

            if (rotation.isFinite()) {
                sourceRotationRaw = rotation
            }
            if (x.isFinite()) {
                sourcePositionRef.value[0] = (x * sourceContextWidth).toFloat()
                sourcePositionRef.isDirty = false
                sourcePositionRef.updater()
            }
            if (y.isFinite()) {
                sourcePositionRef.value[1] = (y * sourceContextHeight).toFloat()
                sourcePositionRef.isDirty = false
                sourcePositionRef.updater()
            }
        }
    }

    /**
     * Sets the source position, radius and rotation at once with values
     * relative to the source context. Non finite values are ignored.
     *
     * @see setSourceRectNormalized
     */
    fun setSourcePositionNormalized(x: Double, y: Double, radius: Double, rotation: Float) {
        // The radius is passed as width with a NaN height, which routes it through the single
        // finite side branch of setSourceRectNormalized.
        this.setSourceRectNormalized(x, y, radius, Double.NaN, rotation)
    }

    /**
     * Sets [sourceRadiusRaw] from a value relative to the smaller side of the source context.
     */
    fun setSourceRadiusNormalized(value: Double) {

        // The value is scaled by the smaller context side, as the normalized getters divide by it.
        sourceRadiusRaw = (value * minSourceContextSize).toFloat()
    }

    /**
     * Sets the destination position, size and rotation all at once.
     * Non finite values are ignored.
     * If only one of width and height is finite, it is used as [destinationRadiusRaw].
     *
     * @param x The destination x position.
     * @param y The destination y position.
     * @param absoluteWidthRaw The destination width. Can be [Float.NaN].
     * @param absoluteHeightRaw The destination height. Can be [Float.NaN].
     * @param absoluteRotationRaw The destination rotation. Can be [Float.NaN].
     */
    fun setBounds(
        x: Float,
        y: Float,
        absoluteWidthRaw: Float,
        absoluteHeightRaw: Float,
        absoluteRotationRaw: Float
    ) {
        if (threadSafe) {
            lock.withLock {
                // A single finite side sets the destination radius and keeps the current ratio.
                // When both are non finite, the size stays as it is.
                if (absoluteWidthRaw.isFinite() && ! absoluteHeightRaw.isFinite()) {
                    destinationRadiusRaw = absoluteWidthRaw
                } else if (! absoluteWidthRaw.isFinite() && absoluteHeightRaw.isFinite()) {
                    destinationRadiusRaw = absoluteHeightRaw
                } else if (absoluteWidthRaw.isFinite() && absoluteHeightRaw.isFinite()) {
                    destinationWidthRaw = absoluteWidthRaw
                    destinationHeightRaw = absoluteHeightRaw
                }
                if (absoluteRotationRaw.isFinite()) {
                    destinationRotationRaw = absoluteRotationRaw
                }
                // The flags make sure the source position is only marked dirty when at least one
                // coordinate was actually written.
                var destinationSetX = false
                var destinationSetY = false
                if (x.isFinite()) {
                    // A skipped axis keeps whatever is in the cached array, which may itself be
                    // dirty and not yet recalculated.
                    destinationPositionRef.value[0] = x
                    destinationSetX = true
                }
                if (y.isFinite()) {
                    destinationPositionRef.value[1] = y
                    destinationSetY = true
                }
                if (destinationSetX || destinationSetY) {
                    destinationPositionRef.isDirty = false
                    destinationPositionRef.updater()
                }
            }
        } else {
            if (absoluteWidthRaw.isFinite() && ! absoluteHeightRaw.isFinite()) {
                destinationRadiusRaw = absoluteWidthRaw
            } else if (! absoluteWidthRaw.isFinite() && absoluteHeightRaw.isFinite()) {
                destinationRadiusRaw = absoluteHeightRaw
            } else if (absoluteWidthRaw.isFinite() && absoluteHeightRaw.isFinite()) {
                destinationWidthRaw = absoluteWidthRaw
                destinationHeightRaw = absoluteHeightRaw
            }

            if (absoluteRotationRaw.isFinite()) {
                destinationRotationRaw = absoluteRotationRaw
            }
            var destinationSetX = false
            var destinationSetY = false

            if (x.isFinite()) {
                destinationPositionRef.value[0] = x
                destinationSetX = true
            }
            if (y.isFinite()) {
                destinationPositionRef.value[1] = y
                destinationSetY = true
            }
            if (destinationSetX || destinationSetY) {
                destinationPositionRef.isDirty = false
                destinationPositionRef.updater()
            }
        }
    }

    /**
     * Sets the destination position, radius and rotation at once.
     * Non finite values are ignored.
     *
     * @see setBounds
     */
    fun setDestination(
        x: Float = Float.NaN,
        y: Float = Float.NaN,
        radius: Float = Float.NaN,
        rotation: Float = Float.NaN
    ) {
        // The radius goes in as width with a NaN height, so setBounds treats it as a radius.
        setBounds(x, y, radius, Float.NaN, rotation)
    }

    /**
     * Sets the destination position, without an infinite or `NaN` check.
     *
     * @param x The destination x position.
     * @param y The destination y position.
     */
    fun setDestinationPosition(x: Float, y: Float) {

        if (threadSafe) {
            lock.withLock {
                // NaN or infinite values are stored as they are and then spread to the source side
                // on its next read.
                destinationPositionRef.value[0] = x
                destinationPositionRef.value[1] = y
                destinationPositionRef.isDirty = false
                destinationPositionRef.updater()
            }
        } else {
            destinationPositionRef.value[0] = x
            destinationPositionRef.value[1] = y
            destinationPositionRef.isDirty = false
            destinationPositionRef.updater()
        }
    }

    /**
     * Moves the destination position by the given distance,
     * without an infinite or `NaN` check.
     *
     * @param x The distance on the x axis.
     * @param y The distance on the y axis.
     */
    @Suppress("WeakerAccess")
    fun translateDestination(x: Float, y: Float) {
        // The current position is read first, which may recompute it from the source side. The
        // read happens outside the lock, so under concurrent use another writer can land between
        // the read and the write.
        val currentX = destinationXRaw
        val currentY = destinationYRaw

        if (threadSafe) {
            lock.withLock {
                // The sum is written into the cached array, so the stored position is never stale.
                destinationPositionRef.value[0] = currentX + x
                destinationPositionRef.value[1] = currentY + y
                destinationPositionRef.isDirty = false
                destinationPositionRef.updater()
            }
        } else {
            destinationPositionRef.value[0] = currentX + x
            destinationPositionRef.value[1] = currentY + y
            destinationPositionRef.isDirty = false
            destinationPositionRef.updater()
        }
    }

    /**
     * Sets a new transformation and source context size.
     * Values that were set on the source side are kept and the destination side
     * is recalculated, and the other way around.
     *
     * @param transformation The new transformation matrix, `null` for identity.
     * @param sourceContextWidth The new source context width.
     * @param sourceContextHeight The new source context height.
     */
    fun setTransformation(
        transformation: PooledTransformation?,
        sourceContextWidth: Double = 1.0,
        sourceContextHeight: Double = 1.0
    ) {
        if (threadSafe) {
            lock.withLock {
                applyTransformation(transformation, sourceContextWidth, sourceContextHeight)
            }
        } else {
            applyTransformation(transformation, sourceContextWidth, sourceContextHeight)
        }
    }

    /**
     * Same as [setTransformation] with an integer source context size.
     */
    fun setTransformationInt(
        transformation: PooledTransformation?,
        sourceContextWidth: Int,
        sourceContextHeight: Int
    ) {

        // Int to Double is exact, so the integer form gives the same result as the double one.
        setTransformation(transformation, sourceContextWidth.toDouble(), sourceContextHeight.toDouble())
    }

    private fun applyTransformation(
        transformation: PooledTransformation?,
        sourceContextWidth: Double,
        sourceContextHeight: Double
    ) {
        // The context size is stored before any recalculation, as every dirty side computed later
        // reads it.
        this.sourceContextWidth = sourceContextWidth
        this.sourceContextHeight = sourceContextHeight

        if (transformation == null) {
            // A null transformation resets to the reset state of Transformation, and the inverse
            // is then derived from that.
            this.transformation.reset()
        } else {
            this.transformation.set(transformation)
        }
        // The inverse is always rebuilt from the new matrix, so the two never fall out of step.
        this.transformation.invert(inverseTransformation)
        // Each side that holds a value keeps it, the other side is recalculated

        destinationWidthRef.isDirty = ! sourceWidthRef.isDirty
        destinationHeightRef.isDirty = ! sourceHeightRef.isDirty
        destinationPositionRef.isDirty = ! sourcePositionRef.isDirty
        destinationRotationRef.isDirty = ! sourceRotationRef.isDirty
    }

    override fun toString(): String {
        return "TransformedVector(" +

            "sourceContextWidth=${sourceContextWidth}, sourceContextHeight=$sourceContextHeight, " +
            "transformation=${transformation}, " +

            "sourceRotationRaw=${sourceRotationRaw}, " +
            "destinationRotationRaw=${destinationRotationRaw}, " +
            "sourceRadiusRaw=${sourceRadiusRaw}, " +
            "destinationRadiusRaw=${destinationRadiusRaw}, " +
            "sourcePositionRaw=${sourcePositionRaw}, " +
            "destinationPositionRaw=${destinationPositionRaw}" +
            ")"
    }

    /**
     * This holds a cached value of any type and a transform that recomputes it from the other
     * side. The updater marks the opposite cache dirty. The type parameter R is not used by the
     * shown members.
     */
    protected inner class CachedValue<out R, Value : Any>(
        private var currentValue: Value,
        val transform: ((Value) -> Value),
        val updater: () -> Unit
    ) {
        /**
         * Caches start dirty, so the first read goes through the transform.
         */
        var isDirty = true
            set(value) {
                field = value
            }

        var value: Value
            get() = currentValue
            set(v) {
                currentValue = v
            }
    }

    /**
     * This is the float form of CachedValue. Subclasses compute the value from the opposite side's
     * stored value, and the updater marks that side dirty.
     */
    protected abstract inner class CachedFloat(val updater: () -> Unit) {
        var isDirty = true
            set(value) {
                field = value
            }

        /**
         * The stored value starts at 0. A read of a dirty side whose counterpart was never set
         * therefore converts from 0.
         */
        var value = 0f
            set(value) {
                field = value
            }

        abstract fun computeValue(): Float
    }

}
