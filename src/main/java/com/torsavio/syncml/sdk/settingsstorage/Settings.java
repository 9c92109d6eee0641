package com.torsavio.syncml.sdk.settingsstorage;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A settings record that writes itself to and reads itself from a stream.
 */
public interface Settings {

    /**
     * @return a new, empty record of the same kind
     */
    Settings newInstance();

    void read(DataInputStream in) throws SettingsStorageException;

    void write(DataOutputStream out) throws SettingsStorageException;
}
