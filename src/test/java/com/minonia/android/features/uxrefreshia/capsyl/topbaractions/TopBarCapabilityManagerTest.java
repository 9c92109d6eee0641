package com.minonia.android.features.uxrefreshia.capsyl.topbaractions;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The top bar shows just the actions the current screen asks for, among those the app registered. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and registers the top bar actions; the manager comes from it as the bottom bar screen gets it.
public class TopBarCapabilityManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final TopBarCapabilityManager topBar = ApplicationComponentImpl.getTopBarCapabilityManagerProvider(component).get();
    private final List<VisibleCapability> registered =
            ApplicationComponentImpl.getCapabilityRegistry(component).get().getCapabilities(VisibleCapability.class);

    /** The simple class names of the registered top bar actions now shown. */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (VisibleCapability capability : registered) {
            if (capability.isVisible()) {
                names.add(capability.getClass().getSimpleName());
            }
        }
        return names;
    }

    private static List<String> names(List<VisibleCapability> capabilities) {
        List<String> names = new ArrayList<>();
        for (VisibleCapability capability : capabilities) {
            names.add(capability.getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void onlyTheRequestedActionsAreShown() {
        // the requested actions come back in the order asked; actions nobody registered are left out
        assertEquals(Arrays.asList("SettingsActionCapability", "MessageCenterActionCapability"), names(topBar.filterCapabilities(
                Arrays.asList(TopBarActionCapability.Settings, TopBarActionCapability.Back, TopBarActionCapability.MessageCenter))));
        assertEquals(Collections.emptyList(), topBar.filterCapabilities(Collections.emptyList()));

        topBar.showCapabilities(new TopBarActionCapability[] {TopBarActionCapability.Settings});
        assertEquals(Collections.singletonList("SettingsActionCapability"), shown());
        // the recents and favorites screens ask for none
        topBar.showCapabilities(new TopBarActionCapability[0]);
        assertEquals(Collections.emptyList(), shown());
        // the bottom bar's tabs ask for the message center and the settings
        topBar.showCapabilities(new TopBarActionCapability[] {TopBarActionCapability.MessageCenter, TopBarActionCapability.Settings});
        assertEquals(Arrays.asList("MessageCenterActionCapability", "SettingsActionCapability"), shown());
    }
}
