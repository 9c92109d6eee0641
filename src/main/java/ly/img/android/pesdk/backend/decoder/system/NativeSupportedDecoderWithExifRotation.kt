/*
 * Reads the EXIF orientation of an image once and caches it as a rotation in degrees. getRotation
 * opens the source stream, maps the orientation tag to 0, 90, 180 or 270, and stores the result
 * for later calls. fixExifRotation copies that cached value into rotationFix.
 */
package ly.img.android.pesdk.backend.decoder.system

import android.content.res.Resources
import android.media.ExifInterface
import android.net.Uri

import androidx.annotation.Keep

import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * This class is used to get the [ExifInterface] information of a file an will then store it, so it would not be recalculated
 */
@Keep
open class NativeSupportedDecoderWithExifRotation : NativeSupportedDecoder {
    /**
     * -1 means the rotation has not been read yet; any other value is the cached result in
     * degrees.
     */
    private var exifRotation = -1

    @Keep
    constructor(resources: Resources, uri: Uri) : super(resources, uri)

    @Keep
    constructor(resources: Resources,
                resId: Int) : super(resources, resId)

    /**
     * Goes through getRotation, so the first call reads the EXIF data and later calls reuse the
     * cached value.
     */
    override fun fixExifRotation() {
        rotationFix = rotation
    }

    override fun getRotation(): Int {
        var rotation = exifRotation
        if (rotation == -1) {
            rotation = 0
            val inputStream: InputStream
            try {
                inputStream = this.inputStream
                try {
                    val exifInterface = ExifInterface(inputStream)
                    // Mirrored orientations are grouped with a rotation, so TRANSPOSE gives 90 and
                    // FLIP_VERTICAL gives 180; a missing or unknown tag gives 0.
                    rotation = when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                        ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
                        ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                        ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
                        else -> 0
                    }
                } catch (e: Exception) {
                    // Any failure while parsing EXIF falls back to 0, and that 0 is still cached
                    // below.
                    rotation = 0
                }

            } catch (e: FileNotFoundException) {
                // A missing file is also cached as 0, so it is not opened again on every call.
                exifRotation = 0
                return exifRotation
            }

            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            exifRotation = rotation

        }
        return rotation
    }
}
