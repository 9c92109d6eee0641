/*
 * Reads the debug properties file through PropertiesFileReadTask and, when the read completes,
 * installs the result into the owning ConfigurationProperties, shows a warning toast if the result
 * is non-null, then tells the registered SncConfigManager that loading has finished.
 */
package com.bridato.syncdrive.android.model.configuration;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.mobilecomponents.android.storage.io.RawFileInputStreamFactory;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mockable.java.io.MockableFile;

import java.util.Properties;

final class ConfigurationLoadTask extends PropertiesFileReadTask {
    final ConfigurationProperties configurationProperties;

    ConfigurationLoadTask(ConfigurationProperties configurationProperties, MockableFile mockableFile, RawFileInputStreamFactory rawFileInputStreamFactory, String fileName, StorageManager2 storageManager2, DispatcherProvider dispatcherProvider) {
        super(mockableFile, rawFileInputStreamFactory, fileName, storageManager2, dispatcherProvider);
        this.configurationProperties = configurationProperties;
    }

    @Override // com.bridato.syncdrive.android.model.configuration.PropertiesFileReadTask
    public final void onPostExecute(Object obj) {
        Properties properties = (Properties) obj;
        super.onPostExecute(properties);
        ConfigurationProperties configurationProperties = this.configurationProperties;
        // A null result is stored as well, which makes every getter on ConfigurationProperties
        // return the caller's default.
        ConfigurationProperties.setProperties(configurationProperties, properties);
        if (properties != null) {
            ConfigurationProperties.getToastMaker(configurationProperties).makeToastFromText(1, "Debug configuration found on device - properties may be overwritten!!!").show();
        }
        // The listener may not be assigned yet, in which case no one is notified.
        SncConfigManager sncConfigManager = configurationProperties.listener;
        if (sncConfigManager != null) {
            sncConfigManager.onPropertiesFileLoaded();
        }
    }
}
