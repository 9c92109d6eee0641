/*
 * Named settings store: open picks a store by name, and entries sit under string keys either as
 * raw bytes or as Settings records that write and read themselves through data streams. Save and
 * close end its use.
 */
package com.torsavio.syncml.sdk.settingsstorage;

import java.util.Enumeration;

/**
 * Named stores of settings: opened by name, read and written by key, saved and closed.
 */
public interface SettingsStorage {

    void open(String settingsName) throws SettingsStorageException;

    void save() throws SettingsStorageException;

    void close() throws SettingsStorageException;

    void clear() throws SettingsStorageException;

    void delete(String key) throws SettingsStorageException;

    Settings get(String settingsName, Settings settings) throws SettingsStorageException;

    byte[] get(String key) throws SettingsStorageException;

    void set(String settingsName, Settings settings) throws SettingsStorageException;

    void set(String settingsName, byte[] settings) throws SettingsStorageException;

    Enumeration names() throws SettingsStorageException;

    int size();
}
