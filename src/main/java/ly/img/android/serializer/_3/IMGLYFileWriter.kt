/*
 * Converts the editor state held in a SettingsList into a PESDKFile object tree, turns it into a
 * map with FileMapper, and hands that map to IMGLYJsonWriter to write to a file, stream, writer,
 * byte array or string. Every export calls createFile, which runs loadImageInfo first.
 * loadImageInfo fills the shared fields: imageRect, imageAspect, cropScaleValue, the crop rotation
 * and flip, and imageToCropCordMatrix. The focus, brush and sprite writers read those fields later
 * in the same call, so that order must hold. Each operation writer returns null when there is
 * nothing to export, and addNullSafe drops those nulls. Most writers run inside skipIfNotExists,
 * which turns a NoClassDefFoundError into null. The sticker and audio writers collect temporary
 * assets into two sorted maps, and writeAssetLibrary reads those maps after all operations are
 * built.
 */
package ly.img.android.serializer._3

import android.graphics.Color
import android.util.Log
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.io.Writer
import java.util.TreeMap
import kotlin.math.roundToInt
import ly.img.android.Feature
import ly.img.android.PESDKInit
import ly.img.android.pesdk.backend.brush.models.Painting
import ly.img.android.pesdk.backend.brush.models.PaintStroke
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.chunk.RectRecycler
import ly.img.android.pesdk.backend.model.chunk.RelativeRect
import ly.img.android.pesdk.backend.model.config.Asset
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.state.AbsStaticLayerReferance
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.utils.PointList
import ly.img.android.serializer._3._0._0.PESDKFile
import ly.img.android.serializer._3._0._0.PESDKFileAdjustments
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOperation
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOptions
import ly.img.android.serializer._3._0._0.PESDKFileAssetData
import ly.img.android.serializer._3._0._0.PESDKFileAssetLibrary
import ly.img.android.serializer._3._0._0.PESDKFileAssets
import ly.img.android.serializer._3._0._0.PESDKFileAudioClip
import ly.img.android.serializer._3._0._0.PESDKFileAudioClipOptions
import ly.img.android.serializer._3._0._0.PESDKFileAudioOperation
import ly.img.android.serializer._3._0._0.PESDKFileBackgroundRemovalOperation
import ly.img.android.serializer._3._0._0.PESDKFileBrushFace
import ly.img.android.serializer._3._0._0.PESDKFileBrushOptions
import ly.img.android.serializer._3._0._0.PESDKFileBrushSprite
import ly.img.android.serializer._3._0._0.PESDKFileDimensions
import ly.img.android.serializer._3._0._0.PESDKFileFilterOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileFrameSprite
import ly.img.android.serializer._3._0._0.PESDKFileFrameSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocus
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileImage
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocus
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileMeta
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocus
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileOperation
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOperation
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOptions
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySprite
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFilePath
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocus
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocusOptions
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOperation
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileStickerAsset
import ly.img.android.serializer._3._0._0.PESDKFileStickerSprite
import ly.img.android.serializer._3._0._0.PESDKFileStickerSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileSuperColor
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTextSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextSpriteOptions
import ly.img.android.serializer._3._0._0.PESDKFileTransformOperation
import ly.img.android.serializer._3._0._0.PESDKFileTrimOperation
import ly.img.android.serializer._3._0._0.PESDKFileVector
import ly.img.android.serializer._3._0._0.PESDKResolvableAsset
import ly.img.android.serializer._3._0._0.PESDKResolvableAssetData
import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.IMGLYJsonDate
import ly.img.android.serializer._3.type.IMGLYJsonSemVersion
import ly.img.android.serializer._3.type.IMGLYJsonWriter
import org.json.JSONException

/**
 * Exports the [SettingsList] into the PESDK JSON format.
 */
class IMGLYFileWriter(private val settingsList: SettingsList) {

    /**
     * Crop rotation in degrees, copied from TransformSettings in loadImageInfo and negated when
     * the crop is flipped horizontally. toCropRadians adds it to every sprite rotation.
     */
    private var cropRotationValue = 0f
    /**
     * Copied from TransformSettings in loadImageInfo. A sprite's exported flip is its own flip
     * compared with this flag using !=, so a flipped sprite on a flipped crop is exported as not
     * flipped.
     */
    private var cropIsHorizontalFlipped = false
    /**
     * Width divided by height of the source image. Positions are multiplied by it before a
     * rotation and divided by it afterwards, so that both axes use the same unit while rotating
     * and angles stay true on non-square images.
     */
    private var imageAspect: Double = 0.0

    /**
     * Assigned in loadImageInfo and recycled at the end of createFile. Reading it before
     * loadImageInfo has run throws UninitializedPropertyAccessException.
     */
    private lateinit var imageRect: MultiRect
    /**
     * Maps a point in normalized image coordinates (0..1 on each axis) to coordinates relative to
     * the rotated crop, where the crop corners become (0,0) to (1,1). The instance is reused
     * across exports and reset inside loadImageInfo.
     */
    private val imageToCropCordMatrix = PooledTransformation.obtainPermanent()
    /**
     * Ratio of the image size to the crop size along the crop's shorter side. It multiplies every
     * exported size, such as brush size, font size, sticker dimensions and focus sizes.
     */
    private var cropScaleValue: Double = 1.0

