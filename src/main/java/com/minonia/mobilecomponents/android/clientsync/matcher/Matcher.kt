package com.minonia.mobilecomponents.android.clientsync.matcher

abstract class Matcher {

    companion object {
        /**
         * The selection that matches every record: it renders no condition, and and, or and
         * withTypes leave it out when they combine selections.
         */
        @JvmField
        val If: Selection = EmptySelection.instance

        /**
         * A matcher without any condition; a request holding it has no WHERE clause.
         */
        @JvmField
        val NONE: Matcher = MatcherRegistry()

        /**
         * The matcher requests use when the caller gives none: it matches every record.
         */
        @JvmField
        val DEFAULT: MediaMatcher = MediaMatcher()

        /**
         * Replaces the extensions that make a file a document (media type 4). The document
         * selection holds the same list, so later queries match the new extensions.
         */
        @JvmStatic
        fun updateDocumentExtensions(extensions: Array<String>) {
            synchronized(MediaMatcher.documentExtensions) {
                MediaMatcher.documentExtensions.retainAll(extensions.toSet())
                MediaMatcher.documentExtensions.addAllAbsent(extensions.toList())
            }
        }

        /**
         * A shared registry starts with the EmptySelection singleton as its selection.
         */
        val registry = MatcherRegistry().apply {
            setSelection(EmptySelection.instance)
        }
    }

    private var joins: Joins? = null
    private var selection: Selection? = null

    /**
     * Basic things that a selection can do.
     */
    interface Selection {
        fun copy(): Selection
        fun toExpression(): String
    }


    enum class Joins {
        IS_SCREENSHOT,
        IS_PRINT_FOLDER,
        IS_SCAN_PATH_ALBUM,
        IS_SECURE_FOLDER,
        IS_PRIVATE_FOLDER,
        IS_FAMILY_SHARE
    }

    class IsNullSelection private constructor(
        private val key: String,
        private val operatorName: String
    ) :
        Selection {

        constructor(key: String) : this(key, Operator.IS_NULL.operatorName())

        override fun copy(): Selection {
            // The copy is always "key IS NOT NULL", whatever operator this instance holds.
            return IsNullSelection(key, Operator.IS_NULL.invert().operatorName())

        }

        override fun toExpression(): String {
            return "$key $operatorName"
        }
    }

    /**
     * Matches the records whose key column holds a value: "key IS NOT NULL".
     */
    class Exists(private val key: String) : Selection {

        override fun copy(): Selection {
            // As with the other selections, the copy holds the inverted condition.
            return IsNullSelection(key)
        }

        override fun toExpression(): String {
            return "$key ${Operator.IS_NOT_NULL.operatorName()}"
        }
    }

    /**
     * Singleton, because and, or and withTypes detect "no selection" by comparing against this
     * instance with equals.
     */
    class EmptySelection private constructor() : Selection {
        companion object {
            val instance = EmptySelection()
        }
        override fun copy(): Selection {
            return instance
        }

        override fun toExpression(): String {
            return ""
        }

    }

    private enum class Operator {
        /**
         * Boolean And.
         */
        AND {
           // AND and OR invert to themselves, so copying a compound keeps its operator.
           override fun invert(): Operator = this
        },

        /**
         * Boolean Or.
         */
        OR {
            override fun invert(): Operator = this
        },

        /**
         * Is NULL.
         */
        IS_NULL {
            override fun invert(): Operator = IS_NOT_NULL
        },

        /**
         * Is NOT NULL.
         */
        IS_NOT_NULL {
            override fun invert(): Operator = IS_NULL
        };

        /**
         * Each operator has a name, for example AND or OR. Subclasses may override this method
         * to return some other name.
         *
         * @return A string name for the operator.
         */
        open fun operatorName(): String {
            return name.replace("_", " ")
        }

        abstract fun invert(): Operator
    }

    private class CompoundSelection internal constructor(
        private val selections: List<Selection?>,
        private val operator: Operator
    ) :
        Selection {

        override fun copy(): Selection {
            return CompoundSelection(selections.map { it?.copy() }, operator)
        }

        override fun toExpression(): String {
            // A single child is rendered without parentheses, and a null child renders as an empty
            // string.
            if (selections.size == 1) {
                return selections[0]?.toExpression() ?: ""
            }

            return selections.joinToString(
                separator = " ${operator.operatorName()} ",
                prefix = "(",
                postfix = ")",
                transform = { selection -> selection?.toExpression() ?: "" }
            )
        }
    }

