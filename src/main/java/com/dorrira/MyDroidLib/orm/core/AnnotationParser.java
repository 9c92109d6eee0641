package com.dorrira.MyDroidLib.orm.core;

import com.dalvarel.IProtocol.sql.annotation.MyTable;

/**
 * Reads the table structure of an entity class from its MyTable annotation.
 */
public final class AnnotationParser {

    private AnnotationParser() {
    }

    /**
     * The table name and id column of the class; without the annotation the table is named after
     * the class and the id column is "id". Nested entities are not declared by any annotation, so
     * both relation fields are null.
     */
    public static AnnotationStructureStrategy LoadAnnotationStructureStrategy(Class<?> entityClass) {
        MyTable myTable = entityClass.getAnnotation(MyTable.class);
        String tableName = entityClass.getSimpleName();
        String idColumName = "id";
        if (myTable != null) {
            if (myTable.name().length() > 0) {
                tableName = myTable.name();
            }
            idColumName = myTable.idColumName();
        }
        return new AnnotationStructureStrategy(tableName, idColumName, null, null);
    }
}
