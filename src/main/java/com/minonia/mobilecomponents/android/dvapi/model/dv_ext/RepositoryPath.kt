package com.minonia.mobilecomponents.android.dvapi.model.dv_ext

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText

/**
 * A POJO that models the Repository Path Attribute operation
 * for the Data Vault Synchronization
 *
 * <associate>
 *    <repositoryPaths>
 *       <repositoryPath pathId="{path-id}">/Path/{path-id}/example.mp3</repositoryPath>
 *    </repositoryPaths>
 * </associate>
 */

@JacksonXmlRootElement(localName = "repositoryPath")
data class RepositoryPath @JvmOverloads constructor(

    @field:JacksonXmlProperty(isAttribute = true, localName = "pathId")
    var pathId: String = "",

    @field:JacksonXmlText
    var path: String = "",

)
