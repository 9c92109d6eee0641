/*
 * Maps a repository XML element to a Kotlin data class through Jackson XML annotations. It holds
 * storage counts and usages, repeated link and clientAttribute elements, and three namespace
 * declarations written as root attributes. Two body properties look up device details by name in
 * the client attribute list and cache the result in their backing fields. Because they sit outside
 * the constructor, they are left out of equals, hashCode, toString and copy.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.repositories

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.minonia.mobilecomponents.android.dvapi.repo.Attribute

@JacksonXmlRootElement(
  localName = "repository"
)
/**
 * When the XML omits a field, its default stays: totalUsage reads -1, each per-type count and
 * usage reads 0, and the lists are empty.
 */
data class Repository(
  @field:JacksonXmlProperty
  var eTag: String = "",
  @field:JacksonXmlProperty
  var lastModified: String = "",
  @field:JacksonXmlElementWrapper(
    useWrapping = false
  )
  @field:JacksonXmlProperty(
    localName = "link"
  )
  var link: List<Link> = emptyList(),
  @field:JacksonXmlProperty
  var name: String = "",
  @field:JacksonXmlProperty
  var totalUsage: Long = -1L,
  @field:JacksonXmlProperty
  var type: String = "",
  @field:JacksonXmlProperty
  var uri: String = "",
  @field:JacksonXmlElementWrapper(
    useWrapping = false
  )
  @field:JacksonXmlProperty(
    localName = "clientAttribute"
  )
  var attributes: List<Attribute> = emptyList(),
  @field:JacksonXmlProperty(
    isAttribute = true,
    localName = "xmlns"
  )
  var xmlns: String = "http://dv.vendor.example/ns/1.0",
  @field:JacksonXmlProperty(
    isAttribute = true,
    localName = "xmlns:dvi"
  )
  var xmlnsDvi: String = "http://internal.dv.vendor.example/ns/1.0",
  @field:JacksonXmlProperty(
    isAttribute = true,
    localName = "xmlns:a"
  )
  var xmlnsa: String = "http://alternate.vendor.example/ns/1.0",
  @field:JacksonXmlProperty(
    localName = "imageCount"
  )
  var imageCount: Long = 0,
  @field:JacksonXmlProperty(
    localName = "imageUsage"
  )
  var imageUsage: Long = 0,
  @field:JacksonXmlProperty(
    localName = "videoCount"
  )
  var videoCount: Long = 0,
  @field:JacksonXmlProperty(
    localName = "videoUsage"
  )
  var videoUsage: Long = 0,
  @field:JacksonXmlProperty(
    localName = "audioCount"
  )
  var audioCount: Long = 0,
  @field:JacksonXmlProperty(
    localName = "audioUsage"
  )
  var audioUsage: Long = 0,
  @field:JacksonXmlProperty(
    localName = "documentCount"
  )
  var documentCount: Long = 0,
  @field:JacksonXmlProperty(
    localName = "documentUsage"
  )
  var documentUsage: Long = 0,
  @field:JacksonXmlProperty(
    localName = "trashUsage"
  )
  var trashUsage: Long = 0
) {
  // Resolved on first access from the last matching client attribute.
  var deviceDisplayName: String? = null
    get() {
      // With entries deviceDisplayName=A then deviceDisplayName=B, this yields B. Once the value
      // is non-null it is never searched again, so later changes to attributes go unseen. While no
      // entry matches, it stays null and the search reruns on every access.
      field = field ?: attributes.lastOrNull {
        it.name == DEVICE_DISPLAY_NAME_KEY
      }?.content

      return field
    }

  // Uses the same lookup and caching; assigning a non-null value makes the getter return it
  // without consulting attributes.
  var deviceType: String? = null
    get() {
      field = field ?: attributes.lastOrNull {
        it.name == DEVICE_TYPE_KEY
      }?.content

      return field
    }

  // Keys are matched by exact, case-sensitive equality with each attribute's name.
  companion object {
    private const val DEVICE_DISPLAY_NAME_KEY = "deviceDisplayName"

    private const val DEVICE_TYPE_KEY = "deviceType"
  }
}
