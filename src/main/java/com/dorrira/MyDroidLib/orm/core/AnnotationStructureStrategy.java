package com.dorrira.MyDroidLib.orm.core;

import java.lang.reflect.Field;

/**
 * The table structure of an entity class read from its annotations: table name, id column and
 * the fields holding nested entities (null when there are none).
 */
public class AnnotationStructureStrategy {

    private final String tableName;
    private final String idColumName;
    private final Field fieldOneToOne;
    private final Field fieldOneToMany;

    public AnnotationStructureStrategy(String tableName, String idColumName, Field fieldOneToOne, Field fieldOneToMany) {
        this.tableName = tableName;
        this.idColumName = idColumName;
        this.fieldOneToOne = fieldOneToOne;
        this.fieldOneToMany = fieldOneToMany;
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdColumName() {
        return idColumName;
    }

    public Field getFieldOneToOne() {
        return fieldOneToOne;
    }

    public Field getFieldOneToMany() {
        return fieldOneToMany;
    }

    @Override
    public String toString() {
        return "AnnotationStructureStrategy(table=" + tableName + ", id=" + idColumName + ")";
    }
}
