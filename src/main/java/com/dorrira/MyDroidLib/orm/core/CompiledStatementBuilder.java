package com.dorrira.MyDroidLib.orm.core;

import android.database.sqlite.SQLiteStatement;

import com.dalvarel.IProtocol.beans.JDataTypes;

import java.util.Map;

/**
 * Binds a row's column values to a compiled statement.
 */
public final class CompiledStatementBuilder {

    private CompiledStatementBuilder() {
    }

    /**
     * Binds the values in the map's order to the statement's parameters 1..n: numbers by their
     * type, everything else as text; null values as NULL.
     */
    public static void initPreparedStatement(Map<String, FieldMetaData> values, SQLiteStatement statement) {
        statement.clearBindings();
        int index = 1;
        for (FieldMetaData data : values.values()) {
            Object value = data.getDataValue();
            JDataTypes type = data.getjDataType();
            if (value == null) {
                statement.bindNull(index);
            } else if (type == JDataTypes.JShort || type == JDataTypes.JInt || type == JDataTypes.JLong) {
                statement.bindLong(index, ((Number) value).longValue());
            } else if (type == JDataTypes.JFloat || type == JDataTypes.JDouble) {
                statement.bindDouble(index, ((Number) value).doubleValue());
            } else {
                statement.bindString(index, value.toString());
            }
            index++;
        }
    }
}
