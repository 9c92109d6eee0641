package com.torsavio.syncml.sdk.database;

import com.torsavio.syncml.sdk.datacodecs.versit.VersitStringList;
import com.torsavio.syncml.sdk.datacodecs.versit.VersitValueList;
import com.torsavio.syncml.sdk.utils.VersitDate;

import java.util.List;

/**
 * One field of a database item: its numeric field id and its value, which is a string, binary
 * data, a date, a list of values, or a list of sub-fields for a composite field.
 */
public interface DatabaseField {

    int getId();

    /**
     * @return the value as text; binary and composite fields give null
     */
    String getValue();

    String getStringValue();

    byte[] getBinaryValue();

    VersitDate getDateValue();

    VersitValueList getValueList();

    VersitStringList getMultiValue();

    /**
     * @return the sub-fields of a composite field, else null
     */
    List<DatabaseField> getSubFields();
}
