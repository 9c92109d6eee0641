/*
 * Drives the SNC config store from the app's graph directly: it stores a config file's JSON under
 * a base URL and file key, merges it, and reads the result through the plans configuration and the
 * SNC config provider. The first test checks that the two plan addresses start empty and then come
 * from the merged file. The second checks that a non-object entry among the features is dropped
 * while the object entry is kept.
 */
package com.minonia.android.auth.att;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration;
import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier;
import com.minonia.mobilecomponents.android.snc.model.config.Feature;
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plan settings read their account and dynamic content provider addresses from the fetched "attAuth" config. */
@RunWith(RobolectricTestRunner.class)
public class AttManageStorageConfigurationTest {

    @Test
    public void planAddressesComeFromTheAttAuthConfigTheAppMerged() {
        ApplicationComponentImpl component = AppGraphAccess.component();
        ManageStorageConfiguration plans = ApplicationComponentImpl.getPlansNetworkProvider(component).get();
        // Before any merge the client id is the empty string, not null.
        assertEquals("", plans.getClientId());

        // a config file as the SNC download stores it and merges it (this build's global_snc/local_snc name no files)
        ConfigIdentifier file = new ConfigIdentifier("https://snc.example.com/config/", "localconfig.json");
        // mergeConfig is handed the identifiers of the files to combine; here there is only this
        // one.
        ConfigIdentifier[] order = {file};
        SncConfigStore store = component.getB_provideSncConfigStore$personalcloud().get();
        store.putConfigPref(file.getBaseUrl(), file.getFileKey(), "{\"attAuth\": {"
                + "\"provisioningUrl\": \"https://provisioning.example.com/v1/\","
                + "\"dynamicContentProviderUrl\": \"https://plans.example.com/page/\"}}");
        // This file is given a version before the merge; the second test merges without setting
        // one.
        store.setConfigVersion(2, file.getBaseUrl(), file.getFileKey());
        store.mergeConfig(order);

        // The plans object was taken before the merge, yet it now returns the provisioning address
        // from getClientId and the dynamic content address from getDisplayName.
        assertEquals("https://provisioning.example.com/v1/", plans.getClientId());
        assertEquals("https://plans.example.com/page/", plans.getDisplayName());
    }

    @Test
    public void theFeaturesOfTheMergedConfigStayWhenOneEntryIsNotAnObject() {
        ApplicationComponentImpl component = AppGraphAccess.component();
        SncConfigProvider provider = ApplicationComponentImpl.getSncConfigProviderProvider(component).get();
        ConfigIdentifier file = new ConfigIdentifier("https://snc.example.com/config/", "localconfig.json");
        SncConfigStore store = component.getB_provideSncConfigStore$personalcloud().get();
        store.putConfigPref(file.getBaseUrl(), file.getFileKey(),
                "{\"features\": {\"share\": {\"enabled\": true}, \"note\": \"not a feature\"}}");
        store.mergeConfig(new ConfigIdentifier[] {file});

        List<Feature> features = provider.getFeatures();
        // Of the two entries under features, only "share" is an object, so exactly one Feature is
        // expected, named and enabled from that object.
        assertEquals(1, features.size());
        assertEquals("share", features.get(0).getName());
        assertTrue(features.get(0).isEnabled());
    }
}
