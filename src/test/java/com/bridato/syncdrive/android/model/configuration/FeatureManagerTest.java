package com.bridato.syncdrive.android.model.configuration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A feature is on by its built-in default; the server's feature list can switch a default off but never on, and a feature under an enablement check also needs the analytics inbox to enable it. */
@RunWith(RobolectricTestRunner.class)
// The feature manager and the configuration come from the app's own graph, as the album and private folder screens get them.
public class FeatureManagerTest {

    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final FeatureManager features = ApplicationComponentImpl.getFeatureManagerProvider(component).get();
    private final AppConfig config = ApplicationComponentImpl.getConfigurationBinding(component).get();

    @Test
    public void theServersFeatureListGatesTheBuiltInDefaults() {
        assertTrue(features.isDownloadFolderScanEnabled());
        assertFalse(features.isFeatureEnabled("newPrivateFolderEnabled"));

        // under an enablement check, with no inbox campaign enabling it
        config.applyFeatureFlag("downloadFolderPath", true, true);
        assertFalse(features.isDownloadFolderScanEnabled());
        config.applyFeatureFlag("downloadFolderPath", true, false);
        assertTrue(features.isDownloadFolderScanEnabled());

        config.applyFeatureFlag("downloadFolderPath", false, false);
        assertFalse(features.isDownloadFolderScanEnabled());
        // once off, and for a feature without a default, the list cannot switch it on
        config.applyFeatureFlag("downloadFolderPath", true, false);
        assertFalse(features.isDownloadFolderScanEnabled());
        config.applyFeatureFlag("newPrivateFolderEnabled", true, false);
        assertFalse(features.isFeatureEnabled("newPrivateFolderEnabled"));
    }
}
