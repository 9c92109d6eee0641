/*
 * Describes a time range within a video source, given by a start and an end time. It can be sent
 * through a Parcel by writing the source first and then the two times, and it is read back in that
 * same order.
 */
package ly.img.android.pesdk.backend.model

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.VideoSource

class VideoSourceClip(
    val videoSource: VideoSource,
    val startTime: Long,
    val endTime: Long
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(videoSource, flags)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoSourceClip> = object : Parcelable.Creator<VideoSourceClip> {
            override fun createFromParcel(source: Parcel): VideoSourceClip {
                // The source is read with the class loader of VideoSource, and !! throws if the
                // parcel holds null at this position.
                val videoSource = source.readParcelable<VideoSource>(VideoSource::class.java.classLoader)!!
                val startTime: Long = source.readLong()
                val endTime: Long = source.readLong()
                return VideoSourceClip(videoSource, startTime, endTime)
            }

            override fun newArray(size: Int): Array<VideoSourceClip?> {
                return arrayOfNulls(size)
            }

        }
    }
}
