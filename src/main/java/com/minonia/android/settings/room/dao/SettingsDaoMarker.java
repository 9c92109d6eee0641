/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.minonia.android.settings.room.dao;

public interface SettingsDaoMarker {
}
