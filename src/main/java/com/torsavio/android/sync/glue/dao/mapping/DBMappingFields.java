package com.torsavio.android.sync.glue.dao.mapping;

/**
 * Marks the classes that map database fields to the columns of the Android contacts tables.
 */
public interface DBMappingFields {
}