    init {
        if (!settingsList.isDebugEnabled) {
            Log.e("IMGLYFileWriter", "To use this feature, you should set " +
                    "SettingsList.saveUriPermissions = true, before passing the SettingsList to the Editor.")
        }
    }

    /**
     * Writes the [IMGLYFileWriter] states in JSON format to a [File]
     *
     * @param file the file where to write.
     */
    @Throws(IOException::class, JSONException::class)
    fun writeJson(file: File) = IMGLYJsonWriter.writerJson(createHashMap(), file)

    /**
     * Writes the [IMGLYFileWriter] states in JSON format to a [OutputStream]
     *
     * @param outputStream the stream where to write.
     */
    @Throws(IOException::class, JSONException::class)
    fun writeJson(outputStream: OutputStream?) =
        IMGLYJsonWriter.writerJson(createHashMap(), outputStream ?: throw IOException("outputStream is null"))

    /**
     * Writes the [IMGLYFileWriter] states in JSON format to a [Writer]
     *
     * @param writer the writer where to write.
     */
    @Throws(IOException::class, JSONException::class)
    fun writeJson(writer: Writer) = IMGLYJsonWriter.writerJson(createHashMap(), writer)

    /**
     * Writes the [IMGLYFileWriter] states in JSON format to byte array
     */
    @Throws(JSONException::class)
    fun writeJsonAsBytes() = IMGLYJsonWriter.writerJsonAsByteArray(createHashMap())

    /**
     * Writes the [IMGLYFileWriter] states in JSON format to a string
     */
    @Throws(JSONException::class)
    fun writeJsonAsString() = IMGLYJsonWriter.writerJsonAsString(createHashMap())

    /**
     * Embedded sticker assets keyed by asset id. A TreeMap makes the exported stickers array come
     * out in id order. writeStickerSprite fills it and writeAssetLibrary reads it.
     */
    private val pesdkStickerAssets = TreeMap<String, PESDKFileStickerAsset>()
    /**
     * Resolvable assets keyed by asset id, filled by addIfResolvableAsset from the sticker and
     * audio writers. A second registration of the same id replaces the first.
     */
    private val pesdkResolvableAssets = TreeMap<String, PESDKResolvableAsset>()

    /**
     * Registers a temporary asset that has a resolver as a resolvable entry and returns true. It
     * returns false for a non-temporary asset or one without a resolver, and writeStickerSprite
     * then embeds the sticker's raster data instead.
     */
    private fun addIfResolvableAsset(sourceAsset: Asset): Boolean {
        if (!sourceAsset.isTemporary) {
            return false
        }

        // The resolver's key and data map are what the exported entry uses to describe the asset,
        // in place of embedding its content.
        val resolver = sourceAsset.resolver ?: return false
        val data: Map<String, String> = resolver.data

        // Sorted copy, so the exported entries follow the key order
        val map = TreeMap(data)

        pesdkResolvableAssets[sourceAsset.id] =
            PESDKResolvableAsset().also {
                it.identifier = sourceAsset.id
                it.resolverId = resolver.key
                // Sized from the original map. Each slot is filled in the sorted order of the
                // copy, so slot 0 holds the smallest key.
                val resolvableData = Array(data.size) { PESDKResolvableAssetData() }
                var index = 0
                for (entry in map.entries) {
                    resolvableData[index].key = entry.key
                    resolvableData[index].value = entry.value
                    index++
                }
                it.data = resolvableData
            }

        return true
    }

    /**
     * Builds the whole file object. loadImageInfo must run before any operation writer, because
     * those writers read imageRect, imageAspect, cropScaleValue and the crop matrix that it sets.
     */
    private fun createFile(): PESDKFile {
        val imageType = loadImageInfo()
        val file = PESDKFile()
        file.version = IMGLYJsonSemVersion(3, 10, 0)

        file.image = PESDKFileImage().also {
            // The image's pixel size from the load state, rounded to whole numbers.
            it.width = imageRect.width().roundToInt()
            it.height = imageRect.height().roundToInt()
            it.type = imageType
        }

        file.meta = PESDKFileMeta().also {
            it.platform = PESDKFileMeta.Platform.ANDROID
            it.version = PESDKInit.VERSION_NAME
            it.createdAt = IMGLYJsonDate()
        }

        // Operations are written in this fixed order. writerTransformation never returns null, so
        // the transform operation is always the first entry, while any other writer that returns
        // null is left out.
        file.operations = PESDKFileOperationsList()
            .addNullSafe(writerTransformation())
            .addNullSafe(writerOrientation())
            .addNullSafe(writeFilter())
            .addNullSafe(writeAdjustments())
            .addNullSafe(writeFocus())
            .addNullSafe(writeLayer())
            .addNullSafe(writeAudio())
            .addNullSafe(writeTrim())
            .addNullSafe(writeBackgroundRemoval())
            .toTypedArray()

        // Runs after the operations because the sticker and audio writers fill the two asset maps
        // while the operations are built.
        file.assetLibrary = writeAssetLibrary()

        // Releases the rect obtained in loadImageInfo. The next export obtains a new one, so
        // repeated calls on one writer each start fresh.
        imageRect.recycle()
        return file
    }

    /**
     * Every public writeJson variant goes through here, so each export rebuilds the full PESDKFile
     * from the current settings.
     */
    private fun createHashMap(): Map<String, Any?> = FileMapper.writeFrom(createFile())

