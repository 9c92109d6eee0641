package com.minonia.mobilecomponents.android.dvapi.model.dv_ext

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText

/**
 * A POJO that models the Store Playlist Attribute operation
 * for the Data Vault Synchronization
 *
 *            <associate>
 *               <playlistAttribute name="{playlistAttribute-name}">playlistAttribute-value</playlistAttribute>
 *            </associate>
 */
@JacksonXmlRootElement
data class PlaylistAttribute(

    @field:JacksonXmlProperty(isAttribute = true)
    var name: String = "",

    @field:JacksonXmlText
    var value: String = "",

)
