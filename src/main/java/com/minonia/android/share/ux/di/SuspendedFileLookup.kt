package com.minonia.android.share.ux.di

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.entity.UploadQueueEntity
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.yield
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.InputStream

/**
 * Shared helpers: the body stream of a downloaded file, the lookup of suspended upload entries,
 * the contacts content hash, fragment injection and capped font scaling.
 */
class SuspendedFileLookup(val id: Int) {

    /**
     * The body of a successful response as a stream.
     */
    fun getResponseStream(response: Response<ResponseBody>): InputStream {
        return requireNotNull(response.body()) { "response without body" }.byteStream()
    }

    /**
     * The key a configuration file is stored under: its base url and file name joined by one "/".
     */
    fun buildConfigKey(baseUrl: String, fileName: String?): String =
        if (baseUrl.endsWith("/")) baseUrl + fileName else "$baseUrl/$fileName"

    companion object {

        /**
         * The suspended upload entry of the file with the given id, or null.
         */
        @JvmStatic
        fun find(fileId: String, suspendedFiles: List<UploadQueueEntity>): UploadQueueEntity? =
            suspendedFiles.firstOrNull { it.fileId == fileId }

        /**
         * Lets other coroutines run between two steps of a long loop.
         */
        @JvmStatic
        suspend fun yieldExecution() {
            yield()
        }

        /**
         * Injects the fragment's members through the application's dagger android injector.
         */
        @JvmStatic
        fun inject(fragment: Fragment) {
            AndroidSupportInjection.inject(fragment)
        }

        /**
         * The content hash of a contact from its version and starred flag.
         */
        @JvmStatic
        fun hash(version: Int, starred: Int): Int = combineHash(version, starred)

        @JvmStatic
        fun combineHash(version: Int, starred: Int): Int = 31 * version + starred

        /**
         * The font size scaled with the system font scale up to maxScale and no further.
         */
        @JvmStatic
        fun scaledFontSize(fontScale: Float, maxScale: Float, fontSize: TextUnit): TextUnit =
            if (fontScale > maxScale) (fontSize.value * maxScale / fontScale).sp else fontSize
    }
}