    /**
     * Returns the MIME type of the image source. It also sets, as a side effect, every
     * crop-related field that the later writers depend on.
     */
    private fun loadImageInfo(): String {
        val loadState: LoadState = settingsList.getStateObservable()
        // The source is loaded before its size and image source are read below.
        loadState.loadSource()


        // Rect covering the full source in pixels, from (0,0) to (width,height).
        imageRect = MultiRect.obtainInt(0, 0, loadState.getSourceSize().width, loadState.getSourceSize().height)
        imageAspect = imageRect.aspectRatio

        val transformSettings: TransformSettings = settingsList.getStateObservable()

        val roundedRect = RectRecycler.obtain()
        imageRect.round(roundedRect)
        // The crop expressed as fractions of the image. Its width and height are multiplied by the
        // image size below to get pixels.
        val relCropRect = transformSettings.getRelativeCropRect(
            roundedRect
        )


        // Example: for a 1000x800 image and a relative crop 0.5 wide and 0.5 high, cropW = 500 and
        // cropH = 400.
        val cropW = relCropRect.width * imageRect.width()
        val cropH = relCropRect.height * imageRect.height()


        cropIsHorizontalFlipped = transformSettings.isHorizontalFlipped
        cropRotationValue = transformSettings.rotation
        // When the crop is flipped, the rotation sign is inverted so that later rotations match
        // the mirrored image. For example, 30 degrees becomes -30.
        cropRotationValue = when (cropIsHorizontalFlipped) {
            true -> -cropRotationValue
            else -> cropRotationValue
        }

        // Divides by the shorter crop side. At orientation 90 or 270, the image's width and height
        // trade places. Example: for a 1000x800 image with a 400x600 crop, orientation 0 gives
        // 1000/400 = 2.5, and orientation 90 gives 800/400 = 2.
        cropScaleValue = if (cropW < cropH) {
            val w = if (transformSettings.orientation % 180 == 0) imageRect.width() else imageRect.height()
            w / cropW
        } else {
            val h = if (transformSettings.orientation % 180 == 0) imageRect.height() else imageRect.width()
            h / cropH
        }

        // Target corners for setPolyToPoly: the unit square in order top-left, top-right,
        // bottom-right, bottom-left. When the crop is flipped, the left and right x values swap,
        // so mapped points come out mirrored.
        val mapPolyTo = when (cropIsHorizontalFlipped) {
            true -> floatArrayOf(
                1f, 0f,
                0f, 0f,
                0f, 1f,
                1f, 1f
            )
            false -> floatArrayOf(
                0f, 0f,
                1f, 0f,
                1f, 1f,
                0f, 1f
            )
        }

        // The four crop corners in the same order as mapPolyTo. Each x is multiplied by
        // imageAspect so the rotation below acts in a space where x and y use the same unit.
        val cropRectPoly = floatArrayOf(
            (relCropRect.left * imageAspect).toFloat(), relCropRect.top.toFloat(),
            (relCropRect.right * imageAspect).toFloat(), relCropRect.top.toFloat(),
            (relCropRect.right * imageAspect).toFloat(), relCropRect.bottom.toFloat(),
            (relCropRect.left * imageAspect).toFloat(), relCropRect.bottom.toFloat()
        )


        imageToCropCordMatrix.reset()

        // Rotates the crop corners around the crop centre by the negated crop rotation. This gives
        // the rotated crop quadrilateral in image space.
        imageToCropCordMatrix.setRotate(
            -transformSettings.rotation,
            (relCropRect.centerX * imageAspect).toFloat(),
            (relCropRect.centerY).toFloat()
        )
        imageToCropCordMatrix.mapPoints(cropRectPoly)

        // Divides x by the aspect again to return the corners to normalized image coordinates.
        cropRectPoly[0] = cropRectPoly[0] / imageAspect.toFloat()
        cropRectPoly[2] = cropRectPoly[2] / imageAspect.toFloat()
        cropRectPoly[4] = cropRectPoly[4] / imageAspect.toFloat()
        cropRectPoly[6] = cropRectPoly[6] / imageAspect.toFloat()

        imageToCropCordMatrix.reset()
        // Maps the rotated crop quadrilateral onto the unit square. From now on,
        // imageToCropCordMatrix sends any normalized image point to crop-relative coordinates; for
        // example, the crop centre maps to (0.5, 0.5).
        imageToCropCordMatrix.setPolyToPoly(cropRectPoly, 0, mapPolyTo, 0, 4)


        // With no image source, the type is the literal "video".
        val imageSource: ImageSource? = loadState.getImageSource()
        return if (imageSource != null) {
            imageSource.imageFormat.mimeType
        } else {
            "video"
        }
    }

    /**
     * Runs the block and returns its result. A NoClassDefFoundError becomes null, while any other
     * throwable still propagates. Because the function is inline, the return@forEach labels in
     * writeLayer can exit from inside its lambda.
     */
    private inline fun <T> skipIfNotExists(function: () -> T) = try {
        function()
    } catch (t: NoClassDefFoundError) {
        null
    }

