/*
 * Abstract base that holds one Request and turns it into a typed Response each time execute is
 * called.
 */
package com.minonia.mobilecomponents.android.dvapi.executor

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.Request
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.Response

abstract class RequestExecutor<T> (
    protected val request: Request<T>
) {
    abstract fun execute(): Response<T>
}
