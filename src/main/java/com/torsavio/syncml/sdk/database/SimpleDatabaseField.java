/*
 * Holds one value chosen by the constructor used, and leaves the other value fields null, so each
 * getter answers only for its own kind. Text is read through getValue, which formats a date when
 * no string is set. Value lists and multi-values are never held, so those getters always return
 * null.
 */
package com.torsavio.syncml.sdk.database;

import com.torsavio.syncml.sdk.datacodecs.versit.VersitStringList;
import com.torsavio.syncml.sdk.datacodecs.versit.VersitValueList;
import com.torsavio.syncml.sdk.utils.VersitDate;

import java.util.ArrayList;
import java.util.List;

/**
 * A field holding one value: a string, binary data or a date, or a list of sub-fields.
 */
public class SimpleDatabaseField implements DatabaseField {

    private final int id;

    private String stringValue;

    private byte[] binaryValue;

    private VersitDate dateValue;

    private List<DatabaseField> subFields;

    public SimpleDatabaseField(int id, String value) {
        this.id = id;
        this.stringValue = value;
    }

    public SimpleDatabaseField(int id, byte[] value) {
        this.id = id;
        this.binaryValue = value;
    }

    public SimpleDatabaseField(int id, VersitDate value) {
        this.id = id;
        this.dateValue = value;
    }

    public SimpleDatabaseField(int id, List<? extends DatabaseField> subFields) {
        this.id = id;
        // Copies into a new ArrayList so later changes to the caller's list leave this field
        // unchanged. A null list stays null, giving a field with no value at all.
        this.subFields = subFields != null ? new ArrayList<DatabaseField>(subFields) : null;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getValue() {
        if (stringValue != null) {
            return stringValue;
        }
        // Reached only when stringValue is null. A binary or composite field has no date either,
        // so it gives null, as the interface's comment says.
        return dateValue != null ? VersitDateFormat.format(dateValue) : null;
    }

    @Override
    public String getStringValue() {
        return getValue();
    }

    @Override
    public byte[] getBinaryValue() {
        return binaryValue;
    }

    @Override
    public VersitDate getDateValue() {
        return dateValue;
    }

    @Override
    public VersitValueList getValueList() {
        return null;
    }

    @Override
    public VersitStringList getMultiValue() {
        return null;
    }

    @Override
    public List<DatabaseField> getSubFields() {
        return subFields;
    }

    /**
     * Dates as text in UTC: yyyyMMdd for a date only, else yyyyMMdd'T'HHmmss'Z'.
     */
    static final class VersitDateFormat {

        private VersitDateFormat() {
        }

        static String format(VersitDate date) {
            // A new formatter for each call, so concurrent calls never share one SimpleDateFormat;
            // Locale.US keeps the digits ASCII.
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                    date.isDateOnly() ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss'Z'", java.util.Locale.US);
            // Fixed to UTC so that the trailing Z in the pattern holds; otherwise the clock of the
            // default zone would be written.
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return format.format(date);
        }
    }
}