    /**
     * Exports the crop as relative start and end corners, an optional fixed aspect, and the
     * orientation offset in radians.
     */
    private fun writeTransformation(settings: TransformSettings): PESDKFileOperation {

        val cropRect = RectRecycler.obtain()
        imageRect.round(cropRect)
        var exportCrop = settings.getRelativeCropRect(cropRect)

        val exportAspect = imageRect.aspectRatio
        if (settings.orientation % 180 != 0) {

            // At orientation 90 or 270, the half extents are exchanged and rescaled by the aspect
            // around the same centre. Example: with aspect 2 and a crop from 0.25 to 0.75 on both
            // axes, w = 0.5 and h = 0.125, so the exported rect is (0.375, 0.0, 0.625, 1.0).
            val w = (exportCrop.right - exportCrop.left) / 2.0 * exportAspect
            val h = (exportCrop.bottom - exportCrop.top) / 2.0 / exportAspect

            val cx = (exportCrop.right + exportCrop.left) / 2.0
            val cy = (exportCrop.bottom + exportCrop.top) / 2.0
            exportCrop = RelativeRect(
                cx - h, cy - w,
                cx + h, cy + w,
                exportAspect
            )
        }
        val exportExtraRotation = settings.orientationOffset.toDouble().let {
            // Shift negative rotations into the positive range
            if (it < 0) it + 360 else it
        }
        val aspect = settings.currentAspect

        return PESDKFileTransformOperation().apply {

            options.start = PESDKFileVector(exportCrop.left, exportCrop.top)
            options.end = PESDKFileVector(exportCrop.right, exportCrop.bottom)
            // Dimensions are written only when the aspect is locked; otherwise the field is null.
            options.dimensions = PESDKFileDimensions(aspect.width, aspect.height)
                .takeIf { aspect.isLocked }
            // Example: an orientation offset of -90 becomes 270 degrees, about 4.712 radians.
            options.rotation = Math.toRadians(exportExtraRotation)
        }
    }

    /**
     * Converts a sprite rotation into crop space. The value is negated when the crop is flipped,
     * cropRotationValue is added, and 360 is added before the modulo. Example: a sprite at 30
     * degrees on a crop rotated 10 degrees with no flip gives 40 degrees, about 0.698 radians. The
     * same sprite on a flipped crop gives -30 + -10, which wraps to 320 degrees.
     */
    private fun toCropRadians(value: Float) =
        Math.toRadians((360 + ((if (cropIsHorizontalFlipped) -value else value) + cropRotationValue)) % 360.0)


    /**
     * Always returns an operation, which keeps the transform present in every exported file.
     */
    private fun writerTransformation(): PESDKFileOperation = writeTransformation(settingsList.getStateObservable())

    /**
     * Writes orientation and horizontal flip only when the options differ, by !=, from
     * PESDKFileOrientationOptions.defaultInstance; otherwise it returns null.
     */
    private fun writerOrientation(): PESDKFileOperation? {
        val transformSettings = settingsList.getStateObservable<TransformSettings>()


        return PESDKFileOrientationOptions().apply {
            rotation = transformSettings.orientation
            flipHorizontally = transformSettings.isHorizontalFlipped

        }.takeIf {
            it != PESDKFileOrientationOptions.defaultInstance
        }?.let {
            PESDKFileOrientationOperation().apply {

                options = it
            }
        }
    }

    /**
     * When M() returns false, no trim operation is written.
     */
    private fun writeTrim() = skipIfNotExists {
        settingsList.getStateObservable<TrimSettings>().run {
            if (M()) {
                PESDKFileTrimOperation().apply {

                    // A start time is kept only when it is greater than 0, and an end time only
                    // when it is greater than -1.
                    options.startTime = startTime.takeIf { it > 0 }
                    options.endTime = endTime.takeIf { it > -1 }

                    // When neither time survived, return@run discards the operation being built
                    // and returns null.
                    if (options.startTime == null && options.endTime == null) {
                        return@run null
                    }
                }
            } else
                null
        }
    }

    private fun writeFilter() = skipIfNotExists {
        val filterSettings: FilterSettings = settingsList.getStateObservable()
        // The "imgly_filter_none" id produces no filter operation.
        if (filterSettings.filter.id == "imgly_filter_none") {
            return@skipIfNotExists null
        }

        PESDKFileFilterOperation().apply {

            options.identifier = filterSettings.filter.id
            options.intensity = filterSettings.intensity
        }
    }

    /**
     * Returns null unless the adjustment settings report changes. Several values are rescaled on
     * the way out.
     */
    private fun writeAdjustments() = skipIfNotExists {
        val adjustmentSettings: ColorAdjustmentSettings = settingsList.getStateObservable()
        if (!adjustmentSettings.hasChanges()) {
            return@skipIfNotExists null
        }

        PESDKFileAdjustmentsOperation().apply {
            options = PESDKFileAdjustmentsOptions().apply {
                // Example: a gamma of 1.25 exports as 0.25, and a gamma of 0.75 exports as -0.25 /
                // 0.5 = -0.5, so negative offsets are doubled.
                gamma = (adjustmentSettings.gamma - 1f).let {
                    if (it > 0) it else it / 0.5f
                }

                whites = adjustmentSettings.whites
                blacks = adjustmentSettings.blacks

                clarity = adjustmentSettings.clarity

                // Shadows are always halved. Contrast is halved only when positive, so 0.6 becomes
                // 0.3 while -0.6 stays -0.6.
                shadows = adjustmentSettings.shadow / 2f
                contrast = adjustmentSettings.contrast.let {
                    if (it > 0) it / 2f else it
                }
                exposure = adjustmentSettings.exposure
                highlights = adjustmentSettings.highlight

                saturation = adjustmentSettings.saturation
                brightness = adjustmentSettings.brightness
                temperature = adjustmentSettings.temperature

                sharpness = adjustmentSettings.sharpness
            }
        }
    }

