/*
 * Supplies rows to batchUpdate for halfUpdates. Each index binds one object's map, built for the
 * chosen columns, onto the partial UPDATE. The batch size equals the number of maps, so it matches
 * the number of non-null objects passed in.
 */
package com.dorrira.MyDroidLib.orm.core.session;

import android.database.sqlite.SQLiteStatement;

import com.dorrira.MyDroidLib.orm.core.CompiledStatementBuilder;
import com.dorrira.MyDroidLib.orm.core.CompiledStatementSetter;

import java.util.Map;

/**
 * 部分字段更新
 */
final class PartialUpdateStatementSetter implements CompiledStatementSetter {

    /**
     * One FieldMetaData map per object, built for the columns named in the partial update.
     */
    final Map[] rowValues;

    PartialUpdateStatementSetter(Map[] dest) {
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
