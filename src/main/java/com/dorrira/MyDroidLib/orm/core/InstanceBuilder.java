package com.dorrira.MyDroidLib.orm.core;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills an entity from the current row of a cursor, each field from the column of its name.
 */
final class InstanceBuilder {

    private InstanceBuilder() {
    }

    /**
     * Sets every non-static field whose column is in the row; the field named like the id column
     * takes the id. Columns that are absent or NULL leave the field as it is.
     */
    static void buildInstance(Cursor cursor, Object instance, Field[] fields, String idColumName)
            throws IllegalAccessException {
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String column = field.getName().equalsIgnoreCase(idColumName) ? idColumName : field.getName();
            int index = cursor.getColumnIndex(column);
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(instance, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(instance, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(instance, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(instance, cursor.getShort(index));
            } else if (type == float.class || type == Float.class) {
                field.set(instance, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(instance, cursor.getDouble(index));
            }
        }
    }
}