    class SingleSelection(
        private val key: String,
        private val values: List<String>,
        private val operatorName: String,
        private var invertOperatorName: String
    ) :
        Selection {

        constructor(
            key: String,
            value: String,
            operatorName: String,
            invertOperatorName: String
        ) : this(key, listOf(value), operatorName, invertOperatorName)

        constructor(
            key: String,
            operatorName: String,
            invertOperatorName: String,
            values: List<String>
        ) : this(key, values, operatorName, invertOperatorName)

        /**
         * For example, key "name", operator "IN" and values ["O'Brien","x"] give: name IN
         * ('O''Brien','x'). Quotes are doubled so a value cannot end the literal.
         */
        override fun toExpression(): String {
            return (
                key + " " +
                    operatorName + " " +
                    values
                        .map { it.replace("'", "''") }
                        .joinToString(",", "(", ")") { "'$it'" }
                )
        }

        /**
         * The operator names are swapped, so the copy holds the inverted condition.
         */
        override fun copy(): Selection {
            return SingleSelection(
                key,
                values,
                invertOperatorName,
                operatorName
            )
        }
    }

    /**
     * Puts the non-empty selections of orMatchers first and this selection last, writes the result
     * into matcher and returns matcher. The joins of this matcher are not carried over.
     */
    fun and(matcher: Matcher, orMatchers: List<Matcher>): Matcher {
        val currentSelection: Selection? = this.selection
        val oldSelections: MutableList<Selection?> = orMatchers
            .filter { it.selection != EmptySelection.instance }
            .map(Matcher::selection)
            .toMutableList()

        if (oldSelections.isNotEmpty()) {
            if (currentSelection != EmptySelection.instance) {
                oldSelections.add(currentSelection)
            }

            matcher.selection = CompoundSelection(oldSelections, Operator.AND)
        } else {
            // With nothing to combine, matcher shares this selection object directly, without a
            // copy.
            matcher.selection = currentSelection
        }

        // Only the first orMatcher that has joins decides matcher's joins.
        val joins = orMatchers.filter { it.joins != null }
        if (joins.isNotEmpty()) {
            matcher.joins = joins[0].joins
        }

        return matcher
    }

    fun or(matcher: Matcher, orMatchers: List<Matcher>): Matcher {
        val currentSelection: Selection? = this.selection
        val oldSelections: MutableList<Selection?> = orMatchers
            .filter { it.selection != EmptySelection.instance }
            .map(Matcher::selection)
            .toMutableList()

        if (oldSelections.isNotEmpty()) {
            if (currentSelection != EmptySelection.instance) {
                oldSelections.add(currentSelection)
            }

            matcher.selection = CompoundSelection(oldSelections, Operator.OR)
        } else {
            matcher.selection = currentSelection
        }

        val joins = orMatchers.filter { it.joins != null }
        if (joins.isNotEmpty()) {
            matcher.joins = joins[0].joins
        }

        return matcher
    }

    /**
     * Returns this, not matcher, when none of the requested types has a known selection.
     */
    fun withTypes(matcher: Matcher, types: Set<Long>):  Matcher {
        // Only the requested types that have a known selection are used.
        val options: List<Selection?> = MatcherRegistry.typeKeys().intersect(types).map {
            MatcherRegistry.selectionsByType()[it]
        }

        if (options.isEmpty()) {
            return this
        }

        val joins = this.joins
        val selection = this.selection

        matcher.joins = joins

        val selections: List<Selection?>
        // For example, types {1, 2} with this selection S give ((t1 OR t2) AND S); with an empty
        // S, only (t1 OR t2).
        var newSelection: Selection = CompoundSelection(options, Operator.OR)
        if (selection != EmptySelection.instance) {
            selections = listOf(newSelection, selection)
            newSelection = CompoundSelection(selections, Operator.AND)
        }

        matcher.selection = newSelection
        return matcher
    }

    internal fun setSelection(selection: Selection?) {
        this.selection = selection
    }

    /**
     * Puts a new matcher in its starting state: no joins, and the If selection when none is set.
     */
    protected fun initialize() {
        joins = null
        if (selection == null) {
            selection = If
        }
    }

    /**
     * Both this and other must match; the result is a new matcher of this matcher's class.
     */
    fun and(other: Matcher): Matcher = and(copy(), listOf(other))

    /**
     * The selection as SQL, without the WHERE keyword; empty when nothing is selected.
     */
    fun toSql(): String = getSelectionText()

    abstract fun combineWith(orMatchers: List<Matcher>): Matcher

    abstract fun copy(): Matcher

    fun getSelectionText(): String {
        return selection?.toExpression() ?: ""
    }

    fun clearJoins() {
        joins = null
    }

    fun copyTo(matcher: Matcher): Matcher {
        matcher.joins = joins
        // Copying a SingleSelection or IsNullSelection inverts its condition, so the selection
        // that matcher gets may differ from this one.
        matcher.selection = selection?.copy()
        return matcher
    }

    /**
     * Equality and the hash code depend only on the class and the rendered expression. Joins are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Matcher

        if (selection?.toExpression() != other.selection?.toExpression()) return false

        return true
    }

    override fun hashCode(): Int {
        return selection?.toExpression()?.hashCode() ?: 0
    }

}
