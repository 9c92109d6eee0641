package com.minonia.mobilecomponents.android.messageminder;

/**
 * Describes one column of a message provider table: the column it is read from and written to,
 * its database type, the lowest SDK version that has it, and the short attribute name a backed
 * up message carries its value under.
 */
public class AttributeDescription {

    /** How a column's value is read from a cursor and written into ContentValues. */
    public enum DBType {
        INT,
        LONG,
        STRING
    }

    public final String columnName;

    public final DBType dbType;

    public final int minSdkVersion;

    /** The attribute name a message stores this column's value under. */
    public final String attributeName;

    /** Same value as attributeName; descriptions are looked up by it. */
    public final String key;

    /** Same value as attributeName. */
    public final String name;

    public AttributeDescription(String columnName, DBType dbType, int minSdkVersion, String attributeName) {
        this.columnName = columnName;
        this.dbType = dbType;
        this.minSdkVersion = minSdkVersion;
        this.attributeName = attributeName;
        this.key = attributeName;
        this.name = attributeName;
    }

    @Override
    public String toString() {
        return columnName;
    }
}
