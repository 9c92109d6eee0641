package com.bridato.syncdrive.android.ui.nab.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The backup selection lists the data classes the configuration enables, with the user's stored choice and the cached counts. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the data class list and its stores come from it as the settings screens get them.
public class DataClassUtilsTest {

    @After
    public void forgetTheSettingsDatabase() {
        AppGraphAccess.forgetSettings();
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final DataClassUtils dataClassUtils = ApplicationComponentImpl.dataClassUtilsProvider(component).get();

    private DataClass photos(boolean ignoreProvisioningState) {
        for (DataClass dataClass : dataClassUtils.getDataClasses(ignoreProvisioningState)) {
            if ("photos.sync".equals(dataClass.type)) {
                return dataClass;
            }
        }
        throw new AssertionError("no photos entry");
    }

    @Test
    public void photosFollowTheStoredChoiceWithTheCachedCountsAndStayOffForAStayLoggedInUser() {
        dataClassUtils.updateSettingsTable(context, "photos.sync", 0);
        // before provisioning the configuration's default (photos on) decides, after it the stored choice
        assertTrue(photos(false).selected);
        assertFalse(photos(true).selected);

        HashMap<String, Double> local = new HashMap<>();
        local.put("PICTURE", 12.9d);
        HashMap<String, Double> cloud = new HashMap<>();
        cloud.put("PICTURE", 40d);
        ApplicationComponentImpl.getJsonStoreProvider(component).get().putObject("size_map", local);
        ApplicationComponentImpl.getJsonStoreProvider(component).get().putObject("count_map", cloud);
        dataClassUtils.updateSettingsTable(context, "photos.sync", 1);
        dataClassUtils.updateSettingsTable(context, "instant.photo.upload", 1);
        DataClass chosen = photos(true);
        assertTrue(chosen.selected);
        assertTrue(chosen.enabled);
        assertEquals(12, chosen.maxSize);
        assertEquals(40, chosen.count);
        assertEquals(1, chosen.instantUpload);

        // a stay-logged-in user cannot back photos up: the entry is off and disabled, and so is the stored choice
        ApplicationComponentImpl.authenticationStorageProvider(component).get().setStayLoggedIn(true);
        DataClass locked = photos(true);
        assertFalse(locked.selected);
        assertFalse(locked.enabled);
        assertEquals(0, dataClassUtils.getIntSetting("photos.sync"));
    }
}
