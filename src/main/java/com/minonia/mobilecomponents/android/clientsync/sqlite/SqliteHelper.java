/*
 * Declares an empty final class with no members, instantiated by SqliteHelperFactory.
 */
package com.minonia.mobilecomponents.android.clientsync.sqlite;

public final class SqliteHelper {
}
