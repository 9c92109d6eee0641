/*
 * Builds media query matchers on top of Matcher. Constructors turn a field, value and
 * StringComparator into one SingleSelection, and companion helpers build matchers for type codes,
 * null checks, existence and value lists. Every instance gets the If selection in init, before any
 * constructor body adds its own. intersect and union drop inputs equal to an If-only matcher and
 * combine the rest into a new MediaMatcher, while copy and forTypes also return MediaMatcher
 * instances.
 */
package com.minonia.mobilecomponents.android.clientsync.matcher

import com.minonia.mobilecomponents.android.clientsync.supportingclasses.ClientSyncAttribute
import java.util.concurrent.CopyOnWriteArrayList

class MediaMatcher constructor(): Matcher() {

    constructor(field: ClientSyncAttribute, matcher: String): this() {
        addSelection(field, matcher, StringComparator.EQUALS)
    }

    /**
     * Delegates to the EQUALS constructor first, so setSelection runs with an EQUALS selection and
     * then with one for comparator.
     */
    constructor(field: ClientSyncAttribute, matcher: String, comparator: StringComparator): this(field, matcher) {
        addSelection(field, matcher, comparator)
    }

    /**
     * Declared above the init block, so it is set before any secondary constructor calls
     * addSelection.
     */
    private val wildcard: Char = '%'

    /**
     * Adds '%' by comparator: with "ab", STARTS_WITH gives "ab%", ENDS_WITH "%ab", CONTAINS and
     * LIKE "%ab%". NOT_EQUALS keeps "ab", and any other comparator, IN included, is stored with
     * the EQUALS names.
     */
    private fun addSelection(field: ClientSyncAttribute, arg: String, op: StringComparator) {
        when(op) {
            StringComparator.STARTS_WITH -> {
                setSelection(SingleSelection(field.field(), arg + wildcard, StringComparator.STARTS_WITH.comparatorName(), StringComparator.STARTS_WITH.invert().comparatorName()))
            }
            StringComparator.CONTAINS -> {
                setSelection(SingleSelection(field.field(), wildcard + arg + wildcard, StringComparator.CONTAINS.comparatorName(), StringComparator.CONTAINS.invert().comparatorName()))
            }
            StringComparator.ENDS_WITH -> {
                setSelection(SingleSelection(field.field(), wildcard + arg, StringComparator.ENDS_WITH.comparatorName(), StringComparator.ENDS_WITH.invert().comparatorName()))
            }
            StringComparator.LIKE -> {
                setSelection(SingleSelection(field.field(), wildcard + arg + wildcard, StringComparator.LIKE.comparatorName(), StringComparator.LIKE.invert().comparatorName()))
            }
            StringComparator.NOT_EQUALS -> {
                setSelection(SingleSelection(field.field(), arg, StringComparator.NOT_EQUALS.comparatorName(), StringComparator.NOT_EQUALS.invert().comparatorName()))
            }
            else -> setSelection(SingleSelection(field.field(), arg, StringComparator.EQUALS.comparatorName(), StringComparator.EQUALS.invert().comparatorName()))
        }
    }

    object ExistenceFactory {
        fun create(field: ClientSyncAttribute): MediaMatcher {
            val matcher = MediaMatcher()
            matcher.setSelection(Matcher.Exists(field.field()))
            return matcher
        }
    }

    init {
        setSelection(If)
        initialize()
    }

    /**
     * Inputs equal, by Matcher's equals, to a fresh If-only matcher are dropped. With none left
     * this is returned unchanged; otherwise a new matcher is passed with the rest to and. For
     * example, [ifOnly, m1] combines just m1.
     */
    fun intersect(matchers: List<Matcher>): MediaMatcher {
        val mm = matchers.filter {
            val matcher = MediaMatcher()
            matcher.setSelection(If)
            it != matcher
        }
        return if (mm.isEmpty()) {
            this
        } else {
            val matcher = MediaMatcher()
            and(matcher, mm)
            matcher
        }
    }

    /**
     * Same filtering as intersect, but the remaining inputs are combined with or.
     */
    fun union(matchers: List<Matcher>): MediaMatcher {
        val mm = matchers.filter {
            val matcher = MediaMatcher()
            matcher.setSelection(If)
            it != matcher
        }
        return if (mm.isEmpty()) {
            this
        } else {
            val matcher = MediaMatcher()
            or(matcher, mm)
            matcher
        }
    }

    /**
     * Despite the parameter name, the inputs are combined by intersect, not union.
     */
    override fun combineWith(orMatchers: List<Matcher>): Matcher = intersect(orMatchers)

    /**
     * Copies into a fresh MediaMatcher so the copy keeps this subclass.
     */
    override fun copy(): Matcher = copyTo(MediaMatcher())

    fun forTypes(types: Set<Long>): Matcher = withTypes(MediaMatcher(), types)

    companion object {

        const val NONE = 0

        // Builds the media type existence matcher when the class is loaded; the result is not kept
        init {
            ExistenceFactory.create(ClientSyncAttribute("mediaType")).and(MediaMatcher())
        }

        // A CopyOnWriteArrayList, so it can be iterated while another thread changes it.
        val documentExtensions = CopyOnWriteArrayList(listOf("doc", "docx", "pdf", "ppt", "pptx", "xls", "xlsx"))

        /**
         * Returns a matcher that will match media for the media type
         */
        fun forMediaType(type: Long) = if(MEDIA_TYPE_SELECTIONS[type] == null) {
            // A code with no entry, such as 0 or 96 from MEDIA_TYPE_CODES, yields a matcher
            // holding only If.
            val matcher = MediaMatcher()
            matcher.setSelection(If)
            matcher
        } else {
            val matcher = MediaMatcher()
            // For example, code 32 selects mediaType EQUALS "1", and code 4 selects extension IN
            // documentExtensions.
            matcher.setSelection(MEDIA_TYPE_SELECTIONS[type]!!)
            matcher
        }

        /**
         * Returns a matcher that will match media whose field holds no value: "field IS NULL".
         */
        fun isNull(field: ClientSyncAttribute): MediaMatcher {
            val matcher = MediaMatcher()
            matcher.setSelection(IsNullSelection(field.field()))
            return matcher
        }

        /**
         * Returns a matcher that will match media whose field has one of the values
         */

        fun forValues(field: ClientSyncAttribute, values: List<String>): MediaMatcher {
            val matcher = MediaMatcher()
            // This SingleSelection form takes the comparator names first and the value list last.
            matcher.setSelection(SingleSelection(field.field(), StringComparator.IN.comparatorName(), StringComparator.IN.invert().comparatorName(), values))
            return matcher
        }

        internal val MEDIA_TYPE_SELECTIONS: Map<Long, Selection> = arrayOf(
                32L to SingleSelection("mediaType", "1", StringComparator.EQUALS.comparatorName(), StringComparator.EQUALS.invert().comparatorName()),
                64L to SingleSelection("mediaType", "3", StringComparator.EQUALS.comparatorName(), StringComparator.EQUALS.invert().comparatorName()),
                16L to SingleSelection("mediaType", "2", StringComparator.EQUALS.comparatorName(), StringComparator.EQUALS.invert().comparatorName()),
                4L to SingleSelection("extension", StringComparator.IN.comparatorName(), StringComparator.IN.invert().comparatorName(), documentExtensions)
        ).toMap()

        val MEDIA_TYPE_CODES = arrayOf(16L, 64L, 32L, 96L, 4L)
    }

}
