/*
 * Sends one SyncML request over OkHttp and reads the reply through the base class. sendRequest
 * builds a POST with the headers from buildHeaders and stores the call in activeCall, so doExecute
 * can cancel it from elsewhere. It maps non-2xx statuses to BHttpException codes and reads the
 * body through readResponse. activeCall is cleared in finally, so cancellation only reaches a
 * request that is in flight.
 */
package com.minonia.nab.vox.sync.http.okHttp

import android.text.TextUtils
import com.minonia.android.network.NetworkManager
import com.minonia.nab.vox.sync.engine.engineclient.BSyncInfos
import com.minonia.nab.vox.sync.engine.engineclient.SyncSession
import com.minonia.nab.vox.sync.http.BHttpException
import com.minonia.nab.vox.sync.http.SyncHttpConnection
import com.minonia.nab.vox.sync.tools.device.DeviceTools
import java.io.IOException
import okhttp3.Call
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request

class OkHttpConnection(
    private val httpClient: NetworkManager,
    syncInfos: BSyncInfos,
    syncSession: SyncSession,
    data: ByteArray,
    deviceTools: DeviceTools
) : SyncHttpConnection(
    syncInfos,
    syncSession, data, deviceTools
) {

    private var activeCall: Call? = null

    override fun doExecute() {
        activeCall?.cancel()
    }

    @Throws(BHttpException::class)
    override fun sendRequest(url: String, data: ByteArray): Int {
        var bytesRead = 0
        val request: Request = Request.Builder()
            .url(url)
            .method("POST", data.toRequestBody("application/vnd.syncml+wbxml".toMediaTypeOrNull()))
            .let {
                // Each header is logged before it is added; buildHeaders receives the request body
                // length.
                buildHeaders(data.size).forEach { entry ->
                    log.b(TAG, "SYNC - addHTTPHeaderField: HTTP Header Field: ${entry.key}:${entry.value}")
                    it.addHeader(entry.key, entry.value)
                }
                it.build()
            }


        try {
            val call = httpClient.getOkHttpClient(syncInfos.applicationConfig.priority).newCall(request)
            activeCall = call
            val response = call.execute()

            val contentSizeStr: String? = response.header("contentSize")
            // A missing, empty or non-numeric contentSize header becomes 0; for example "1234"
            // gives 1234 and "abc" gives 0.
            val contentSize = if (!TextUtils.isEmpty(contentSizeStr)) contentSizeStr?.toIntOrNull() ?: 0 else 0

            val code = response.code
            val responseBody = response.body
            // Status codes map to error codes: 401 gives 25 with the body, 403 gives 26, 412 gives
            // 29, 500/502/503/504 give 27, and any other non-2xx gives 16. The body is read here
            // once, before any throw.
            if (code !in 200..299) {
                val errorContent = responseBody?.string()
                if (code == 401) {
                    throw BHttpException(25, code, "Bad credentials (401)", errorContent)
                } else if (code == 403) {
                    throw BHttpException(26, code, "Forbidden (403)")
                } else if (code == 412) {
                    throw BHttpException(29, "PRECONDITION_FAILED (412)")
                } else if (code == 500 || code == 502 || code == 503 || code == 504) {
                    throw BHttpException(
                        27,
                        code,
                        "Forbidden (500, 502, 503, 504), content=$errorContent"
                    )
                } else {
                    throw BHttpException(
                        16,
                        code,
                        "Commnunication error: $code, content=$errorContent"
                    )
                }
            }

            closeConnection()
            val inputStream = responseBody!!.byteStream()
            // contentLength is -1 when the length is unknown, and toInt truncates values beyond
            // Int range.
            val length = responseBody.contentLength().toInt()
            bytesRead = readResponse(inputStream, requestData, length, contentSize)
            log.b(TAG, "OK HTTP SYNC - RECEIVE - retcode : $code size :$bytesRead")
        } catch (ch: BHttpException) {
            throw ch
        } catch (e: IOException) {
            log.a(TAG, "OK HTTP SYNC - IOException", e)
            throw BHttpException(23, e.toString())
        } catch (e: Exception) {
            log.a(TAG, "OK HTTP SYNC - UnknownException.", e)
            throw BHttpException(16, e.toString())
        } finally {
            log.b(TAG, "OK HTTP SYNC - BHttpConnection.send(): bytesRead = $bytesRead")
            activeCall = null
        }
        return bytesRead
    }

    companion object {
        private const val TAG = "NabCoreServices"
    }
}
