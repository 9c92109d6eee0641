/*
 * Lets subclasses of this open class build a DefaultRequestExecutor for any Request, reusing the
 * connectivity and logger from the BaseBrowserParams given at construction; the helper is
 * internal, so only this module can call it.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.base

import com.minonia.mobilecomponents.android.dvapi.apis.base.data.BaseBrowserParams
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.Request
import com.minonia.mobilecomponents.android.dvapi.executor.RequestExecutor
import com.minonia.mobilecomponents.android.dvapi.executor.impl.DefaultRequestExecutor

open class BaseSubApiBrowser(private val params: BaseBrowserParams) {

    internal fun <T> createDefaultExecutorFor(
        request: Request<T>
    ): RequestExecutor<T> = DefaultRequestExecutor<T>(
        request = request,
        connectivity = params.connectivity,
        logger = params.logger
    )
}
