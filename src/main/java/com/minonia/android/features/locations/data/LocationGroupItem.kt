package com.minonia.android.features.locations.data

/**
 * Equality rests on title alone, so groups whose item lists differ can still compare equal.
 */
data class LocationGroupItem(
    val title: String?,
    val subTitle: String,
    val items: List<LocationItem>
) {
    // groups are considered equal when their titles match
    override fun equals(other: Any?): Boolean =
        if (other is LocationGroupItem) title == other.title else false

    /**
     * Derived from the title alone, so groups that compare equal share the same hash in
     * hash-based collections.
     */
    override fun hashCode(): Int = title.hashCode()
}
