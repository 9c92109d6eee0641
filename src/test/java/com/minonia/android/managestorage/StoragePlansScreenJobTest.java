package com.minonia.android.managestorage;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static com.minonia.android.testsupport.HomeScreen.nextScreen;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;
import com.minonia.android.features.storage.view.StorageManagementActivity;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The storage jobs from the home screen reached through sign-in: the usage the cloud storage replacement reports for
 * what it holds, and the plans of the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class StoragePlansScreenJobTest {

    /**
     * Home reached; the screens the start asked for are forgotten.
     */
    private static Activity home(HomeScreen signedIn) {
        while (Shadows.shadowOf(signedIn.home.getApplication()).getNextStartedActivity() != null) {
            // the start's own screens
        }
        return signedIn.home;
    }

    /**
     * Settings, Manage storage: the storage screen shows the 1.5 GB the replacement holds, 30% of its 5 GB, and lists
     * the plans the billing stand-in offers beside the user's free one; choosing the largest asks to confirm, and the
     * purchase, which the stand-in never takes, ends in the app's own upgrade failed dialog.
     */
    @Test
    public void theUsageAndThePlansAreShownAndALargerOneIsNotPurchased() throws Exception {
        java.nio.file.Path data = Files.createTempDirectory("stand-in-data");
        java.nio.file.Path videos = Files.createDirectories(data.resolve("cloud-storage/localuser/MobileBackup/Videos"));
        try (java.io.RandomAccessFile video = new java.io.RandomAccessFile(videos.resolve("holiday.mp4").toFile(), "rw")) {
            video.setLength(1536L * 1024 * 1024);
        }
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            Activity home = home(signedIn);
            HomeScreen.clickText(home, "Settings");
            Activity settings = nextScreen(home.getApplication());
            assertEquals(NabSettingsActivity.class, settings.getClass());
            HomeScreen.tapRow(settings, android.R.id.list, row -> ((SettingsRow) row).getId() == 5);

            Activity storage = nextScreen(home.getApplication());
            assertEquals(StorageManagementActivity.class, storage.getClass());
            String usage = storage.getString(R.string.quota_management_curent_usage, "1.5 GB", "30");
            String plans = show(storage, "target/storage-plans-screen.png");
            for (int i = 0; i < 60 && !plans.contains(usage); i++) {
                idleAndWait();
                plans = show(storage, "target/storage-plans-screen.png");
            }
            assertTrue(plans, plans.contains(usage));
            assertTrue(plans, plans.contains("5 GB") && plans.contains("100 GB of cloud storage") && plans.contains("1 TB of cloud storage"));

            HomeScreen.tapRow(storage, R.id.availablePlans, plan -> String.valueOf(plan).contains("uiName=1 TB,"));
            String confirm = show(storage, "target/storage-plans-confirm.png");
            assertTrue(confirm, confirm.contains(storage.getString(R.string.manage_storage_confirm_message_format, "1 TB", "$9.99/mo")));
            HomeScreen.tapDialogButton(storage.getString(R.string.manage_storage_confirm_label));

            String failed = show(storage, "target/storage-plans-not-purchased.png");
            assertTrue(failed, failed.contains(storage.getString(R.string.manage_storage_upgrade_failed_title))
                    && failed.contains(storage.getString(R.string.manage_storage_upgrade_failed_message)));
        }
    }
}
