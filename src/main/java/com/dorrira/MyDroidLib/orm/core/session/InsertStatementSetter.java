/*
 * Supplies rows to sqliteTemplate.batchInsert. getBatchSize is the number of field maps, and
 * setValue(index) binds map index onto the compiled INSERT through CompiledStatementBuilder. The
 * array is kept as given and is index-aligned with the objects in saveList.
 */
package com.dorrira.MyDroidLib.orm.core.session;

import android.database.sqlite.SQLiteStatement;

import com.dorrira.MyDroidLib.orm.core.CompiledStatementBuilder;
import com.dorrira.MyDroidLib.orm.core.CompiledStatementSetter;

import java.util.Map;

/**
 * <p>
 *   插入数据库
 * </p>
 */
final class InsertStatementSetter implements CompiledStatementSetter {

    /**
     * One FieldMetaData map per row to insert.
     */
    final Map[] rowValues;

    InsertStatementSetter(Map[] dest) {
        this.rowValues = dest;
    }

    @Override
    public final int getBatchSize() {
        return this.rowValues.length;
    }

    @Override
    public final void setValue(SQLiteStatement nativeStatement, int index) {
        CompiledStatementBuilder.initPreparedStatement(rowValues[index], nativeStatement);
    }

}
