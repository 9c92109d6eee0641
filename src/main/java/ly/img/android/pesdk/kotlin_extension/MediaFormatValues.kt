package ly.img.android.pesdk.kotlin_extension

import android.media.MediaFormat

/** The int value of [key], or [default] when the format has no value for it. */
fun MediaFormat.getIntOrDefault(key: String, default: Int): Int {
    return if (containsKey(key)) getInteger(key) else default
}
