/*
 * Pairs an OkHttp HttpUrl used as the redirect target with an OkHttp Response.
 */
package com.minonia.android.managestorage.plans.models

import okhttp3.HttpUrl
import okhttp3.Response

data class DcpRedirectResponse(
    val redirectUrl: HttpUrl,
    val response: Response,
)
