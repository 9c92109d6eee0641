/*
 * Holds one item's integer, boolean and string fields and flattens them to and from an Android
 * Parcel. writeToParcel and Creator.createFromParcel must use the same field order, and the
 * companion object exposes the CREATOR field that Parcelable requires, along with index and rate
 * constants.
 */
package com.bridato.syncdrive.android.ui.nab.model

import android.os.Parcel
import android.os.Parcelable

class DataClass(
    @JvmField val icon: Int,
    @JvmField val title: Int,
    @JvmField val size: Int,
    @JvmField val maxSize: Int,
    @JvmField var selected: Boolean,
    @JvmField val instantUpload: Int,
    @JvmField var type: String,
    @JvmField val time: Int,
    @JvmField var count: Int,
    @JvmField val enabled: Boolean,
    @JvmField val details: Int
) : Parcelable {
    /**
     * This field is not written to the parcel, so an instance rebuilt by createFromParcel starts
     * with it equal to the restored selected value.
     */
    @JvmField var previousSelectedState: Boolean = selected

    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, with booleans as 1 or 0; reordering them here or in
     * createFromParcel shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(icon)
            writeInt(title)
            writeInt(size)
            writeInt(maxSize)
            writeInt(if (selected) 1 else 0)
            writeInt(instantUpload)
            writeString(type)
            writeInt(time)
            writeInt(count)
            writeInt(if (enabled) 1 else 0)
            writeInt(details)
        }
    }


    class Creator : Parcelable.Creator<DataClass> {
        override fun newArray(size: Int): Array<DataClass?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): DataClass {
            return DataClass(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString() as String,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }
    }

    companion object {
        const val CONTACT_IDX: Int = 0
        const val PHOTO_IDX: Int = 2
        const val VIDEO_IDX: Int = 3
        const val MUSIC_IDX: Int = 4
        const val FILE_IDX: Int = 5
        const val MESSAGE_IDX: Int = 6
        const val LOGS_IDX: Int = 7

        const val NB_CONTACTS_PER_MN: Int = 200
        const val NB_MESSAGES_PER_MN_WIFI: Int = 200
        const val NB_MESSAGES_PER_MN_LTE: Int = 100
        const val NB_CALLS_PER_MN: Int = 500
        const val MB_UPLOAD_PER_MN_WIFI: Int = 40
        const val MB_UPLOAD_PER_MN_LTE: Int = 16

        @JvmField
        val CREATOR: Parcelable.Creator<DataClass> = Creator()
    }
}
