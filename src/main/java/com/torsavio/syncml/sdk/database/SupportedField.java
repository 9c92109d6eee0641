package com.torsavio.syncml.sdk.database;

/**
 * A field a database supports: its id, the ids of its sub-fields, its maximum size (0 for no
 * limit) and how many values of it an item may hold.
 */
public class SupportedField {

    private final int id;

    private final int[] subFieldIds;

    private final int maxSize;

    private final int maxOccurrences;

    public SupportedField(int id, int[] subFieldIds, int maxSize, int maxOccurrences) {
        this.id = id;
        this.subFieldIds = subFieldIds != null ? subFieldIds.clone() : new int[0];
        this.maxSize = maxSize;
        this.maxOccurrences = maxOccurrences;
    }

    public int getId() {
        return id;
    }

    public int[] getSubFieldIds() {
        return subFieldIds.clone();
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxOccurrences() {
        return maxOccurrences;
    }
}
