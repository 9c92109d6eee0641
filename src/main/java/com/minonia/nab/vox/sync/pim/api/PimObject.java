/*
 * Record of values stored by field id and attribute index, covering strings, string arrays, bytes,
 * dates, booleans and ints, with its ContactList reachable through getEncoder. PimObjectEncoder
 * pairs setStringValue with setStringAt and setBooleanAt with setBooleanValue, trying the second
 * when the first reports the field full.
 */
package com.minonia.nab.vox.sync.pim.api;

import com.minonia.nab.vox.sync.connector.contact.ContactList;

public interface PimObject {
    int[] getFieldIds();

    int getFieldType(int field);

    boolean hasField(int field);

    String[] getStringArray(int field, int attributeIndex);

    void setStringArray(String[] listOfStrings, int field, int attributeIndex);

    byte[] getBytes(int field);

    void setBytes(int field, byte[] contents);

    long getDateValue(int field);

    void setDateValue(int field, long value);

    void setStringValue(int field, int attributeIndex, String value);

    void setBooleanValue(int field, boolean value);

    int getIntValue(int field, int attributeIndex);

    void clearField(int field);

    void setStringAt(int field, int attributeIndex, String contents);

    void setBooleanAt(int field, int attributeIndex, boolean value);

    String getStringValue(int field, int attributeIndex);

    ContactList getEncoder();
}
