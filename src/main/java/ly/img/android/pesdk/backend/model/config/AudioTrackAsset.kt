/*
 * Wraps an AudioSource under an asset id and carries it through a Parcel: the superclass fields
 * are written first, then only the source's uri, and the parcel constructor rebuilds the source
 * from that uri.
 */
package ly.img.android.pesdk.backend.model.config

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.AudioSource

/**
 * An audio track the user can lay over the video, read from a file or content uri.
 */
class AudioTrackAsset : Asset {

    val audioSource: AudioSource

    constructor(id: String, audioSource: AudioSource) : super(id) {
        this.audioSource = audioSource
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        // Must be read after the superclass fields, in the order writeToParcel wrote them.
        val uri: Uri? = parcel.readParcelable(Uri::class.java.classLoader)
        this.audioSource = AudioSource.create(uri)
    }

    override fun getConfigType(): Class<out Asset> = AudioTrackAsset::class.java

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay before the uri, since the parcel constructor reads the superclass fields
        // first.
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(audioSource.uri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioTrackAsset> = object : Parcelable.Creator<AudioTrackAsset> {
            override fun createFromParcel(source: Parcel): AudioTrackAsset = AudioTrackAsset(source)

            override fun newArray(size: Int): Array<AudioTrackAsset?> = arrayOfNulls(size)
        }
    }
}
