package com.minonia.android.auth.att;

import static org.junit.Assert.assertEquals;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.managestorage.plans.network.PlanDetails2;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier;
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plan settings read their account and dynamic content provider addresses from the fetched "attAuth" config. */
@RunWith(RobolectricTestRunner.class)
public class AttManageStorageConfigurationTest {

    @Test
    public void planAddressesComeFromTheAttAuthConfigTheAppMerged() {
        ApplicationComponentImpl component = AppGraphAccess.component();
        PlanDetails2 plans = ApplicationComponentImpl.getPlansNetworkProvider(component).get();
        assertEquals("", plans.getClientId());

        // a config file as the SNC download stores it and merges it (this build's global_snc/local_snc name no files)
        ConfigIdentifier file = new ConfigIdentifier("https://snc.example.com/config/", "localconfig.json");
        ConfigIdentifier[] order = {file};
        SncConfigStore store = component.getB_provideSncConfigStore$personalcloud().get();
        store.putConfigPref(file.getBaseUrl(), file.getFileKey(), "{\"attAuth\": {"
                + "\"provisioningUrl\": \"https://provisioning.example.com/v1/\","
                + "\"dynamicContentProviderUrl\": \"https://plans.example.com/page/\"}}");
        store.setConfigVersion(2, file.getBaseUrl(), file.getFileKey());
        store.mergeConfig(order);

        assertEquals("https://provisioning.example.com/v1/", plans.getClientId());
        assertEquals("https://plans.example.com/page/", plans.getDisplayName());
    }
}
