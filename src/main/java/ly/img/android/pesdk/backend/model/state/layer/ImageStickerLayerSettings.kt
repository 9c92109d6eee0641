/*
 * Holds the editable state of one image sticker layer: the sticker asset and its chosen variant,
 * its size and aspect, its colour adjustments and the background-removal flag. Most values sit in
 * ImglySettings.PlainValue delegates, and changes are announced through notifyChanged with the
 * string keys kept in the companion. createLayer first makes sure the stored asset is the group
 * parent of any variant, then builds the GL layer that draws it. Changing the asset runs as a
 * background task under sourceLock, which stops, clears and restarts the layer when the GIF format
 * changes between the old and new asset.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.att.personalcloud.R
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.bgremoval.StickerBackgroundRemovalSupport
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.StickerGlLayer
import ly.img.android.pesdk.backend.layer.base.TransformableLayer
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.ImageStickerGroup
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * A null parcel gives an instance with default values; CREATOR passes a real parcel to restore a
 * saved one.
 */
open class ImageStickerLayerSettings @Keep constructor(parcel: Parcel?) : SpriteLayerSettings(parcel) {

    /**
     * Each mode carries a string id next to the enum constant.
     */
    enum class TintMode(
        val id: String
    ) {
        NONE("none"),

        SOLID("solid"),

        COLORIZED("colorized")
    }

    /**
     * The size before clamping, default 0.75; stickerWidth and stickerHeight are derived from it
     * and serializeAspect.
     */
    private var stickerSizeValue: Double by ImglySettings.PlainValue(
        0.75, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )
    var stickerConfigValue: ImageStickerAsset? by ImglySettings.PlainValue<ImageStickerAsset?>(
        null, ImageStickerAsset::class.java, RevertStrategy.CLONE_REVERT, true, arrayOf(),
        null, null, null, null, null
    )

    /**
     * Its revert strategy is NONE, unlike the size and variant values, which use PRIMITIVE.
     */
    var serializeAspect: Double by ImglySettings.PlainValue(
        1.0, Double::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(),
        null, null, null, null, null
    )
    /**
     * Outside code can only write it through variant, which keeps it at zero or above.
     */
    var variantValue: Int by ImglySettings.PlainValue(
        0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )
        private set

    /** The colour a colorized sticker is drawn in; transparent leaves its own colours. */
    var inkColor: Int by ImglySettings.PlainValue(
        0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR"),
        null, null, null, null, null
    )

    /** The colour a solid sticker is filled with; transparent leaves its own colours. */
    var tintColor: Int by ImglySettings.PlainValue(
        0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR"),
        null, null, null, null, null
    )

    /** Brightness of the sticker, from -1 to 1; 0 leaves it. */
    var brightness: Float by ImglySettings.PlainValue(
        0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("ImageStickerLayerSettings.SpriteLayer.COLOR_FILTER"),
        null, null, null, null, null
    )

    /** Contrast of the sticker, from -1 to 1; 0 leaves it. */
    var contrast: Float by ImglySettings.PlainValue(
        0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("ImageStickerLayerSettings.SpriteLayer.COLOR_FILTER"),
        null, null, null, null, null
    )

    /** Saturation of the sticker, from -1 (grey) to 1; 0 leaves it. */
    var saturation: Float by ImglySettings.PlainValue(
        0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf("ImageStickerLayerSettings.SpriteLayer.COLOR_FILTER"),
        null, null, null, null, null
    )

    /**
     * A plain field outside the settings delegates; it starts at 1 and is refreshed from the asset
     * in the constructor, createLayer and SetStickerSourceTask, and cycleVariant uses it as the
     * modulus.
     */
    private var variantCount = 1

    var removeBackground: Boolean by ImglySettings.PlainValue(
        false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(REMOVE_BACKGROUND),
        null, null, null, null, null
    )
    /**
     * Only YES and NO send a notification, each under its own key; setting UNKNOWN just stores the
     * value.
     */
    var backgroundRemovalSupport = StickerBackgroundRemovalSupport.UNKNOWN
        set(value) {
            field = value
            if (value == StickerBackgroundRemovalSupport.YES) {
                notifyChanged(BG_REMOVAL_SUPPORTED)
            } else if (value == StickerBackgroundRemovalSupport.NO) {
                notifyChanged(BG_REMOVAL_UNSUPPORTED)
            }
        }
    /**
     * Makes overlapping SetStickerSourceTask runs on this instance happen one after another.
     */
    private val sourceLock = ReentrantLock()

