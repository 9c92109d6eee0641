package com.torsavio.android.sync.glue.dao.mapping;

/**
 * A condition a contacts data row must meet to map to a field: the column and the value it must
 * hold (null for an empty column). Unless it is marked as access data, it is checked against the
 * row when the field is read and its value is written into the row when the field is stored.
 */
public class MappingRestriction {

    private final String columnName;

    private final String value;

    private final boolean accessData;

    private int columnIndex = -1;

    public MappingRestriction(String columnName, String value, boolean accessData) {
        this.columnName = columnName;
        this.value = value;
        this.accessData = accessData;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getValue() {
        return value;
    }

    public boolean isAccessData() {
        return accessData;
    }

    /**
     * @return the index of the column in the query projection, -1 until set
     */
    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }
}
