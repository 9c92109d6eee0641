/*
 * Holds a person's default face as read from JSON by Gson, and adapts it to SearchFace and
 * Parcelable. The file checksum acts as the id, and the content token is passed through unchanged.
 * A null in either becomes an empty string. Coordinates are parsed by RectUtils, and missing
 * coordinates give an empty Rect. Mime type and created date are always empty strings.
 */
package com.minonia.android.tagging.api.model

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.minonia.android.search.api.provider.SearchFace
import com.minonia.android.tagging.api.utils.RectUtils

class DefaultFace(
    @SerializedName("defaultFaceCoordinates")
    var defaultFaceCoordinates: String? = "",

    @SerializedName("defaultFaceFileChecksum")
    var defaultFaceFileChecksum: String? = "",

    @SerializedName("contentToken")
    var defaultFaceContentToken: String? = "",

) : SearchFace {

    override fun getId(): String {
        return defaultFaceFileChecksum ?: ""
    }

    override fun getMimeType(): String {
        return ""
    }

    override fun getContentToken(): String {
        return defaultFaceContentToken ?: ""
    }

    override fun getCreatedDate(): String {
        return ""
    }

    /**
     * The Rect is parsed anew on every call, and a null coordinates string returns Rect() without
     * calling RectUtils.
     */
    override fun getCoordinates(): Rect {
        return defaultFaceCoordinates?.let {
            RectUtils.parseCoordinates(it)
        } ?: Rect()
    }

    /**
     * createdDate resolves to getCreatedDate, which is always empty here. Null token or
     * coordinates appear as the text null, because StringBuilder appends null strings that way.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        sb.append("ct=")
        sb.append(defaultFaceContentToken).append(",")
        sb.append("co=")
        sb.append(defaultFaceCoordinates).append(",")
        sb.append("cd=")
        sb.append(createdDate)
        sb.append("]")
        return sb.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel: coordinates, then checksum,
     * then content token. If the two orders differ, the fields are swapped on unparceling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(defaultFaceCoordinates)
        out.writeString(defaultFaceFileChecksum)
        out.writeString(defaultFaceContentToken)
    }

    companion object CREATOR : Parcelable.Creator<DefaultFace> {
        override fun createFromParcel(parcel: Parcel): DefaultFace {
            return DefaultFace(
                defaultFaceCoordinates = parcel.readString(),
                defaultFaceFileChecksum = parcel.readString(),
                defaultFaceContentToken = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<DefaultFace?> {
            return arrayOfNulls(size)
        }
    }
}
