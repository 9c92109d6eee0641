/*
 * Describes one attribute by its name, its JDataTypes value and a primary-key flag. All three are
 * given to the constructor and each can be replaced by its setter; toString prints them, with a
 * null name or type shown as "null".
 */
package com.dalvarel.IProtocol.beans;

public class FieldStructure {

    private String attributeName;

    private JDataTypes attributeDataType;

    private boolean isPrimaryKey;

    public FieldStructure(String attributeName, JDataTypes attributeDataType, boolean isPrimaryKey) {

        this.attributeName = attributeName;
        this.attributeDataType = attributeDataType;
        this.isPrimaryKey = isPrimaryKey;

    }

    public JDataTypes getAttributeDataType() {

        return attributeDataType;

    }

    public String getAttributeName() {

        return attributeName;

    }

    /**
     * Getter for the primary-key flag, the counterpart of setIsPrimaryKey.
     */
    public boolean isIsPrimaryKey() {

        return isPrimaryKey;

    }

    public void setAttributeDataType(JDataTypes attributeDataType) {

        this.attributeDataType = attributeDataType;

    }

    public void setAttributeName(String attributeName) {

        this.attributeName = attributeName;

    }

    public void setIsPrimaryKey(boolean isPrimaryKey) {

        this.isPrimaryKey = isPrimaryKey;

    }

    @Override
    public String toString() {
        return "FieldStructure{" +
                "attributeName=" + attributeName +
                ", attributeDataType=" + attributeDataType +
                ", isPrimaryKey=" + isPrimaryKey +
                '}';
    }

}
