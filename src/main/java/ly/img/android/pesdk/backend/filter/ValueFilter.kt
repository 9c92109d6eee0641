/*
 * A filter asset that carries two integers, primary and secondary, which are set once in a
 * constructor and can't be changed from outside. It writes them to a parcel after the base fields
 * and reads them back in the same order through CREATOR. Equality and hashing combine the base
 * result with both values, and opacity and default value are fixed at 0.5.
 */
package ly.img.android.pesdk.backend.filter

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.Asset

/**
 * [FilterBase] implementation that holds two integer values.
 */
open class ValueFilter : FilterBase, FilterBase.FilterMarker {
    var primary: Int
        private set
    var secondary: Int
        private set

    constructor(identifier: String, primary: Int, secondary: Int) : super(identifier) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The read order must match the write order in writeToParcel, or the two values come back
     * swapped.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        primary = parcel.readInt()
        secondary = parcel.readInt()
    }

    final override val opacity: Float
        get() = 0.5f
    final override val defaultValue: Float
        get() = 0.5f

    final override fun getConfigType(): Class<out Asset> {
        return FilterBase::class.java
    }

    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(primary)
        parcel.writeInt(secondary)
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        // Base-class equality is checked first, so matching values alone are not enough.
        if (!super.equals(other)) return false
        other as ValueFilter
        return primary == other.primary && secondary == other.secondary
    }

    /**
     * Combines the base hash with both values, so objects that are equal under equals also hash
     * the same.
     */
    final override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + primary
        result = 31 * result + secondary
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueFilter> = object : Parcelable.Creator<ValueFilter> {
            override fun createFromParcel(source: Parcel): ValueFilter {
                return ValueFilter(source)
            }

            override fun newArray(size: Int): Array<ValueFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
