package com.minonia.mobilecomponents.android.dvapi.apis.base.request.body.xml

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.body.Body
import com.minonia.mobilecomponents.android.dvapi.helpers.OkHttpInstantiator
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable
import okhttp3.RequestBody

/**
 * Defines the protocol for constructing the xml HTTP body.
 */
abstract class XmlBody(args: XmlBodyArguments) : Body {

    private val configuration = args.configuration
    private val okHttpInstantiator = args.okHttpInstantiator

    /**
     * @return A [RequestBody] containing the xml body
     *
     */
    override fun get(): RequestBody {
        // The content type comes from the configured DV Accept header value, so request and
        // expected response share one media type.
        return okHttpInstantiator.createRequestBody(
            okHttpInstantiator.parseMediaType(configuration.headerAcceptValueDv),
            getXml()
        )
    }

    /**
     * @return xml string
     */
    abstract fun getXml(): String
}
