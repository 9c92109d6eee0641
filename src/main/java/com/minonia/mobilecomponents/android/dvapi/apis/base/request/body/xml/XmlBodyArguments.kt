/*
 * Holds the configuration whose accept header value XmlBody parses as its media type, and the
 * instantiator that builds the body.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.base.request.body.xml

import com.minonia.mobilecomponents.android.dvapi.helpers.OkHttpInstantiator
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable

data class XmlBodyArguments(
    val configuration: DvConfigurable,
    val okHttpInstantiator: OkHttpInstantiator
)
