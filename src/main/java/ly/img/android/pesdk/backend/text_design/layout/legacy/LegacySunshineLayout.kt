/*
 * A Sunshine text-design layout that reports version 3.5.0 as its legacy version and fixes its own
 * clamped margins: 0 at top and bottom, 0.3 at left and right. The default constructor and the
 * Parcel constructor used by CREATOR both set these margins after the superclass is built. Both
 * then call updateLayout, so the layout is recomputed with those margins.
 */
package ly.img.android.pesdk.backend.text_design.layout.legacy

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.SemVersion
import ly.img.android.pesdk.backend.text_design.layout.TextDesignSunshine

class LegacySunshineLayout : TextDesignSunshine {
    private val version: SemVersion

    override fun getLegacyVersion(): SemVersion = version

    constructor() : super() {
        margin.topClamped = 0f
        margin.leftClamped = 0.3f
        margin.bottomClamped = 0f
        margin.rightClamped = 0.3f
        updateLayout()
        version = SemVersion(3, 5, 0)
    }

    /**
     * The margins are set after super(parcel) has run, so any margin the superclass restored from
     * the parcel is replaced by the fixed values.
     */
    constructor(parcel: Parcel) : super(parcel) {
        margin.topClamped = 0f
        margin.leftClamped = 0.3f
        margin.bottomClamped = 0f
        margin.rightClamped = 0.3f
        updateLayout()
        version = SemVersion(3, 5, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegacySunshineLayout> = object :
            Parcelable.Creator<LegacySunshineLayout> {
            override fun createFromParcel(source: Parcel): LegacySunshineLayout {
                return LegacySunshineLayout(source)
            }

            override fun newArray(size: Int): Array<LegacySunshineLayout?> {
                return arrayOfNulls(size)
            }
        }
    }

}