    @Keep
    constructor() : this(null as Parcel?)

    @Keep
    constructor(stickerConfig: ImageStickerAsset) : this(null as Parcel?) {
        this.stickerConfigValue = stickerConfig
        variantCount = stickerConfig.variantCount
    }

    final override fun getAspectRatio(): Float = 1f

    final override fun isRepeatable(): Boolean = false

    final override fun isAutoFitEnabled(): Boolean = true

    final override fun getToolId(): String = "imgly_tool_sticker_options"

    /**
     * A negative value is stored as 0; for example -3 becomes 0. The upper bound is not checked
     * here.
     */
    var variant: Int
        get() = variantValue
        set(value) {
            variantValue = value.coerceAtLeast(0)
        }

    /**
     * For a group this returns the item at the current variant, or the group itself when getItem
     * gives null. Any other asset is returned as it is. stickerConfigValue must be set before this
     * is read.
     */
    val currentAsset: ImageStickerAsset get() {
        val config = stickerConfigValue
        if (config is ImageStickerGroup) {
            return config.getItem(variant) ?: stickerConfigValue!!
        }

        return stickerConfigValue!!
    }

    val hasVariants: Boolean get() = variantCount > 1

    /**
     * Wraps around; with 3 variants, variant 2 goes to 0. STICKER_CONFIG is sent so listeners pick
     * up the new asset.
     */
    fun cycleVariant() {
        variant = (variant + 1) % variantCount
        notifyChanged(STICKER_CONFIG)
    }

    final override fun prefixKey(key: String): String = "ImageStickerLayerSettings.$key"

    /** Takes the aspect ratio (width / height) of the loaded sticker image; width and height follow it. */
    fun setAspectRatio(aspect: Double) {
        serializeAspect = aspect
    }

    fun notifyConfigChanged() {
        notifyChanged(STICKER_CONFIG)
    }

    /** Set while the sticker's texture is to be loaded again on the next touch of the sticker. */
    private var reloadOnTouch = false

    fun shouldReloadOnTouch(): Boolean = reloadOnTouch

    /** Clears the reload request once the layer has taken it up. */
    fun consumeReloadOnTouch() {
        reloadOnTouch = false
    }

    final override fun isFeatureEnabled(): Boolean =
        h0(Feature.STICKER)

    /**
     * Sets all sticker properties.
     *
     * @param digitalTranslationX The x translation.
     * @param digitalTranslationY The y translation.
     * @param stickerSize The sticker size.
     * @param rotation The sticker rotation.
     */
    fun setTransform(
        digitalTranslationX: Double,
        digitalTranslationY: Double,
        stickerSize: Double,
        rotation: Float
    ) {
        // All four values are written before pushHistory and the two notifications, so both of
        // them run after the whole transform is in place.
        setPositionX(digitalTranslationX)
        setPositionY(digitalTranslationY)
        stickerSizeValue = stickerSize
        setRotation(rotation)
        // Update settings
        pushHistory()
        notifyChanged("ImageStickerLayerSettings.SpriteLayer.POSITION")
        notifyChanged("ImageStickerLayerSettings.SpriteLayer.PLACEMENT_INVALID")
    }

    final override fun getEditorShowMode(): Int? {
        return 4
    }

    final override fun describeContents(): Int = 0

    /**
     * When currentAsset is a variant with a group parent, the parent is set on a background task.
     * Otherwise only the variant count is refreshed, from the stored asset.
     */
    final override fun createLayer(): TransformableLayer {
        // let the source be the base variant
        val newAsset = resolveParentAsset(currentAsset)
        if (newAsset != currentAsset) {
            setStickerSourceAsync(newAsset)
        } else {
            variantCount = stickerConfigValue!!.variantCount
        }

        // animated stickers are loaded by reflection, in VESDK only
        if (v0() == IMGLYProduct.VESDK) {
            // If the animated layer class cannot be found, the exception is swallowed and the
            // plain StickerGlLayer below is returned.
            try {
                return Class.forName("ly.img.android.pesdk.backend.layer.AnimatedStickerGlLayer")
                .getConstructor(
                    StateHandler::class.java,
                    ImageStickerLayerSettings::class.java
                ).newInstance(stateHandler!!, this) as TransformableLayer
            } catch (ignore: ClassNotFoundException) {
            }
        }
        return StickerGlLayer(stateHandler!!, this)
    }

