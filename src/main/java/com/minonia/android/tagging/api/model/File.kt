/*
 * Holds a tagged file record read from JSON and adapts it to SearchFile and Parcelable. The
 * checksum is the id, and the content token and timeline date back the content token and created
 * date. Each of these reads as an empty string when null. Private nullable fields are set through
 * explicit setters. Repository references are turned into an empty list on both read and write,
 * and parceling writes every field in a fixed order that createFromParcel reads back.
 */
package com.minonia.android.tagging.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.minonia.android.search.api.provider.SearchFile

data class File(
    @SerializedName("fileChecksum")
    private var fileChecksum: String? = null,

    @SerializedName("contentToken")
    private var contentToken: String? = null,

    @SerializedName("etag")
    var etag: String? = null,

    @SerializedName("tagValue")
    var tagValue: String? = null,

    @JvmField
    @SerializedName("timelineDate")
    var timelineDate: String? = null,

    @SerializedName("hidden")
    var hidden: Boolean = false,

    @SerializedName("repositoryReferences")
    private var repositoryReferences: List<String>? = emptyList()

) : SearchFile {

    override fun getId(): String {
        return fileChecksum?:""
    }

    override fun getMimeType(): String {
        return ""
    }

    override fun getContentToken(): String {
        return contentToken ?: ""
    }

    /**
     * getCreatedDate and setCreatedDate map onto timelineDate, so they read and write the same
     * value as the field that is serialized as timelineDate.
     */
    override fun getCreatedDate(): String {
        return timelineDate?:""
    }

    fun setFileChecksum(fileChecksum: String) {
        this.fileChecksum = fileChecksum
    }

    fun setContentToken(contentToken: String) {
        this.contentToken = contentToken
    }

    fun setCreatedDate(createdDate: String) {
        timelineDate = createdDate
    }

    /**
     * A null list is reported as empty, covering a null written into the field directly.
     */
    fun getRepositoryReferences(): List<String> {
        return repositoryReferences ?: emptyList()
    }

    /**
     * Passing null stores an empty list, so this setter never leaves the field null.
     */
    fun setRepositoryReferences(repositoryReferences: List<String>?) {
        this.repositoryReferences = repositoryReferences ?: emptyList()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * hidden goes out as an int, 1 for true and 0 for false. The seven writes must keep the same
     * order as the seven reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(fileChecksum)
        writeString(contentToken)
        writeString(etag)
        writeString(tagValue)
        writeString(timelineDate)
        writeInt(if (hidden) 1 else 0)
        writeStringList(repositoryReferences)
    }

    companion object CREATOR : Parcelable.Creator<File> {
        /**
         * Any nonzero int restores hidden as true. Fields are read back in the exact order
         * writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): File = with(parcel) {
            File(
                fileChecksum = readString(),
                contentToken = readString(),
                etag = readString(),
                tagValue = readString(),
                timelineDate = readString(),
                hidden = readInt() != 0,
                repositoryReferences = createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<File?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String =
        "File(" +
                "fileChecksum=$fileChecksum, " +
                "contentToken=$contentToken, " +
                "etag=$etag, " +
                "tagValue=$tagValue, " +
                "timelineDate=$timelineDate, " +
                "hidden=$hidden, " +
                "repositoryReferences=$repositoryReferences" +
                ")"
}
