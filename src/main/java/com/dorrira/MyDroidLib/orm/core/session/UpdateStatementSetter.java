/*
 * Supplies rows to batchUpdate for full updates from DefaultSession.updates. setValue(index) binds
 * the map at that index, the values for one object, through CompiledStatementBuilder. getBatchSize
 * reports how many maps the array holds.
 */
package com.dorrira.MyDroidLib.orm.core.session;

import android.database.sqlite.SQLiteStatement;

import com.dorrira.MyDroidLib.orm.core.CompiledStatementBuilder;
import com.dorrira.MyDroidLib.orm.core.CompiledStatementSetter;

import java.util.Map;

/**
 * <p>
 * 更新数据库预处理
 * </p>
 */
final class UpdateStatementSetter implements CompiledStatementSetter {
    
    /**
     * One FieldMetaData map per object, in the same order as the objects passed to updates.
     */
    final Map[] rowValues;

    UpdateStatementSetter(Map[] dest) {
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
