/*
 * Stores Settings objects and raw byte values in a named Preferences store taken from a
 * PrefsService. start fetches that service from the bundle context, and getService gives each
 * caller a new instance that shares it. open binds the named store; the methods that call
 * checkIfPreferencesOpened throw SettingsStorageException until it has run. Settings are
 * serialized through their write method into a byte array saved as a type 1 entry, and get
 * rebuilds them with newInstance and read. close only flushes, through save.
 */
package com.torsavio.android.sync.glue.settings;

import com.torsavio.dsp.framework.BundleActivator;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.ServiceFactory;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.prefs.Preferences;
import com.torsavio.dsp.service.prefs.PrefsService;
import com.torsavio.syncml.sdk.settingsstorage.Settings;
import com.torsavio.syncml.sdk.settingsstorage.SettingsStorageException;
import com.torsavio.syncml.sdk.settingsstorage.SettingsStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * <pre>
 * The SettingsStorageService is an extension to the library settingsStorage.
 * It provides IOSGi specific interfaces.
 *
 * The PreferencesService will be used for storage operations.
 *
 */
public class SettingsStorageService implements SettingsStorage, ServiceFactory, BundleActivator
{
    /**
     * Stays null until open, which is what checkIfPreferencesOpened tests.
     */
    protected Preferences fPreferences;

    /**
     * Created together with fByteArrayOutputStream on the first set of a Settings object, then
     * reused for later calls.
     */
    private DataOutputStream fDataOutputStream;

    private ByteArrayOutputStream fByteArrayOutputStream;

    protected PrefsService fPreferencesService;

    public SettingsStorageService()
    {

    }

    /**
     * Used by getService, so every instance it creates shares the PrefsService but has its own
     * Preferences and buffers.
     */
    protected SettingsStorageService(PrefsService preferencesService) {
        fPreferencesService = preferencesService;
    }

    private void checkIfPreferencesOpened() throws SettingsStorageException
    {
        if (fPreferences == null)
        {
            throw new SettingsStorageException("call to preferences before calling open(String)");
        }
    }

    public void clear() throws SettingsStorageException
    {
        checkIfPreferencesOpened();

        fPreferences.clear();
    }

    public void close() throws SettingsStorageException
    {
        save();
    }


    public void delete(String key) throws SettingsStorageException
    {
        checkIfPreferencesOpened();

        fPreferences.remove(key);
    }

    public Settings get(String settingsName, Settings settings) throws SettingsStorageException
    {
        checkIfPreferencesOpened();

        // The caller's settings serves only as a prototype. A fresh instance is returned, and it
        // is empty when the name is absent.
        Settings settingsRecord = settings.newInstance();

        if (!fPreferences.contains(settingsName))
        {
            // just return an empty settings
            return settingsRecord;
        }

        // only byte array entries (type 1) hold serialized settings
        byte[] serializedSettings = null;
        // An entry of any other type is skipped, which leaves the empty record.
        if (fPreferences.contains(settingsName) && (1 == fPreferences.getType(settingsName))) {
            serializedSettings = (byte[]) fPreferences.getValue(settingsName);
        }

        if (serializedSettings != null)
        {
            ByteArrayInputStream anByteArrayInputStream = new ByteArrayInputStream(serializedSettings);
            DataInputStream anDataInputStream = new DataInputStream(anByteArrayInputStream);

            settingsRecord.read(anDataInputStream);
        }

        return settingsRecord;
    }

    public byte[] get(String key) throws SettingsStorageException {
        checkIfPreferencesOpened();

        // Absent keys and entries of other types yield an empty array rather than null.
        byte[] result = new byte[0];

        if (fPreferences.contains(key) && (1 == fPreferences.getType(key))) {
            result = (byte[]) fPreferences.getValue(key);
        }

        return result;
    }

    public Object getService()
    {
        return new SettingsStorageService(fPreferencesService);
    }

    public Enumeration names() throws SettingsStorageException
    {
        checkIfPreferencesOpened();

        return fPreferences.keys();
    }

    public void open(String settingsName) throws SettingsStorageException
    {
         try {
            // fPreferencesService must already be set by start or by the protected constructor.
            // Opening another name replaces fPreferences without flushing the earlier store, so
            // call save first to keep its changes.
            fPreferences = fPreferencesService.getPreferences(settingsName);
        } catch (IOException e) {
            throw new SettingsStorageException("error reading preferences", e);
        }
    }

    public void save() throws SettingsStorageException
    {
        checkIfPreferencesOpened();

        try {
            fPreferences.flush();
        } catch (IOException e) {
           // A flush I/O failure is rethrown as SettingsStorageException, with the cause kept.
           throw new SettingsStorageException("error storing",e);
        }

    }

    public void set(String settingsName, Settings settings) throws SettingsStorageException
    {
        checkIfPreferencesOpened();

        if (fDataOutputStream == null)
        {
            fByteArrayOutputStream = new ByteArrayOutputStream();
            fDataOutputStream = new DataOutputStream(fByteArrayOutputStream);
        }

        // Bytes accumulate in the shared buffer, and toByteArray takes all of them. The reset
        // below empties the buffer, so the next call stores only its own settings instead of
        // prefixing the previous record's bytes.
        settings.write(fDataOutputStream);

        set(settingsName, fByteArrayOutputStream.toByteArray());

        fByteArrayOutputStream.reset();
    }

    public void set(String settingsName, byte[] settings) throws SettingsStorageException {
        checkIfPreferencesOpened();
        // Tag 1 is the type that both get methods check, so values stored here can be read back by
        // them.
        fPreferences.put(1, settings, settingsName);
    }


    public int size()
    {
        return fPreferences.size();
    }

    // IOSGi BundleActivator interface
    public void start(BundleContext context)
    {
        // The context must be a BundleContextImpl for this cast to work.
        fPreferencesService = (PrefsService)((BundleContextImpl)context).getService(PrefsService.class.getName());
    }
    public void stop(BundleContext context)
    {
    }
}
