package com.minonia.mobilecomponents.android.clientsync.matcher

import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute

/**
 * Builds the matcher of a vault query from the matchers and data class types its caller gives.
 */
class MatcherBuilder() : Matcher() {

    init {
        setSelection(If)
        initialize()
    }

    /**
     * All the given matchers must match; the result is a MatcherBuilder.
     */
    fun allOf(matchers: List<Matcher>): Matcher = and(MatcherBuilder(), matchers)

    /**
     * Keeps only the records of the given data class types. A type is given by its code, as a
     * number or as the number's text; types without a known selection are left out.
     */
    fun ofTypes(types: Set<*>): Matcher {
        val codes = types.mapNotNull {
            when (it) {
                is Number -> it.toLong()
                else -> it?.toString()?.trim()?.toLongOrNull()
            }
        }.toSet()
        return withTypes(MatcherBuilder(), codes)
    }

    override fun combineWith(orMatchers: List<Matcher>): Matcher = allOf(orMatchers)

    override fun copy(): Matcher = copyTo(MatcherBuilder())

    companion object {
        /** Builds the matchers of folder groups. */
        @JvmField
        val factory = GroupMatcherFactory()
    }

    class GroupMatcherFactory {
        /** The records that belong to a group of the given column. */
        fun forFolderGroup(field: ClientSyncAttribute): FolderGroup = FolderGroup(field)
    }

    /** A folder group: the records whose group column holds a value. */
    class FolderGroup(private val field: ClientSyncAttribute) {
        fun toMatcher(): Matcher = MatcherBuilder().apply { setSelection(Matcher.Exists(field.field())) }
    }
}