    /**
     * Runs on a background thread through ThreadUtils.AsyncRunnable and replaces the settings'
     * asset with the resolved parent.
     */
    class SetStickerSourceTask(id: String, private val settings: ImageStickerLayerSettings,
        private val rawValue: ImageStickerAsset) : ThreadUtils.AsyncRunnable(id) {
        override fun run() {
            val oldSettings = settings
            oldSettings.sourceLock.withLock {
                val value = settings.resolveParentAsset(rawValue)
                // A swap is needed only when an asset is already set and exactly one of the old
                // and new assets is a GIF; for example, going from a PNG to a GIF.
                val performSwap = settings.stickerConfigValue != null &&
                    (value.getSource().imageFormat == ImageFileFormat.GIF) != (settings.stickerConfigValue?.getSource()?.imageFormat == ImageFileFormat.GIF)

                if (performSwap) {
                    // The layer is stopped and the settings lock held while the asset changes, and
                    // the layer is started again only after the lock is released below.
                    settings.onLayerStopped()
                    (settings.lock as ReentrantLock).lock()
                    settings.clearLayer()
                }

                settings.stickerConfigValue = value
                settings.variantCount = value.variantCount
                // Reset the variant if the asset doesn't have that many variants
                settings.variant = settings.variant % value.variantCount

                if (performSwap) {
                    (settings.lock as ReentrantLock).unlock()
                    settings.onLayerStarted()
                }
                
                // Sent whether or not a swap took place.
                settings.notifyChanged(STICKER_CONFIG)
            }
        }
    }

    fun setStickerSourceAsync(rawValue: ImageStickerAsset) {
        SetStickerSourceTask(
            "Set_Sticker_Source${System.identityHashCode(null)}",
            this, rawValue
        ).startAsync()
    }

    /**
     * Sets variant as a side effect. If the asset's parent is a group with items a, b, c and the
     * asset's id matches c, variant becomes 2 and the group is returned. An asset with no parent
     * id, a parent that is not a group, or no matching item comes back unchanged. stateHandler
     * must be set.
     */
    private fun resolveParentAsset(asset: ImageStickerAsset): ImageStickerAsset {
        val parentId = asset.parentId
        if (parentId == null) return asset

        val parent = stateHandler!!
            .getStateModel(AssetConfig::class.java)
            .findAsset(ImageStickerAsset::class.java, parentId)
        if (parent !is ImageStickerGroup) {
            return asset
        }

        for (i in 0 until parent.variantCount) {
            if (parent.getItem(i).id == asset.id) {
                this.variant = i
                return parent
            }
        }

        return asset
    }

    /**
     * For example, 3.0 gives 2.5 and 0.01 gives 0.05, with the bounds taken from the companion.
     */
    fun getClampedStickerSize(): Double = stickerSizeValue.coerceIn(minStickerSize, maxStickerSize)

    /**
     * The larger of width and height always equals stickerSizeValue, and the other one is scaled
     * by serializeAspect.
     */
    val stickerWidth: Double
        get() = if (serializeAspect < 1.0) stickerSizeValue else stickerSizeValue / serializeAspect

    val stickerHeight: Double
        get() = if (serializeAspect < 1.0) stickerSizeValue * serializeAspect else stickerSizeValue

    companion object {
        /**
         * Notification keys; the background-removal keys are sent by the backgroundRemovalSupport
         * setter, and REMOVE_BACKGROUND is the key registered for removeBackground.
         */
        const val STICKER_CONFIG = "ImageStickerLayerSettings.CONFIG"

        const val BG_REMOVAL_SUPPORTED = "ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED"
        const val BG_REMOVAL_UNSUPPORTED = "ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED"

        const val REMOVE_BACKGROUND = "ImageStickerLayerSettings.REMOVE_BACKGROUND"

        private val NOT_LOADED_STICKER = ImageStickerAsset(
            "sticker_not_loaded",
            ImageSource.create(R.drawable.imgly_icon_wait),
            ImageStickerAsset.OPTION_MODE.NO_OPTIONS
        )

        /**
         * These are mutable JVM static fields, so changing a bound affects getClampedStickerSize
         * on every instance.
         */
        @JvmField
        var minStickerSize = 0.05
        @JvmField
        var maxStickerSize = 2.5

        /**
         * Restores an instance from a parcel through the parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageStickerLayerSettings> = object : Parcelable.Creator<ImageStickerLayerSettings> {
            override fun newArray(size: Int) = arrayOfNulls<ImageStickerLayerSettings?>(size)

            override fun createFromParcel(source: Parcel): ImageStickerLayerSettings {
                return ImageStickerLayerSettings(source)
            }
        }
    }
}
