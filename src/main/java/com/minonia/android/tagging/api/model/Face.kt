/*
 * Represents a detected face as a face id plus a raw coordinates string, implementing SearchFace
 * and Parcelable. Content token, mime type and created date are always empty. Coordinates are
 * converted to a Rect by RectUtils only when asked for, and parceling writes the id and then the
 * coordinates.
 */
package com.minonia.android.tagging.api.model

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.minonia.android.search.api.provider.SearchFace
import com.minonia.android.tagging.api.utils.RectUtils

data class Face(
    @SerializedName("faceId")
    val faceId: String,

    @SerializedName("coordinates")
    val coordinates: String,
    ) : SearchFace {
    override fun getId(): String = faceId

    override fun getMimeType(): String = ""

    override fun getContentToken(): String = ""

    override fun getCreatedDate(): String = ""

    /**
     * The string is parsed again on every call; no Rect is cached.
     */
    override fun getCoordinates(): Rect = RectUtils.parseCoordinates(coordinates)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(faceId)
        writeString(coordinates)
    }

    override fun toString(): String =
        "Face(faceId=$faceId, coordinates=$coordinates)"

    companion object CREATOR : Parcelable.Creator<Face> {
        /**
         * readString()!! throws if the parcel holds a null string, matching the non-null
         * constructor parameters. The read order must stay faceId and then coordinates, as
         * written.
         */
        override fun createFromParcel(parcel: Parcel): Face = with(parcel) {
            Face(
                faceId = readString()!!,
                coordinates = readString()!!
            )
        }

        override fun newArray(size: Int): Array<Face?> {
            return arrayOfNulls(size)
        }
    }
}
