/*
 * OkHttp interceptor that copies each outgoing request, adds the headers that requestHeaderBuilder
 * writes plus a client time-zone header, and sends the copy on. intercept calls
 * addCommonHeadersMap once per request before proceeding down the chain.
 */
package com.minonia.mobilecomponents.android.dvapi

import com.bridato.syncdrive.android.model.network.BaseRequestHeaders
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.TimeZone
import kotlin.math.abs

/**
 * Intercepts DvApi requests and adds headers.
 *
 * @property requestHeaderBuilder The provider for building request headers.
 */
internal class DvApiRequestInterceptor(private val requestHeaderBuilder: BaseRequestHeaders) : Interceptor {

    private fun addCommonHeadersMap(requestBuilder: Request.Builder) {
        val headers: HashMap<String, String> = HashMap()
        requestHeaderBuilder.addAuthorizedHeaders(headers, false)
        // The offset includes daylight saving at the current instant. For example, +19800 s gives
        // hours 5 and minutes 30, so the header is "GMT+5:30". -18000 s gives hours -5 and an
        // empty sign, because the minus comes from the number, so the header is "GMT-5".
        val timeZoneOffsetInSeconds: Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000
        val hours: Int = timeZoneOffsetInSeconds / 3600
        val minutes: Int = timeZoneOffsetInSeconds % 3600 / 60
        val sign: String = if (hours >= 0) "+" else ""
        headers["X-Vault-Client-Timezone"] = when {
            minutes != 0 -> "GMT$sign$hours:${abs(minutes)}"
            else -> "GMT$sign$hours"
        }
        // addHeader appends rather than replaces, so a name already on the original request is
        // sent twice. HashMap iteration order is unspecified.
        for (entry in headers.entries) {
            requestBuilder.addHeader(entry.key, entry.value)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val requestBuilder: Request.Builder = request.newBuilder()
        addCommonHeadersMap(requestBuilder)
        return chain.proceed(requestBuilder.build())
    }
}
