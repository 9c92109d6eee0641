package com.minonia.mobilecomponents.android.dvapi.model.dv_ext

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText

/**
 * A POJO that models the Attributed Repository Path of the associated data object
 *
 *          <associate>
 *             <repositoryPath name="{systemAttribute-uid}">/Path/{systemAttribute-uid}/example.mp3</repositoryPath>
 *          </associate>
 */
@JacksonXmlRootElement
data class AttributedRepositoryPathModel(

    @field:JacksonXmlProperty(isAttribute = true)
    var name: String = "",

    @field:JacksonXmlText
    var path: String = "",

)
