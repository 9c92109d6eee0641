package com.minonia.android.image.editor.imgly.di

import android.os.Parcel
import android.os.Parcelable
import com.bridato.syncdrive.android.ui.application.BaseSyncDriveApplication
import com.minonia.android.image.editor.imgly.ImglyAnalyticsContext

/**
 * <p>Base [Parcelable] that writes nothing to the parcel.</p>
 */
abstract class ParcelableBase() : Parcelable {

    /**
     * Nothing is written, so every instance arrives as a new default object on the reading side
     * and keeps no field values.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {}

    final override fun describeContents() = 0

    /**
     * <p>[Parcelable.Creator] to construct and populate [ImglyAnalyticsContext] object
     * through the [BaseSyncDriveApplication], when one is set.</p>
     */
    abstract class ImglyStateCreator : Parcelable.Creator<ImglyAnalyticsContext> {
        /**
         * Shared by every creator; while it is null, created objects are simply not registered.
         */
        companion object {
            @JvmField
            var application: BaseSyncDriveApplication? = null
        }

        /**
         * The parcel is never read, which matches the empty write above. Each created object is
         * handed to the application, if one is set.
         */
        final override fun createFromParcel(source: Parcel) = ImglyAnalyticsContext().also {
            application?.registerImageEditor(it)
        }

        final override fun newArray(size: Int) = arrayOfNulls<ImglyAnalyticsContext?>(size)
    }
}
