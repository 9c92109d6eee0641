/*
 * Builds numeric matchers: each constructor stores a field compared with an Int or Long, as its
 * decimal string, in a SingleSelection carrying a Comparator name and its inverse, after init has
 * set If.
 */
package com.minonia.mobilecomponents.android.clientsync.matcher

import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute

class NumericMatcher() : Matcher() {

    constructor(field: ClientSyncAttribute, arg: Int): this() {
        addSelection(field, arg.toString(), Comparator.EQ)
    }

    constructor(arg: Long, field: ClientSyncAttribute): this() {
        addSelection(field, arg.toString(), Comparator.EQ)
    }

    /**
     * Delegates to the EQ constructor, so setSelection runs with EQ and then with comparator; the
     * Long form below does the same.
     */
    constructor(field: ClientSyncAttribute, arg: Int, comparator: Comparator): this(field, arg) {
        addSelection(field, arg.toString(), comparator)
    }

    constructor(field: ClientSyncAttribute, arg: Long, comparator: Comparator): this(arg, field) {
        addSelection(field, arg.toString(), comparator)
    }

    private fun addSelection(field: ClientSyncAttribute, arg: String, op: Comparator) {
        setSelection(SingleSelection(field.field(), arg, op.comparatorName(), op.invert().comparatorName()))
    }

    init {
        setSelection(If)
        initialize()
    }

    /**
     * Drops inputs equal to an If-only matcher; returns this when none remain, else a new
     * NumericMatcher built by and from the rest.
     */
    fun intersect(matchers: List<Matcher>): Matcher {
        val mm = matchers.filter {
            val matcher = NumericMatcher()
            matcher.setSelection(If)
            it != matcher
        }
        return if (mm.isEmpty()) {
            this
        } else {
            val matcher = NumericMatcher()
            and(matcher, mm)
            matcher
        }
    }

    override fun combineWith(orMatchers: List<Matcher>): Matcher = intersect(orMatchers)

    override fun copy(): Matcher = copyTo(NumericMatcher())

}
