package com.dorrira.MyDroidLib.orm.core;

import android.database.Cursor;

/**
 * Maps the current row of a cursor to an object.
 */
public interface RowMapper {

    Object mapRow(Cursor cursor, int index);
}
