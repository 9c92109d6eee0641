/*
 * Deserializes an OkHttp response body into the given class by streaming its characters through a
 * Jackson XmlMapper.
 */
package com.minonia.mobilecomponents.android.dvapi.helpers

import com.fasterxml.jackson.dataformat.xml.XmlMapper
import okhttp3.ResponseBody

class XmlResponseBodyConverter(private val xmlMapper: XmlMapper) {

    fun <T> convert(value: ResponseBody, cls: Class<T>): T = xmlMapper.readValue(value.charStream(), cls)
}
