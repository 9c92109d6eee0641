/*
 * Holds one search result, either a file or a playlist, which Gson fills from the JSON keys named
 * in the annotations and which travels between Android components as a Parcelable. The getters
 * required by EnhancedSearchFile turn null fields into empty strings or an empty array, so none of
 * them returns null. writeToParcel and Creator.createFromParcel must handle the twelve fields in
 * the same order.
 */
package com.minonia.android.search.enhanced.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.minonia.android.search.api.enhanced.EnhancedSearchFile

class EnhancedSearchItem(checksum: String? = "",
                         token: String? = "",
                         mimeType: String? = "",
                         timelineDate: Long = 0,
                         repoPaths: Array<String>? = arrayOf(),
                         fileName: String? = "",
                         artist: String? = "",
                         @SerializedName("albumName") var albumName: String? = "",
                         title: String? = "",
                         trackNumber: Int = 0,
                         playlistName: String? = "",
                         playlistUid: String? = ""
): EnhancedSearchFile() {

    companion object {
        /**
         * Exposed as a static field so the Android Parcelable framework can find CREATOR when
         * rebuilding instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EnhancedSearchItem> = Creator()

    }

    @SerializedName("checksum")
    var checksum = checksum

    @SerializedName("contentToken")
    var token = token

    @SerializedName("mimeType")
    internal var mimeType = mimeType

    @SerializedName("timelineDate")
    var timelineDate: Long = timelineDate

    @SerializedName("repoPaths")
    internal var repoPaths = repoPaths

    @SerializedName("fileName")
    internal var fileName: String? = fileName

    @SerializedName("artist")
    internal var artist = artist

    @SerializedName("title")
    internal var title = title

    @SerializedName("trackNumber")
    var trackNumber = trackNumber

    @SerializedName("playlistName")
    internal var playlistName = playlistName

    @SerializedName("playlistUid")
    var playlistUid = playlistUid

    // Files are identified by checksum, playlists by their uid
    override fun getId(): String =
        if (checksum.isNullOrEmpty()) playlistUid ?: "" else checksum ?: ""

    override fun getContentToken(): String = token ?: ""

    override fun getMimeType(): String = mimeType ?: ""

    override fun getRepoPaths(): Array<String> = repoPaths ?: arrayOf()

    /**
     * Gives the raw Long as decimal text, so the default 0 becomes "0" rather than an empty
     * string.
     */
    override fun getCreatedDate(): String = "$timelineDate"

    override fun getArtist(): String = artist ?: ""

    override fun getTitle(): String = title ?: ""

    override fun getPlaylistName(): String = playlistName ?: ""

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format; createFromParcel reads the same sequence back, so
     * any added or moved field must change both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(checksum)
        out.writeString(token)
        out.writeString(mimeType)
        out.writeLong(timelineDate)
        // A null array is written as length -1, which createStringArray turns back into null.
        out.writeStringArray(repoPaths)
        out.writeString(fileName)
        out.writeString(artist)
        out.writeString(albumName)
        out.writeString(title)
        out.writeInt(trackNumber)
        out.writeString(playlistName)
        out.writeString(playlistUid)
    }

    class Creator : Parcelable.Creator<EnhancedSearchItem> {
        override fun createFromParcel(parcel: Parcel): EnhancedSearchItem {
            // Arguments are positional and follow the constructor order, which matches the write
            // order, so each read lands on the field it was written from.
            return EnhancedSearchItem(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.createStringArray(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString())

        }

        override fun newArray(size: Int): Array<EnhancedSearchItem?> {
            return arrayOfNulls(size)

        }

    }

}
