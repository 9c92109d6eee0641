package com.minonia.mobilecomponents.android.dvapi.model.dv_ext

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText

/**
 * A POJO that models the Share Association of the associated data object
 * for the Data Vault Synchronization
 *
 *         <associate>
 *            <shareAssociation uid="{uid}">{json}</shareAssociation>
 *         </associate>
 */
@JacksonXmlRootElement
data class ShareAssociationModel(

    @field:JacksonXmlProperty(isAttribute = true)
    var uid: String = "",

    @field:JacksonXmlProperty
    var playlistShareVisibility: String = "PUBLIC",

    @field:JacksonXmlText
    var value: String = "",

)
