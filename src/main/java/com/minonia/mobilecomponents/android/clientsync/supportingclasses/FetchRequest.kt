package com.minonia.mobilecomponents.android.clientsync.supportingclasses

import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher

/**
 * Builds a SQL SELECT from its parts; a null tableName is rendered as the text "null" after FROM.
 */
class FetchRequest(
    private val tableName: String?,
    private val distinct: Boolean = false,
    private val projection: List<String>,
    private val matcher: Matcher = Matcher.NONE,
    private val sorters: Set<SortCriteria> = emptySet(),
    private val limit: Limit = Limit.NONE,
    private val extra: Matcher = Matcher.NONE,
    private val tableAlias: List<String> = projection
) {
    private val groups: List<String> = emptyList()
    val joins: Matcher.Joins? = null
    fun extraSql(): String = extra.toSql()

    /**
     * An empty projection selects every column with "*".
     */
    fun projectionClause(): String =
        if (projection.isNotEmpty()) projection.joinToString(", ") else "*"

    fun projectionArray(): Array<String> = projection.toTypedArray()

    /**
     * Matcher.NONE yields an empty string, so buildSql omits the WHERE keyword entirely.
     */
    fun whereClause(): String = if (matcher != Matcher.NONE) matcher.toSql() else ""

    /**
     * With no sorters this returns " LIMIT ..." with a leading space and no ORDER BY text.
     */
    fun sortAndLimitClause(): String {
        val sql = sortClause()
        return if (limit != Limit.NONE) "$sql LIMIT ${limit.toSqlClause()}" else sql
    }

    /**
     * Lower priority values come first; sorters with equal priority keep the set's iteration
     * order.
     */
    fun sortClause(): String =
        sorters.sortedBy { it.priority }.joinToString(", ") { it.toSql() }

    /**
     * The table the request reads, followed by the extra matcher's selection, whose flag column
     * (isPrivateFolder, isSecureFolder) names the index it is read from; empty when none is set.
     */
    fun table(): String = (tableName ?: "") + extraSql()

    /** The selection (WHERE text without the keyword) for a content resolver query. */
    fun selection(): String = whereClause()

    /** The projection for a content resolver query. */
    fun columns(): Array<String> = projectionArray()

    /** The sort order (ORDER BY text without the keyword, then the LIMIT) for a content resolver query. */
    fun sortOrder(): String = sortAndLimitClause()

    /** The columns read from the base table when the request is joined. */
    fun tableAlias(): List<String> = tableAlias

    /** The whole SELECT statement for a raw query. */
    fun statement(): String = buildSql()

    /**
     * Clauses are appended in SQL's required order: WHERE, GROUP BY, ORDER BY, LIMIT.
     */
    fun buildSql(): String {
        val sb = StringBuilder("SELECT")
        if (distinct) sb.append(" ${if (distinct) "DISTINCT" else ""}")
        sb.append(" ${projectionClause()}")
        sb.append(" FROM $tableName")
        if (whereClause().isNotEmpty()) sb.append(" WHERE ${whereClause()}")
        // groups is always empty here, so GROUP BY is never emitted.
        if (groups.joinToString(", ").isNotEmpty()) sb.append(" GROUP BY ${groups.joinToString(", ")}")
        if (sortClause().isNotEmpty()) sb.append(" ORDER BY ${sortClause()}")
        if (limit != Limit.NONE) sb.append(" LIMIT ${limit.toSqlClause()}")
        return sb.toString()
    }
}
