/*
 * Maps each cursor row to its id value, read as a long from the column the strategy names as the
 * id. DefaultSession.findIDs uses it so a query returns only ids.
 */
package com.dorrira.MyDroidLib.orm.core.session;

import android.database.Cursor;

import com.dorrira.MyDroidLib.orm.core.AnnotationStructureStrategy;
import com.dorrira.MyDroidLib.orm.core.RowMapper;

/**
 * <p>
 * 主键字段映射
 * </p>
 */
final class IdRowMapper implements RowMapper {

    final AnnotationStructureStrategy strategy;

    IdRowMapper(AnnotationStructureStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public final Object mapRow(Cursor cursor, int index) {
        return cursor.getLong(cursor.getColumnIndex(strategy.getIdColumName()));
    }
}
