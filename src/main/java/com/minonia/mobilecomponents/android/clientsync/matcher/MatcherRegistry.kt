package com.minonia.mobilecomponents.android.clientsync.matcher

import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncField

/**
 * The vault cache's matcher: it matches the records of one grouping value, restricts records to
 * data class types and combines the matchers of a query into one.
 */
class MatcherRegistry() : Matcher() {

    /**
     * Matches the records whose field holds value; a null value matches the records whose field
     * is null.
     */
    constructor(field: ClientSyncField, value: String?) : this() {
        setSelection(
            if (value == null) {
                IsNullSelection(field.value())
            } else {
                SingleSelection(
                    field.value(),
                    value,
                    StringComparator.EQUALS.comparatorName(),
                    StringComparator.EQUALS.invert().comparatorName()
                )
            }
        )
    }

    init {
        setSelection(If)
        initialize()
    }

    /**
     * All the given matchers must match.
     */
    override fun combineWith(orMatchers: List<Matcher>): Matcher = and(MatcherRegistry(), orMatchers)

    /**
     * As combineWith, for a list that may hold absent matchers: those add no condition.
     */
    @JvmName("combineWithNullable")
    fun combineWith(orMatchers: List<Matcher?>): Matcher = combineWith(orMatchers.filterNotNull())

    override fun copy(): Matcher = copyTo(MatcherRegistry())

    /**
     * Keeps only the records of one of the given data class types (the media type codes).
     */
    fun withDataClassTypes(types: Set<Long>): Matcher = withTypes(MatcherRegistry(), types)

    companion object {

        /**
         * The data class type codes that have a selection.
         */
        @JvmStatic
        fun typeKeys(): Set<Long> = MediaMatcher.MEDIA_TYPE_SELECTIONS.keys

        /**
         * The selection that matches the records of each data class type code.
         */
        @JvmStatic
        fun selectionsByType(): Map<Long, Selection> = MediaMatcher.MEDIA_TYPE_SELECTIONS
    }
}
