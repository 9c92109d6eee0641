package com.dorrira.MyDroidLib.orm.core;

import com.dalvarel.IProtocol.beans.JDataTypes;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the stored fields of an entity into column-to-value maps, in the order the SQL builder
 * writes the placeholders.
 */
public final class ClassAnalysis {

    private ClassAnalysis() {
    }

    /**
     * Whether the field is a stored column: not static and of a type JDataTypes knows.
     */
    static boolean isColumn(Field field) {
        return !Modifier.isStatic(field.getModifiers()) && JDataTypes.getDataType(field) != null;
    }

    /**
     * The values of all columns but the id, in field order.
     */
    public static Map<String, FieldMetaData> buildFieldsMap(Field[] fields, Object obj) {
        return buildFieldsMap(fields, obj, false, null);
    }

    /**
     * The values of all columns but the id, followed by the id when withId is set.
     */
    public static Map<String, FieldMetaData> buildFieldsMap(Field[] fields, Object obj, boolean withId) {
        return buildFieldsMap(fields, obj, withId, null);
    }

    /**
     * The values of the named columns (all columns but the id when cols is null), in the order of
     * cols, followed by the id when withId is set.
     */
    public static Map<String, FieldMetaData> buildFieldsMap(Field[] fields, Object obj, boolean withId, String[] cols) {
        String idColumName = AnnotationParser.LoadAnnotationStructureStrategy(obj.getClass()).getIdColumName();
        Map<String, FieldMetaData> data = new LinkedHashMap<String, FieldMetaData>();
        Field idField = null;
        if (cols == null) {
            for (Field field : fields) {
                if (!isColumn(field)) {
                    continue;
                }
                if (field.getName().equalsIgnoreCase(idColumName)) {
                    idField = field;
                    continue;
                }
                data.put(field.getName(), readField(field, obj, field.getName()));
            }
        } else {
            for (String col : cols) {
                for (Field field : fields) {
                    if (isColumn(field) && field.getName().equals(col)) {
                        data.put(col, readField(field, obj, col));
                    }
                }
            }
            for (Field field : fields) {
                if (isColumn(field) && field.getName().equalsIgnoreCase(idColumName)) {
                    idField = field;
                }
            }
        }
        if (withId && idField != null) {
            data.put(idColumName, readField(idField, obj, idColumName));
        }
        return data;
    }

    private static FieldMetaData readField(Field field, Object obj, String columName) {
        field.setAccessible(true);
        try {
            return new FieldMetaData(JDataTypes.getDataType(field), field.get(obj), columName);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }
}
