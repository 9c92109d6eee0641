package com.minonia.mobilecomponents.android.clientsync.matcher

import com.minonia.mobilecomponents.android.clientsync.supportingclasses.SearchAttribute

/**
 * Matches the records whose column of a search attribute compares to a value by the given
 * comparator, for example captureDate >= start; allOf joins such bounds into one range.
 */
class RangeMatcher() : Matcher() {

    constructor(attribute: SearchAttribute, value: Long, comparator: Comparator) : this() {
        setSelection(
            SingleSelection(
                attribute.field(),
                value.toString(),
                comparator.comparatorName(),
                comparator.invert().comparatorName()
            )
        )
    }

    init {
        setSelection(If)
        initialize()
    }

    /**
     * All the given matchers must match.
     */
    fun allOf(matchers: List<Matcher>): Matcher = and(RangeMatcher(), matchers)

    override fun combineWith(orMatchers: List<Matcher>): Matcher = allOf(orMatchers)

    override fun copy(): Matcher = copyTo(RangeMatcher())
}