    /**
     * Requires the FOCUS feature. The focus mode selects one options writer, and NO_FOCUS, or a
     * writer returning null, produces no operation.
     */
    private fun writeFocus() = skipIfNotExists {
        if (!settingsList.hasFeature(Feature.FOCUS)) {
            return@skipIfNotExists null
        }
        val focusSettings: FocusSettings = settingsList.getStateObservable()

        val focusOptions: PESDKFileFocusOptions? = when (focusSettings.getFocusMode()) {
            FocusSettings.MODE.NO_FOCUS -> null
            FocusSettings.MODE.LINEAR -> writeLinearFocus(focusSettings)
            FocusSettings.MODE.RADIAL -> writeRadialFocus(focusSettings)
            FocusSettings.MODE.MIRRORED -> writeMirroredFocus(focusSettings)
            FocusSettings.MODE.GAUSSIAN -> writeGaussianFocus(focusSettings)
        }

        return@skipIfNotExists if (focusOptions != null) {
            PESDKFileFocusOperation().apply {

                options = focusOptions
            }
        } else null

    }

    /**
     * Start is the focus centre. End is a point innerRadius above the centre, rotated by the focus
     * angle around it. Both points are computed with x scaled by imageAspect, then scaled back and
     * mapped into crop coordinates.
     */
    private fun writeLinearFocus(focusSettings: FocusSettings) = skipIfNotExists {
        PESDKFileLinearFocus().also {
            val centerPoint = floatArrayOf(
                (imageAspect * focusSettings.getFocusX()).toFloat(),
                (focusSettings.getFocusY()).toFloat()
            )


            val size = focusSettings.getFocusInnerRadius().toFloat()
            val stack = floatArrayOf(
                centerPoint[0], centerPoint[1],
                centerPoint[0], centerPoint[1] - size
            )
            // A pooled matrix is used only for the local rotation and recycled straight after use.
            // The shared crop matrix is left untouched here.
            val _m = PooledTransformation.obtain()
            _m.setRotate(
                focusSettings.getFocusAngle(),
                centerPoint[0], centerPoint[1]
            )

            _m.mapPoints(stack)

            _m.recycle()


            stack[0] = stack[0] / imageAspect.toFloat()
            stack[2] = stack[2] / imageAspect.toFloat()

            imageToCropCordMatrix.mapPoints(stack)

            it.options = PESDKFileLinearFocusOptions().apply {
                start = PESDKFileVector(stack[0], stack[1])
                end = PESDKFileVector(stack[2], stack[3])
                // Example: an intensity of 0.5 gives a blur radius of 0.025.
                blurRadius = focusSettings.getIntensity().toDouble() / 20
            }
        }
    }

    /**
     * Start and end sit innerRadius to the left and right of the centre, rotated by the focus
     * angle. Example: with inner radius 0.1, outer radius 0.25 and cropScaleValue 2, size is 0.2
     * and gradientSize is 0.3.
     */
    private fun writeMirroredFocus(focusSettings: FocusSettings) = skipIfNotExists {
        PESDKFileMirroredFocus().also {
            val centerPoint = floatArrayOf(
                (imageAspect * focusSettings.getFocusX()).toFloat(),
                (focusSettings.getFocusY()).toFloat()
            )

            val size = focusSettings.getFocusInnerRadius().toFloat()
            val startStop = floatArrayOf(
                centerPoint[0] - size, centerPoint[1],
                centerPoint[0] + size, centerPoint[1]
            )

            val _m = PooledTransformation.obtain()
            _m.setRotate(
                focusSettings.getFocusAngle(),
                centerPoint[0], centerPoint[1]
            )

            _m.mapPoints(startStop)
            _m.recycle()


            startStop[0] /= imageAspect.toFloat()
            startStop[2] /= imageAspect.toFloat()

            imageToCropCordMatrix.mapPoints(startStop)

            it.options = PESDKFileMirroredFocusOptions().apply {
                start = PESDKFileVector(startStop[0], startStop[1])
                end = PESDKFileVector(startStop[2], startStop[3])
                this.size = cropScaleValue * size.toDouble()
                blurRadius = (focusSettings.getIntensity() / 20).toDouble()
                gradientSize = (focusSettings.getFocusOuterRadius() - size.toDouble()) * cropScaleValue
            }
        }
    }

    /**
     * Start is the centre and end is a point innerRadius to the right, rotated and mapped into
     * crop coordinates as in the linear case. The blur is multiplied by cropScaleValue, while
     * gradientRadius is the plain difference of the outer and inner radii.
     */
    private fun writeRadialFocus(focusSettings: FocusSettings) = skipIfNotExists {
        PESDKFileRadialFocus().also {
            val centerPoint = floatArrayOf(
                (imageAspect * focusSettings.getFocusX()).toFloat(),
                (focusSettings.getFocusY()).toFloat()
            )


            val size = focusSettings.getFocusInnerRadius().toFloat()
            val stack = floatArrayOf(
                centerPoint[0], centerPoint[1],
                centerPoint[0] + size, centerPoint[1]
            )
            val _m = PooledTransformation.obtain()
            _m.setRotate(
                focusSettings.getFocusAngle(),
                centerPoint[0], centerPoint[1]
            )

            _m.mapPoints(stack)

            _m.recycle()


            stack[0] = stack[0] / imageAspect.toFloat()
            stack[2] = stack[2] / imageAspect.toFloat()

            imageToCropCordMatrix.mapPoints(stack)

            it.options = PESDKFileRadialFocusOptions().apply {
                start = PESDKFileVector(stack[0], stack[1])
                end = PESDKFileVector(stack[2], stack[3])
                blurRadius = focusSettings.getIntensity() / 20 * cropScaleValue
                gradientRadius = (focusSettings.getFocusOuterRadius() - focusSettings.getFocusInnerRadius())
            }
        }
    }

