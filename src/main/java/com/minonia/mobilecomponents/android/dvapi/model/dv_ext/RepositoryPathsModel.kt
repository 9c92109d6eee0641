package com.minonia.mobilecomponents.android.dvapi.model.dv_ext

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.minonia.android.network.annotations.RecoveryPolicy

/**
 * A POJO that models the Repository Paths of the associated data object
 * for the Data Vault Synchronization
 *
 *     <associate>
 *        <repositoryPaths>
 *           <repositoryPath pathId="{path-id}">/Path/{path-id}/example.mp3</repositoryPath>
 *        </repositoryPaths>
 *     </associate>
 */

@RecoveryPolicy
@JacksonXmlRootElement(localName = "repositoryPaths")
data class RepositoryPathsModel(

    @field:JacksonXmlElementWrapper(useWrapping = false)
    @field:JacksonXmlProperty(localName = "repositoryPath")
    var repositoryPaths: List<RepositoryPath> = arrayListOf(),

)
