package com.minonia.android.features.image.editor.di

import android.view.View
import androidx.core.view.ViewCompat
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.sticker_smart.WhiteDateSticker
import ly.img.android.pesdk.backend.sticker_smart.WhiteWeekdaySticker
import ly.img.android.pesdk.backend.sticker_smart.WhiteClockSticker
import ly.img.android.pesdk.backend.sticker_smart.WhiteTimeSticker
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

object ImageEditorUtils {

    @JvmStatic
    fun <T : Any> getJavaObjectType(clazz: KClass<T>): Class<T> = clazz.javaObjectType

    @JvmStatic
    fun <T : Any> getJavaClass(clazz: KClass<T>): Class<T> = clazz.java

    @JvmStatic
    fun createSmartStickerList() = DataSourceIdItemList<ImageStickerItem>()
        .apply {
            add(
                ImageStickerItem(
                    "imgly_smart_sticker_weekday",
                    "Weekday",
                    ImageSource.create(WhiteWeekdaySticker::class.java)
                )
            )
            add(
                ImageStickerItem(
                    "imgly_smart_sticker_date",
                    "Date",
                    ImageSource.create(WhiteDateSticker::class.java)
                )
            )
            add(
                ImageStickerItem(
                    "imgly_smart_sticker_time",
                    "Time",
                    ImageSource.create(WhiteTimeSticker::class.java)
                )
            )
            add(
                ImageStickerItem(
                    "imgly_smart_sticker_time_clock",
                    "Time Clock",
                    ImageSource.create(WhiteClockSticker::class.java)
                )
            )
        }

    /**
     * Loops because InputStream.skip may skip fewer bytes than asked; a zero or negative count is
     * a no-op, and a stream that stops advancing throws instead of looping forever.
     */
    @JvmStatic
    fun skipFully(input: InputStream, byteCount: Long) {
        var toSkip = byteCount
        while (toSkip > 0) {
            val skipped = input.skip(toSkip)
            if (skipped <= 0) {
                throw IOException("Unable to skip requested number of bytes")
            }
            toSkip -= skipped
        }
    }

    /**
     * Copies until end of stream and returns the byte count; the output is not flushed or closed
     * here, so the caller must do both.
     */
    @JvmStatic
    fun copyStream(input: InputStream, output: BufferedOutputStream): Long {
        // 8 KiB buffer; each read writes only the n bytes actually filled.
        val BUFFER_SIZE = 1024 * 8
        var count: Long = 0
        val buf = ByteArray(BUFFER_SIZE)
        var n = input.read(buf)
        while (n >= 0) {
            output.write(buf, 0, n)
            count += n.toLong()
            n = input.read(buf)
        }
        return count
    }

    /**
     * Restores identity transform and full opacity, with the pivot at the measured centre, so a
     * view reused after an animation starts clean; the measured size is zero before layout,
     * putting the pivot at the corner.
     */
    @JvmStatic
    fun resetViewState(view: View) {
        view.alpha = 1f
        view.scaleY = 1f
        view.scaleX = 1f
        view.translationY = 0f
        view.translationX = 0f
        view.rotation = 0f
        view.rotationY = 0f
        view.rotationX = 0f
        view.pivotY = (view.measuredHeight / 2).toFloat()
        view.pivotX = (view.measuredWidth / 2).toFloat()
        // Any pending ViewCompat animation is also given a null listener and zero duration so it
        // cannot reapply old values.
        val animator = ViewCompat.animate(view)
        animator.setListener(null)
        animator.setDuration(0L)
    }

    /**
     * Similar to [java.util.Objects.requireNonNull] except that it takes an error message template
     * containing a single substitution parameter ("%s"), filled with the class name.
     *
     * @param reference value being checked
     * @param errorMessageTemplate error message template.
     * @param clazz class whose canonical name replaces the substitution parameter
     *
     * @throws NullPointerException if the [reference] is null.
     * @throws IllegalArgumentException if the [reference] is null and:
     *             <ul>
     *             <li>The [errorMessageTemplate] has no substitution parameters.</li>
     *             <li>The [errorMessageTemplate] has more than one substitution parameters.</li>
     *             </ul>
     */
    @JvmStatic
    fun checkNotNullWithTemplate(
        reference: Any?,
        errorMessageTemplate: String,
        clazz: Class<*>
    ) {
        // Template checks happen only when the reference is null, so a bad template with a
        // non-null value passes silently.
        if (reference == null) {
            if (!errorMessageTemplate.contains("%s")) {
                throw IllegalArgumentException("errorMessageTemplate has no format specifiers")
            }
            // Equal first and last indices mean exactly one "%s".
            if (errorMessageTemplate.indexOf("%s") != errorMessageTemplate
                    .lastIndexOf("%s")
            ) {
                throw IllegalArgumentException(
                    "errorMessageTemplate has more than one format specifier"
                )
            }
            throw NullPointerException(errorMessageTemplate.replace("%s", clazz.canonicalName))
        }
    }

    /**
     * Similar to [java.util.Objects.requireNonNull] except that it takes an error message.
     *
     * @param reference value being checked
     * @param message error message
     *
     * @throws NullPointerException if:
     *             <ul>
     *             <li>The [reference] is null.</li>
     *             </ul>
     */
    @JvmStatic
    fun checkNotNullWithMessage(reference: Any?, message: String) {
        if (reference == null) {
            throw NullPointerException(message)
        }
    }

    @JvmStatic
    fun checkProvidesNotNull(reference: Any?) {
        if (reference == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    /**
     * Tells whether a short-lived token is usable: present and not empty. A null token, as after a
     * failed renewal, is allowed and only reported as unusable, since the token is provided as
     * nullable.
     *
     * @param token the short-lived token, or null
     * @return true when the token can be sent
     */
    @JvmStatic
    fun checkToken(token: String?): Boolean = !token.isNullOrEmpty()

    /**
     * Returns data class name based on its value
     *
     * @param item folder item to retrieve data class name from
     * @return return data class name
     */

    @JvmStatic
    fun getDataClassName(item: FolderItem): String =
        when (item.dataClassType) {
            4L -> "DOCUMENT"
            16L -> "SONG"
            32L -> "PICTURE"
            64L -> "MOVIE"
            else -> ""
        }
}
