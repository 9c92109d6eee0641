package com.minonia.mobilecomponents.android.dvapi.apis.base.request.impl

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.Request
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.body.Body
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A request sent as HTTP GET: it carries no body.
 */
abstract class GetRequest<T> : Request<T>() {

    override val type: Request.Type = Request.Type.GET

    override val body: Body = Body { ByteArray(0).toRequestBody(null) }
}
