package com.torsavio.android.sync.glue.utils;

/**
 * Marks the classes that work with the accounts of the Android contacts provider.
 */
public interface AccountConstants {
}