    /**
     * Only a blur radius is exported, computed as intensity / 20 times cropScaleValue.
     */
    private fun writeGaussianFocus(focusSettings: FocusSettings): PESDKFileFocusOptions? = skipIfNotExists {
        PESDKFileGaussianFocus().also {
            it.options = PESDKFileGaussianFocusOptions().apply {
                blurRadius = focusSettings.getIntensity() / 20 * cropScaleValue
            }
        }
    }

    /**
     * Exports every paint stroke as a path. Requires the BRUSH feature and returns null when there
     * are no strokes.
     */
    private fun writeBrushSprite(brushSettings: BrushSettings) = skipIfNotExists {
        if (settingsList.hasFeature(Feature.BRUSH)) {

            val chunkList: Painting.PaintingChunkList = brushSettings.painting.chunkList
            // The chunk list stays locked while it is read. Both the empty early return and the
            // normal path unlock it.
            chunkList.lock()
            if (chunkList.size == 0) {
                chunkList.unlock()
                return@skipIfNotExists null
            }

            val paths = ArrayList<PESDKFilePath>()
            val chunkCount = chunkList.size
            for (index in 0 until chunkCount) {
                val chunkWithParam: PaintStroke = chunkList.get(index)

                val chunk = chunkWithParam.points
                val params = chunkWithParam.parameters

                val exportPointList = PointList(chunk.toFloatArray())
                // Stroke points are mapped from normalized image coordinates into crop coordinates
                // before export.
                exportPointList.mapPoints(imageToCropCordMatrix)

                val points =
                    exportPointList.toFloatArray().let { poly ->
                        ArrayList<PESDKFileVector?>(poly.size).apply {
                            // Consecutive x,y pairs become vectors. With an odd number of values,
                            // the last one is ignored.
                            repeat(poly.size / 2) {
                                add(PESDKFileVector(poly[it * 2], poly[it * 2 + 1]))
                            }
                        }
                    }

                paths.add(PESDKFilePath().apply {
                    this.points = points.toTypedArray()
                    this.brush = PESDKFileBrushFace().apply {
                        // Example: a minSize of 0.01 with cropScaleValue 2 gives a size of 0.04.
                        size = params.minSize * 2f * cropScaleValue
                        color = PESDKFileSuperColor(params.steps)
                        hardness = params.hardness
                    }
                })
            }
            chunkList.unlock()


            PESDKFileBrushSprite().apply {

                options = PESDKFileBrushOptions().apply {
                    this.paths = paths.toTypedArray()
                }
            }

        } else null

    }

    /**
     * Returns null when the OVERLAY feature is off or the asset is OverlayAsset.NONE.
     */
    private fun writeOverlaySprite(overlaySettings: OverlaySettings) = skipIfNotExists {
        if (!settingsList.hasFeature(Feature.OVERLAY) || overlaySettings.getOverlayAsset2() == OverlayAsset.NONE) {
            return@skipIfNotExists null
        }

        PESDKFileOverlaySprite().apply {

            options = PESDKFileOverlaySpriteOptions().apply {
                identifier = overlaySettings.getOverlayAsset2().id
                // A blend mode id unknown to BlendMode.forValue throws NotImplementedError.
                // skipIfNotExists does not catch that error, so it aborts the whole export.
                blendMode = overlaySettings.getBlendMode2().id.let { oBlendMode: String ->
                    PESDKFileOverlaySpriteOptions.BlendMode.forValue(oBlendMode)
                        ?: throw NotImplementedError()
                }
                intensity = overlaySettings.getOverlayIntensity2()
            }
        }
    }

