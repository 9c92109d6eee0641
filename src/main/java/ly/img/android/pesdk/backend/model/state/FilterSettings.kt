package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.filter.FilterBase
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Settings of the filter tool: the selected filter asset and how strongly it is applied.
 */
open class FilterSettings : ImglySettings {
    final override fun M(): Boolean = h0(Feature.FILTER)

    /** The selected filter; the "none" filter leaves the image as it is. */
    var filter: FilterBase by ImglySettings.PlainValue(FilterBase.NONE, FilterBase::class.java, RevertStrategy.PRIMITIVE, true,
            arrayOf("FilterSettings.FILTER"), null, null, null, null, null)

    /** How strongly the filter is applied, from 0 (not at all) to 1 (fully). */
    var intensity: Float by ImglySettings.PlainValue(1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("FilterSettings.INTENSITY"), null, null, null, null, null)

    constructor() : super()

    /**
     * Restores state from a parcel; the superclass reads the delegated values.
     */
    protected constructor(parcel: Parcel) : super(parcel)

    /** A filter counts as a change only when one other than "none" is selected. */
    override fun hasChanges(): Boolean = filter.id != FilterBase.NONE.id

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterSettings> {
            override fun createFromParcel(source: Parcel): FilterSettings = FilterSettings(source)
            override fun newArray(size: Int): Array<FilterSettings?> = arrayOfNulls(size)
        }
    }
}
