package com.minonia.mobilecomponents.android.clientsync.matcher

import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncField

/**
 * Matches the records whose date field compares to a time (milliseconds since the epoch) by the
 * given comparator, for example timelineDate >= start.
 */
class DateMatcher() : Matcher() {

    constructor(field: ClientSyncField, time: Long, comparator: Comparator) : this() {
        setSelection(
            SingleSelection(
                field.value(),
                time.toString(),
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
    override fun combineWith(orMatchers: List<Matcher>): Matcher = and(DateMatcher(), orMatchers)

    override fun copy(): Matcher = copyTo(DateMatcher())
}