    /**
     * Returns null when the STICKER feature is off. Otherwise, a temporary asset is registered
     * once per id, as a resolvable if it has a resolver, or else embedded as base64 data with its
     * MIME type.
     */
    private fun writeStickerSprite(stickerSetting: ImageStickerLayerSettings) = skipIfNotExists {
        if (!settingsList.hasFeature(Feature.STICKER)) {
            return@skipIfNotExists null
        }

        stickerSetting.currentAsset.run {
            if (isTemporary
                && !pesdkStickerAssets.containsKey(id)
                && !addIfResolvableAsset(this)
            ) {
                val source = stickerSource
                pesdkStickerAssets[id] =
                    PESDKFileStickerAsset().apply {
                        identifier = id
                        raster = PESDKFileAssetData(
                            type = source.imageFormat.mimeType,
                            data = source.asBase64)
                    }
            }
        }

        // Sticker centre mapped from normalized image coordinates into crop coordinates.
        val pos = floatArrayOf(stickerSetting.getPositionX().toFloat(), stickerSetting.getPositionY().toFloat())
        imageToCropCordMatrix.mapPoints(pos)

        // A COLORIZED_STICKER exports its inkColor, and any other mode exports tintColor. A
        // transparent result exports no tint color at all.
        val tintColor = when (stickerSetting.currentAsset.optionMode) {
            ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER -> stickerSetting.inkColor
            else -> stickerSetting.tintColor
        }

        PESDKFileStickerSprite().apply {

            options = PESDKFileStickerSpriteOptions().apply {
                identifier = stickerSetting.currentAsset.id
                rotation = toCropRadians(stickerSetting.getRotation())
                position = PESDKFileVector(pos)
                flipHorizontally = stickerSetting.isFlippedHorizontally() != cropIsHorizontalFlipped
                flipVertically = false
                alpha = stickerSetting.getOpacity()
                metadata = stickerSetting.currentAsset.stickerSource.metadata

                // Tint mode comes from the layer's tintColor, not the local value above. A
                // non-zero tint gives SOLID, otherwise a non-zero variantValue gives COLORIZED,
                // and otherwise NONE.
                this.tintMode =
                    when {
                        stickerSetting.tintColor != 0 -> ImageStickerLayerSettings.TintMode.SOLID
                        stickerSetting.variantValue != 0 -> ImageStickerLayerSettings.TintMode.COLORIZED
                        else -> ImageStickerLayerSettings.TintMode.NONE
                    }.id

                this.tintColor = PESDKFileSuperColor(tintColor).takeIf { tintColor != Color.TRANSPARENT }


                this.dimensions = PESDKFileDimensions(
                    stickerSetting.stickerHeight * cropScaleValue,
                    stickerSetting.stickerWidth * cropScaleValue
                )


                backgroundRemoval = stickerSetting.removeBackground

                // Adjustments are written only when contrast, brightness or saturation is
                // non-zero. Positive contrast is halved as in writeAdjustments.
                this.adjustments = PESDKFileAdjustments().apply {
                    brightness = stickerSetting.brightness
                    contrast = stickerSetting.contrast.let {
                        if (it > 0) it / 2f else it
                    }
                    saturation = stickerSetting.saturation
                }.takeIf {
                    stickerSetting.contrast != 0f
                            || stickerSetting.brightness != 0f
                            || stickerSetting.saturation != 0f
                }

                // Same rule as the trim operation: the start is kept only when above 0, and the
                // end only when above -1.
                startTime = stickerSetting.startTime
                    .takeIf { it > 0 }
                endTime = stickerSetting.endTime
                    .takeIf { it > -1 }

            }
        }
    }

    /**
     * Returns null when the TEXT feature is off. Otherwise it exports the text with its colours
     * and font, a crop-relative position and rotation, and font size and max width scaled by
     * cropScaleValue.
     */
    private fun writeTextSprite(textSettings: TextLayerSettings) = skipIfNotExists {
        val stickerConfig = textSettings.stickerConfig


        val pos = floatArrayOf(textSettings.getPositionX().toFloat(), textSettings.getPositionY().toFloat())
        imageToCropCordMatrix.mapPoints(pos)


        if (!settingsList.hasFeature(Feature.TEXT)) {
            return@skipIfNotExists null
        }

        PESDKFileTextSprite().apply {

            options = PESDKFileTextSpriteOptions().apply {
                text = stickerConfig.text
                color = PESDKFileSuperColor(stickerConfig.color)
                backgroundColor = PESDKFileSuperColor(stickerConfig.backgroundColor)
                fontIdentifier = stickerConfig.font.id
                rotation = toCropRadians(textSettings.getRotation())
                fontSize = textSettings.stickerTextSize.toDouble() * cropScaleValue
                maxWidth = textSettings.stickerWidthValue * cropScaleValue
                position = PESDKFileVector(pos)
                flipHorizontally = textSettings.isFlippedHorizontally() != cropIsHorizontalFlipped
                alignment = PESDKFileTextSpriteOptions.Alignment.fromValue(stickerConfig.align)
                startTime = textSettings.startTime.takeIf { it > 0 }
                endTime = textSettings.endTime.takeIf { it > -1 }

            }
        }
    }

    /**
     * Returns null when the TEXT_DESIGN feature is off. The width is scaled by cropScaleValue, and
     * the position and rotation are expressed relative to the crop.
     */
    private fun writeTextDesignSprite(textDesignSettings: TextDesignLayerSettings) = skipIfNotExists {
        val textAsset = textDesignSettings.textDesign

        val pos = floatArrayOf(textDesignSettings.getPositionX().toFloat(), textDesignSettings.getPositionY().toFloat())
        imageToCropCordMatrix.mapPoints(pos)

        if (!settingsList.hasFeature(Feature.TEXT_DESIGN)) {
            return@skipIfNotExists null
        }

        PESDKFileTextDesignSprite().apply {

            options = PESDKFileTextDesignSpriteOptions().apply {
                text = textDesignSettings.text
                seed = textDesignSettings.layoutSeed
                color = PESDKFileSuperColor(textDesignSettings.color)
                padding = textDesignSettings.padding
                position = PESDKFileVector(pos)
                rotation = toCropRadians(textDesignSettings.getRotation())
                inverted = textDesignSettings.isInverted
                width = textDesignSettings.width * cropScaleValue
                identifier = textAsset.id
                flipHorizontally = textDesignSettings.isFlippedHorizontally() != cropIsHorizontalFlipped
                startTime = textDesignSettings.startTime
                    .takeIf { it > 0 }
                endTime = textDesignSettings.endTime
                    .takeIf { it > -1 }
            }
        }
    }

