/*
 * Holds a carrier name plus lists of features and name-value attributes, and is parcelled by hand.
 * Its getters look up offer-screen texts by attribute name. writeToParcel writes each list as its
 * size followed by its items, so that CREATOR can rebuild both lists in the same order.
 */
package com.minonia.android.managestorage.plans.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Carrier(
    val carrierName: String,
    val features: List<Feature>,
    val attributes: List<Attributes>,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Returns the value of the first attribute whose name matches key exactly, or an empty string
     * if none matches; later duplicates are ignored. For example, attributes (OfferScreenTitle, A)
     * and (OfferScreenTitle, B) give A.
     */
    private fun getPropertyInMap(key: String): String {
        return attributes.find { it.name == key }?.value ?: ""
    }

    fun getOfferScreenTitle(): String = getPropertyInMap("OfferScreenTitle")
    fun getOfferScreenSubTitle(): String = getPropertyInMap("OfferScreenSubTitle")
    fun getOfferScreenSubTitleHighlight(): String = getPropertyInMap("OfferScreenSubTitleHighlight")
    fun getOfferScreenTcText(): String = getPropertyInMap("OfferScreenTcText")
    fun getOfferScreenTcLinkText(): String = getPropertyInMap("OfferScreenTcLinkText")
    fun getOfferScreenTcHighlight(): String = getPropertyInMap("OfferScreenTcHighlight")
    fun getOfferScreenDisclaimer(): String = getPropertyInMap("OfferScreenDisclaimer")
    fun getOfferScreenNextButtonText(): String = getPropertyInMap("OfferScreenNextButtonText")
    fun getOfferScreenSkipButtonText(): String = getPropertyInMap("OfferScreenSkipButtonText")
    fun getOfferScreenPlanFeatureCode(): String = getPropertyInMap("OfferScreenPlanFeatureCode")
    fun getOfferScreenPlanTitle(): String = getPropertyInMap("OfferScreenPlanTitle")
    fun getOfferScreenPlanSubTitle(): String = getPropertyInMap("OfferScreenPlanSubTitle")
    fun getOfferScreenPlanSubTitle2(): String = getPropertyInMap("OfferScreenPlanSubTitle2")
    fun getOfferScreenPlanSubTitle2Details(): String =
        getPropertyInMap("OfferScreenPlanSubTitle2Details")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carrierName)
        // The count tells CREATOR how many items to read back, since the items are written one
        // after another with no separators.
        parcel.writeInt(features.size)
        for (feature in features) {
            feature.writeToParcel(parcel, flags)
        }
        parcel.writeInt(attributes.size)
        for (attribute in attributes) {
            attribute.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Carrier> {
        override fun createFromParcel(parcel: Parcel): Carrier {
            // Each List(n) reads n items in turn from the parcel. Features are read before
            // attributes because that is the order they were written in. Feature's creator must
            // read back exactly what Feature.writeToParcel wrote, or every later read is
            // misaligned.
            return Carrier(
                carrierName = parcel.readString()!!,
                features = List(parcel.readInt()) { parcelableCreator<Feature>().createFromParcel(parcel) },
                attributes = List(parcel.readInt()) { Attributes.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<Carrier?> = arrayOfNulls(size)
    }
}
