package com.minonia.android.features.uxrefreshia.capsyl;

import static org.junit.Assert.assertTrue;

import com.att.personalcloud.R;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The library's file manager, run from the home screen reached through sign-in, against the cloud storage replacement:
 * it lists the user's repositories once the index sync it asks for has run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class FileManagerJobTest {

    @Test
    public void theLibrarysFileManagerListsTheRepositoryOfTheSyncedFiles() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        Path repository = Files.createDirectories(data.resolve("cloud-storage/localuser/MobileBackup"));
        Files.write(repository.resolve("beach.jpg"), HomeLibraryJobsTest.jpeg(64, 48));
        Files.write(repository.resolve("notes.txt"), "hello".getBytes());
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.navigation_menu_library));
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.library_file_manager));
            String shown = "";
            for (int i = 0; i < 20 && !shown.contains("MobileBackup"); i++) {
                HomeScreen.runRequestedSync(signedIn.home.getApplication());
                shown = HomeScreen.show(signedIn.home, "target/file-manager.png");
            }
            assertTrue(shown, shown.contains("MobileBackup"));
        }
    }
}
