package com.minonia.mobilecomponents.android.dvapi.apis.base.request.impl

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.Request

/**
 * A request sent as HTTP POST with the body its subclass builds.
 */
abstract class PostRequest<T> : Request<T>() {

    override val type: Request.Type = Request.Type.POST
}
