package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The all-files list follows the vault sync while it is open and stops following it when it closes. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and injects the screen, as on a device.
public class ListActivityTest {

    @Test
    public void theListFollowsTheVaultSyncOnlyWhileOpen() {
        // the app is running, as after its launcher
        ApplicationComponentImpl graph = AppGraphAccess.component();
        ApplicationComponentImpl.getConfigurationBinding(graph).get().setApplicationState(ApplicationState.RUNNING);
        ApplicationComponentImpl.getSncConfigManagerProvider(graph).get().initLaunchForCleanState();
        VaultSyncManager vaultSync = (VaultSyncManager) ApplicationComponentImpl.getSyncDvUtilFactory(graph).get();

        // the extras the all-files deep link opens the list with
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class);
        intent.putExtra("adapter_type", "REPOSITORY");
        intent.putExtra("name", RuntimeEnvironment.getApplication().getString(R.string.screen_title_all_files));
        intent.putExtra("is_stand_alone_version", false);
        intent.putExtra("options_menu_res_id", R.menu.repos_options_menu);
        ActivityController<ListActivity> controller = Robolectric.buildActivity(ListActivity.class, intent).setup();

        assertTrue(followsSync(vaultSync));
        controller.pause().stop().destroy();
        assertFalse(followsSync(vaultSync));
    }

    private static boolean followsSync(VaultSyncManager vaultSync) {
        for (Object listener : vaultSync.getSyncListeners$personalcloud()) {
            if (listener instanceof DataViewFragment) {
                return true;
            }
        }
        return false;
    }
}
