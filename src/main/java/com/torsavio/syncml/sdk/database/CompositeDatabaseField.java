package com.torsavio.syncml.sdk.database;

import com.torsavio.syncml.sdk.datacodecs.versit.VersitStringList;

import java.util.List;

/**
 * A field made of sub-fields (a name, an address), or of a list of strings.
 */
public class CompositeDatabaseField extends SimpleDatabaseField {

    private VersitStringList multiValue;

    public CompositeDatabaseField(int id, List<? extends DatabaseField> subFields) {
        super(id, subFields);
    }

    public CompositeDatabaseField(int id, VersitStringList values) {
        super(id, (List<DatabaseField>) null);
        this.multiValue = values;
    }

    @Override
    public VersitStringList getMultiValue() {
        return multiValue;
    }
}
