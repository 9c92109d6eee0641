package com.torsavio.syncml.sdk.core;

/**
 * A supported field as announced to the server in the device information: the property name of
 * the content type, its sub-property names, its maximum size and maximum number of occurrences.
 */
public class FieldCapability {

    private final String propertyName;

    private final String[] subPropertyNames;

    private final int maxSize;

    private final int maxOccurrences;

    public FieldCapability(String propertyName, String[] subPropertyNames, int maxSize, int maxOccurrences) {
        this.propertyName = propertyName;
        this.subPropertyNames = subPropertyNames != null ? subPropertyNames.clone() : new String[0];
        this.maxSize = maxSize;
        this.maxOccurrences = maxOccurrences;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String[] getSubPropertyNames() {
        return subPropertyNames.clone();
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxOccurrences() {
        return maxOccurrences;
    }
}
