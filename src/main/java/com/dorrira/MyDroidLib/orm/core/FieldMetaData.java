/*
 * Holds one column's value for statement binding: a type tag from JDataTypes, the value itself,
 * and the column name. It is a plain mutable holder with no checks, so any field may be null.
 * DefaultSession keeps arrays of maps of these, one map per entity row, and passes them to the
 * statement setters, and its toString output appears when DefaultSession logs such a map.
 */
package com.dorrira.MyDroidLib.orm.core;

import com.dalvarel.IProtocol.beans.JDataTypes;

/**
 * <p>
 * 数据存放容器
 * </p>
 */
public class FieldMetaData {

    private JDataTypes jDataType;
    private Object dataValue;
    private String columName;

    public FieldMetaData() {
    }

    public FieldMetaData(JDataTypes jDataType, Object dataValue, String columName) {
        this.jDataType = jDataType;
        this.dataValue = dataValue;
        this.columName = columName;
    }

    public String getColumName() {
        return columName;
    }

    public Object getDataValue() {
        return dataValue;
    }

    public JDataTypes getjDataType() {
        return jDataType;
    }

    public void setColumName(String columName) {
        this.columName = columName;
    }

    public void setDataValue(Object dataValue) {
        this.dataValue = dataValue;
    }

    public void setjDataType(JDataTypes jDataType) {
        this.jDataType = jDataType;
    }

    @Override
    public String toString() {
        return "FieldMetaData{" + "jDataType=" + jDataType + ", dataValue=" + dataValue + ", columName=" + columName + '}';
    }

}
