/*
 * Supplies the locale setting as an LCID string through getLcid.
 */
package com.minonia.mobilecomponents.android.clientsync.preferences;

public interface ClientSyncLocalePreferences {

    String getLcid();
}
