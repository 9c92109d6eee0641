/*
 * Holds a SQL statement being built in sqlBuilder together with its positional arguments, both
 * exposed as public fields.
 */
package com.minonia.nab.vox.sync.tools.database;

import com.minonia.android.util.Logger2;

import java.util.ArrayList;

public final class SqlQuery {
    public ArrayList<String> arguments;
    protected Logger2 logger;
    public StringBuilder sqlBuilder;

    public SqlQuery(Logger2 log) {
        this.logger = log;
        this.sqlBuilder = new StringBuilder();
        this.arguments = new ArrayList<>();
    }

    /**
     * Logs a warning and returns Object's identity text rather than the SQL, so the statement must
     * be read from sqlBuilder.
     */
    @Override
    public final String toString() {
        this.logger.warn("NabCoreServices", "SqlQuery - Unexpected call to " + SqlQuery.class.getSimpleName() + ".toString()", new Object[0]);
        return super.toString();
    }
}
