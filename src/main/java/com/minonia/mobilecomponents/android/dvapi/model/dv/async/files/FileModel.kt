/*
 * Carries one file's metadata as read by Gson, mostly as JobValueModel wrappers, plus a nested
 * FileAuthorModel and two FileAttributeModel lists. Only name and the two lists are var, and
 * FileAttributeDeserializer assigns those lists. The "systemAttribute" name it handles feeds
 * listSystemAttributes, so the property name differs from its key.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.files

import com.google.gson.annotations.SerializedName
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.job.JobValueModel

/**
 * Every property is nullable, so code reading a FileModel must handle absent values, including a
 * null attribute list when no such array was set.
 */
data class FileModel(
    @SerializedName("nodeId")
    val nodeId: JobValueModel?,

    @SerializedName("name")
    var name: JobValueModel?,

    @SerializedName("parentPath")
    val parentPath: JobValueModel?,

    @SerializedName("author")
    val authorModel: FileAuthorModel?,

    @SerializedName("size")
    val size: JobValueModel?,

    @SerializedName("versionCreated")
    val versionCreated: JobValueModel?,

    @SerializedName("systemAttribute")
    var listSystemAttributes: ArrayList<FileAttributeModel>?,

    @SerializedName("attributesChanged")
    val attributesChanged: JobValueModel?,

    @SerializedName("deleted")
    val deleted: JobValueModel?,

    @SerializedName("repository")
    val repository: JobValueModel?,

    @SerializedName("uri")
    val uri: JobValueModel?,

    @SerializedName("version")
    val version: JobValueModel?,

    @SerializedName("checksum")
    val checksum: JobValueModel?,

    @SerializedName("extension")
    val extension: JobValueModel?,

    @SerializedName("fileAttribute")
    var fileAttribute: ArrayList<FileAttributeModel>?,

    @SerializedName("contentToken")
    val contentToken: JobValueModel?,

    @SerializedName("contentAccessible")
    val contentAccessible: JobValueModel?,

    @SerializedName("contentChanged")
    val contentChanged: JobValueModel?
)
