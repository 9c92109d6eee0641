package com.dalvarel.IProtocol.beans;

import java.lang.reflect.Field;

/**
 * Data types of stored and validated fields: fixed-length text (JChar1 to JChar255), free text and
 * numbers.
 */
public enum JDataTypes {
    JChar1, JChar8, JChar16, JChar32, JChar64, JChar128, JChar255, JString, JShort, JInt, JLong, JFloat, JDouble;

    /**
     * The type of a field from its Java type: text is JString, the number types map one to one;
     * null for any other type.
     */
    public static JDataTypes getDataType(Field field) {
        if (field == null) {
            return null;
        }
        Class<?> type = field.getType();
        if (type == String.class) {
            return JString;
        } else if (type == short.class || type == Short.class) {
            return JShort;
        } else if (type == int.class || type == Integer.class) {
            return JInt;
        } else if (type == long.class || type == Long.class) {
            return JLong;
        } else if (type == float.class || type == Float.class) {
            return JFloat;
        } else if (type == double.class || type == Double.class) {
            return JDouble;
        }
        return null;
    }
}
