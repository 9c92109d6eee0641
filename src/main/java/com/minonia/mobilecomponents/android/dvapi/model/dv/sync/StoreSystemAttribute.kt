/*
 * Maps one XML systemAttribute element for Jackson XML binding: its name attribute becomes name,
 * and the element's text body becomes content.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.sync

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText

@JacksonXmlRootElement(localName = "systemAttribute")
data class StoreSystemAttribute @JvmOverloads constructor(
    @field:JacksonXmlProperty(isAttribute = true, localName = "name")
    var name: String = "",

    @field:JacksonXmlText
    var content: String = "",
)