    /**
     * A frame is written only when the FRAME feature is enabled and the frame config has a source.
     */
    private fun writeFrameSprite(frameSettings: FrameSettings) = skipIfNotExists {
        if (!settingsList.hasFeature(Feature.FRAME)) {
            return@skipIfNotExists null
        }

        if (frameSettings.getFrameConfig().hasNoSource()) {
            return@skipIfNotExists null
        }

        PESDKFileFrameSprite().apply {
            options = PESDKFileFrameSpriteOptions().apply {
                identifier = frameSettings.getFrameConfig().id
                size = frameSettings.getFrameScale2()
                alpha = frameSettings.getFrameOpacity2()
            }
        }
    }

    /**
     * Visits layers in list order. A static layer reference is first resolved to its settings
     * through findSettings, and the layer itself is used when that gives null.
     */
    private fun writeLayer() = skipIfNotExists {
        val layerOptions = PESDKFileSpriteOptions()
        val layerListSettings: LayerListSettings = settingsList.getStateObservable()
        // The layer list is read-locked while iterating. unlockRead runs in a finally block, also
        // when the loop throws.
        layerListSettings.lockRead()
        try {
        layerListSettings.layerList.forEach {
            val layerSettings = skipIfNotExists {
                if (it is AbsStaticLayerReferance) {
                    it.findSettings(settingsList)
                } else null
            }

            val layer = layerSettings ?: it


            // Each type check runs in its own skipIfNotExists, so a missing class for one layer
            // type does not stop checks for the others. The first match adds a sprite and
            // return@forEach moves on to the next layer.
            skipIfNotExists {
                if (layer is TextLayerSettings) {
                    layerOptions.addSprite(writeTextSprite(layer))
                    return@forEach
                }
            }

            skipIfNotExists {
                if (layer is TextDesignLayerSettings) {
                    layerOptions.addSprite(writeTextDesignSprite(layer))
                    return@forEach
                }
            }

            skipIfNotExists {
                if (layer is ImageStickerLayerSettings) {
                    layerOptions.addSprite(writeStickerSprite(layer))
                    return@forEach
                }
            }

            skipIfNotExists {
                if (layer is FrameSettings) {
                    layerOptions.addSprite(writeFrameSprite(layer))
                    return@forEach
                }
            }

            skipIfNotExists {
                if (layer is OverlaySettings) {
                    layerOptions.addSprite(writeOverlaySprite(layer))
                    return@forEach
                }
            }

            skipIfNotExists {
                if (layer is BrushSettings) {
                    layerOptions.addSprite(writeBrushSprite(layer))
                    return@forEach
                }
            }
        }
        } finally {
            layerListSettings.unlockRead()
        }

        // With no sprites collected, no sprite operation is written.
        if (layerOptions.sprites.size == 0) {
            return@skipIfNotExists null
        }

        PESDKFileSpriteOperation().apply {
            options = layerOptions
        }
    }

    /**
     * Written only when at least one sticker or resolvable asset was collected during this
     * export's operations.
     */
    private fun writeAssetLibrary() = skipIfNotExists {
        if (pesdkStickerAssets.size >= 1 || pesdkResolvableAssets.size >= 1) {
            PESDKFileAssetLibrary().apply {
                this.assets = PESDKFileAssets().apply {
                    this.stickers = pesdkStickerAssets.values.toTypedArray()
                    this.resolvables = pesdkResolvableAssets.values.toTypedArray()
                }
            }
        } else null
    }

    private fun writeBackgroundRemoval() = skipIfNotExists {
        val backgroundRemovalSettings: BackgroundRemovalSettings = settingsList.getStateObservable()

        // A flag-only operation with no options is added when background removal is on.
        if (backgroundRemovalSettings.removeBackground) {
            PESDKFileBackgroundRemovalOperation()
        } else null
    }

    /**
     * Returns null when no audio overlay is set. The audio asset is registered as resolvable when
     * it qualifies, and the result of that registration is not used.
     */
    private fun writeAudio() = skipIfNotExists {
        val audioOverlaySettings: AudioOverlaySettings = settingsList.getStateObservable()

        val audioOverlay = audioOverlaySettings.audioOverlay
        if (audioOverlay == null) {
            return@skipIfNotExists null
        }

        addIfResolvableAsset(audioOverlay)

        PESDKFileAudioOperation().apply {
            options.clips = arrayOf(
                PESDKFileAudioClip().apply {
                    options = PESDKFileAudioClipOptions().apply {
                        identifier = audioOverlay.id
                        // The clip start is taken from startInNanoseconds, and the volume balance
                        // from the audio level.
                        startTime = audioOverlaySettings.startInNanoseconds
                    }
                })
            options.volumeBalance = audioOverlaySettings.audioLevel
        }
    }

    /**
     * Operation list whose addNullSafe skips null results and returns the list itself, which lets
     * createFile chain every writer in one expression.
     */
    private class PESDKFileOperationsList : ArrayList<PESDKFileOperation>() {
        fun addNullSafe(value: PESDKFileOperation?): PESDKFileOperationsList {
            if (value != null) {
                this.add(value)
            }
            return this
        }
    }

}
