package com.minonia.mobilecomponents.android.clientsync.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.model.util.ObjectArray;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * Helper for building selection clauses for {@link SQLiteDatabase}. Each
 * appended clause is combined using {@code AND}. This class is <em>not</em>
 * thread safe.
 */
public final class SelectionBuilder {
    private final Logger2 logger;
    private final TextWrapper textUtils;

    public SelectionBuilder(Logger2 logger, TextWrapper textUtils) {
        this.logger = logger;
        this.textUtils = textUtils;
    }

    /**
     * Maps a requested column name to the expression put in its place; names not in the map are
     * kept unchanged.
     */
    private HashMap projectionMap = new HashMap();
    private String table = null;
    private StringBuilder selection = new StringBuilder();
    private ArrayList<String> selectionArgs = new ArrayList<String>();

    /**
     * Execute query on the passed database with current selection and provided arguments
     *
     * @param db
     *            Database to use in order to apply the current selection
     * @param columns
     *            List of columns to include in the result.
     * @param orderBy
     *            How to order the rows, formatted as an SQL ORDER BY
     *            statement.
     * @param limit
     *            Limit of records to return, formatted as an SQL LIMIT
     *            clause.
     * @return Returns a {@link android.database.Cursor} over all rows as
     *         matched by the query.
     */
    public Cursor query(SQLiteDatabase db, String[] columns, String groupBy, String having, String orderBy, String limit) {
        // setTable must be called before querying.
        if (table == null) {
            throw new IllegalStateException("Table not specified");
        }

        if (columns != null) {
            for (int i = 0; i < columns.length; i++) {
                // Rewrites the caller's columns array in place, so the caller sees the mapped
                // names afterwards.
                String target = (String) projectionMap.get(columns[i]);
                if (target != null)
                    columns[i] = target;
            }
        }
        logger.b("SelectionBuilder"
                , "query(columns=%s, groupBy=%s, having=%s, orderBy=%s, limit=%s)"
                        + " %s "
                , new ObjectArray(columns)
                , groupBy
                , having
                , orderBy
                , limit
                , this
        );
        // An empty selection and an empty argument list are both passed as null, so the query has
        // no WHERE clause and no bound arguments.
        String selectionText = TextUtils.isEmpty(selection.toString()) ? null: selection.toString();
        String[] asArray = selectionArgs.toArray(new String[selectionArgs.size()]);
        asArray = asArray.length == 0 ? null: asArray;
        return db.query(table, columns, selectionText, asArray, groupBy, having, orderBy, limit);
    }

    /**
     * Executes a raw query for the current table and using the provided selection.
     *
     * @param db
     *            The database to run the query on.
     * @param columns
     *            A list of which columns to return. Passing null will
     *            return all columns, which is discouraged to prevent reading
     *            data from storage that isn't going to be used.
     * @param orderBy
     *            How to order the rows, formatted as an SQL ORDER BY
     *            statement.
     * @param limit
     *            Limit the number of rows returned by the query,
     *            formatted as LIMIT clause.
     * @param indexedQuery
     *            Whether the selection is appended as an ON clause instead of a WHERE clause.
     * @return Returns a Cursor over all rows as matched by the query.
     */
    public Cursor rawQuery(SQLiteDatabase db, String[] columns, String orderBy, String limit, boolean indexedQuery) {
        // Same preconditions and column mapping as query, but the SQL is assembled here as text.
        Cursor c;
        if (table == null) {
            throw new IllegalStateException("Table not specified");
        }

        if (columns != null) {
            for (int i = 0; i < columns.length; i++) {
                String target = (String) projectionMap.get(columns[i]);
                if (target != null)
                    columns[i] = target;
            }
        }
        String selectionText = selection.toString();
        String[] asArray = selectionArgs.toArray(new String[selectionArgs.size()]);

        StringBuffer sb = new StringBuffer();
        // Null or empty columns give "select  from ...", which SQLite rejects; callers must name
        // at least one column.
        sb.append("select ").append(columns != null && columns.length >= 1 ? android.text.TextUtils.join(", ", columns) : "");

        sb.append(" from ").append(table);
        if (selectionText != null && !selectionText.isEmpty()) {
            // An ON clause is only valid when the table string ends in a join, so indexedQuery
            // relies on the caller's table text.
            if (indexedQuery) {
                sb.append(" ON ").append(selectionText);
            } else {
                sb.append(" where ").append(selectionText);
            }
        }

        if (orderBy != null && orderBy.length() > 0) {
            sb.append(" order by ").append(orderBy);
        }

        if (limit != null && limit.length() > 0) {
            // The limit string is inserted as written, so Limit.toSqlClause output such as "40,20"
            // fits here.
            sb.append(" LIMIT ").append(limit);
        }

        logger.b("SelectionBuilder", "rawQuery sql = %s", sb.toString());

        logger.b("SelectionBuilder", "rawQuery columns=%s, orderBy=%s %s ", new ObjectArray(columns), orderBy, this);
        // An empty argument array is passed as is here, unlike query, which passes null.
        c = db.rawQuery(sb.toString(), asArray);
        return c;
    }

    /**
     * Set the table to operate against.
     */
    public void setTable(String table) {
        this.table = table;
    }

    /**
     * Append the given selection clause to the internal state. Each clause is
     * surrounded with parenthesis and combined using {@code AND}.
     */
    public void addSelection(String selection) {
        // Null or empty clauses are dropped, so nothing is appended and no stray AND is written.
        if (TextUtils.isEmpty(selection)) {
            return;
        }

        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }

        // Parentheses keep an OR inside one clause from mixing with the joining AND: "a OR b" then
        // "c" gives "(a OR b) AND (c)".
        this.selection.append("(").append(selection).append(")");
    }

    /**
     * Append the given selection clause to the internal state. Each clause is
     * surrounded with parenthesis and combined using {@code AND}. This also includes a record of the clause arguments.
     */
    public void addSelectionWithArgs(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            if (selectionArgs != null && selectionArgs.length > 0) {
                // Arguments with no clause would shift every later "?" onto the wrong value, so
                // this case is rejected.
                throw new IllegalArgumentException("Valid selection required when including arguments=");
            }
            return;
        }

        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }

        this.selection.append("(").append(selection).append(")");

        if (selectionArgs != null) {
            // Arguments are kept in append order and must match the "?" placeholders in clause
            // order.
            Collections.addAll(this.selectionArgs, selectionArgs);
        }
    }

    @Override
    public String toString() {
        return "SelectionBuilder[table=" + table + ", selection="
                + selection.toString() + ", selectionArgs="
                + Arrays.toString(selectionArgs.toArray(new String[selectionArgs
                        .size()])) + "]";
    }
}
