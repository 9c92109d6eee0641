package ly.img.android.pesdk.backend.filter

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.Asset

/**
 * Base class of the filter assets.
 */
open class FilterBase : Asset {
    /**
     * Returns the opacity of this filter.
     *
     * @return value in range `[0..1]`
     */
    open val opacity = 1.0f

    /**
     * Defines the default value of this filter. It should be in range `[0..1]`
     *
     * @return default value
     */
    open val defaultValue: Float
        get() = 0.0f

    protected constructor(identifier: String) : super(identifier)

    protected constructor(parcel: Parcel) : super(parcel)

    /** Marker interface to identify a filter class  */
    interface FilterMarker

    /**
     * Every filter subclass reports FilterBase as its config type, so they are all grouped as one
     * kind of asset.
     */
    override fun getConfigType(): Class<out Asset> {
        return FilterBase::class.java
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The base adds no fields of its own; subclasses write theirs after this call and read them
     * back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val NONE = FilterBase("imgly_filter_none")

        @JvmField
        val CREATOR: Parcelable.Creator<FilterBase> = object : Parcelable.Creator<FilterBase> {
            // Always rebuilds a plain FilterBase, whatever subclass was written.
            override fun createFromParcel(source: Parcel): FilterBase {
                return FilterBase(source)
            }

            override fun newArray(size: Int): Array<FilterBase?> {
                return arrayOfNulls(size)
            }
        }
    }
}
