/*
 * Holds one storage plan, with its id, price, a Long size, several flags and ready-made display
 * strings, and lets it be written to a Parcel and read back. writeToParcel and
 * DataPlanCreator.createFromParcel handle the same 21 fields in the same order, each Boolean
 * stored as an Int. equals and hashCode both cover every field by value, so two plans are equal
 * only when all of them match, including the current and selected flags.
 */
package com.minonia.android.managestorage.common.ui.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is var and feeds equals and hashCode, so changing any field changes the hash; a
 * plan should not be changed while it is a key in a hash-based collection.
 */
class DataPlan(
    var id: String,
    var title: String?,
    var price: String,
    var size: Long,
    var current: Boolean,
    var selected: Boolean,
    var frequency: String,
    var uiName: String,
    var uiNameStrikethrough: String?,
    var uiChargeStrikethrough: String,
    var uiCharge: String,
    var uiDescription: String,
    var uiCurrentName: String,
    var featureCode: String?,
    var planPromoName: String?,
    var contactsOnly: Boolean,
    var shareable: Boolean,
    var addOnDescription: String?,
    var trialPeriod: String,
    var analyticsName: String?,
    var isVDrive: Boolean
) : Parcelable {
    /**
     * 0 means the written contents include no file descriptors.
     */
    override fun describeContents() = 0
    /**
     * Writes in declaration order; nullable Strings also go through writeString, which records
     * null so readString returns null for them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(price)
        out.writeLong(size)
        // Booleans travel as Int: true is written as 1 and false as 0, and the reader treats any
        // non-zero value as true.
        out.writeInt((if (current) 1 else 0))
        out.writeInt((if (selected) 1 else 0))
        out.writeString(frequency)
        out.writeString(uiName)
        out.writeString(uiNameStrikethrough)
        out.writeString(uiChargeStrikethrough)
        out.writeString(uiCharge)
        out.writeString(uiDescription)
        out.writeString(uiCurrentName)
        out.writeString(featureCode)
        out.writeString(planPromoName)
        out.writeInt((if (contactsOnly) 1 else 0))
        out.writeInt((if (shareable) 1 else 0))
        out.writeString(addOnDescription)
        out.writeString(trialPeriod)
        out.writeString(analyticsName)
        // isVDrive is written last; a new field must sit at the same position here and in
        // createFromParcel, or every later read lands on the wrong value.
        out.writeInt ((if (isVDrive) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataPlan> = DataPlanCreator()
    }

    /**
     * Nullable fields print as the text null through the string templates.
     */
    override fun toString(): String {
        return "DataPlan(id=$id, title=$title, price=$price, size=$size, current=$current, selected=$selected, " +
                "frequency=$frequency, uiName=$uiName, uiNameStrikethrough=$uiNameStrikethrough, " +
                "uiChargeStrikethrough=$uiChargeStrikethrough, uiCharge=$uiCharge, " +
                "uiDescription=$uiDescription, uiCurrentName=$uiCurrentName, featureCode=$featureCode, " +
                "planPromoName=$planPromoName, contactsOnly=$contactsOnly, " +
                "shareable=$shareable, addOnDescription=$addOnDescription, " +
                "trialPeriod=$trialPeriod, analyticsName=$analyticsName, isVDrive=$isVDrive)"
    }

    override fun equals(other: Any?): Boolean {
        // Identity short-circuits first; any object that is not a DataPlan, null included, is
        // never equal.
        if (this === other) return true
        if (other !is DataPlan) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (price != other.price) return false
        if (size != other.size) return false
        if (current != other.current) return false
        if (selected != other.selected) return false
        if (frequency != other.frequency) return false
        if (uiName != other.uiName) return false
        if (uiNameStrikethrough != other.uiNameStrikethrough) return false
        if (uiChargeStrikethrough != other.uiChargeStrikethrough) return false
        if (uiCharge != other.uiCharge) return false
        if (uiDescription != other.uiDescription) return false
        if (uiCurrentName != other.uiCurrentName) return false
        if (featureCode != other.featureCode) return false
        if (planPromoName != other.planPromoName) return false
        if (contactsOnly != other.contactsOnly) return false
        if (shareable != other.shareable) return false
        if (addOnDescription != other.addOnDescription) return false
        if (trialPeriod != other.trialPeriod) return false
        if (analyticsName != other.analyticsName) return false
        if (isVDrive != other.isVDrive) return false
        return true
    }

    /**
     * Folds the same fields equals compares, in the same order, with a multiplier of 31, so equal
     * plans always give equal hashes; a null field adds 0 and Int overflow wraps. Example with
     * just two fields: an id hash of 5 and a null title give 31 * 5 + 0 = 155.
     */
    override fun hashCode(): Int {
        val prime = 31
        var result = id.hashCode()
        result = prime * result + (title?.hashCode() ?: 0)
        result = prime * result + price.hashCode()
        // Long.hashCode XORs the upper 32 bits into the lower ones, so the whole 64-bit size
        // counts.
        result = prime * result + size.hashCode()
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false.
        result = prime * result + current.hashCode()
        result = prime * result + selected.hashCode()
        result = prime * result + frequency.hashCode()
        result = prime * result + uiName.hashCode()
        result = prime * result + (uiNameStrikethrough?.hashCode() ?: 0)
        result = prime * result + uiChargeStrikethrough.hashCode()
        result = prime * result + uiCharge.hashCode()
        result = prime * result + uiDescription.hashCode()
        result = prime * result + uiCurrentName.hashCode()
        result = prime * result + (featureCode?.hashCode() ?: 0)
        result = prime * result + (planPromoName?.hashCode() ?: 0)
        result = prime * result + contactsOnly.hashCode()
        result = prime * result + shareable.hashCode()
        result = prime * result + (addOnDescription?.hashCode() ?: 0)
        result = prime * result + trialPeriod.hashCode()
        result = prime * result + (analyticsName?.hashCode() ?: 0)
        result = prime * result + isVDrive.hashCode()
        return result
    }

    class DataPlanCreator : Parcelable.Creator<DataPlan> {
        /**
         * Reads in exactly the write order. The !! sits on fields whose constructor parameters are
         * non-null; writeToParcel writes only non-null values there, so a null would only come
         * from a parcel laid out differently and would throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = DataPlan(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()!=0,
            parcel.readInt()!=0,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt()!=0
        )

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(i: Int): Array<DataPlan?> = arrayOfNulls(i)
    }
}
