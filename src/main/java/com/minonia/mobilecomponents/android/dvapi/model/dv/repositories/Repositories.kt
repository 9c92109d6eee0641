/*
 * Maps an XML "repositories" root element to a list of repository entries.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.repositories

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

/**
 * Wrapping is off, so each "repository" element sits directly under the root with no extra wrapper
 * element, and the list defaults to empty.
 */
@JacksonXmlRootElement(localName = "repositories")
data class Repositories(
    @field:JacksonXmlElementWrapper(useWrapping = false)
    @field:JacksonXmlProperty(localName = "repository")
    var repositoryList: MutableList<Repository> = mutableListOf()
)
