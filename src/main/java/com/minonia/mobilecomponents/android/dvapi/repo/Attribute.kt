/*
 * Maps an XML element's name attribute and its text to strings, both defaulting to empty.
 */
package com.minonia.mobilecomponents.android.dvapi.repo

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText

data class Attribute @JvmOverloads constructor(
    @field:JacksonXmlProperty(isAttribute = true, localName = "name")
    var name: String = "",

    @field:JacksonXmlText
    var content: String = ""
)
