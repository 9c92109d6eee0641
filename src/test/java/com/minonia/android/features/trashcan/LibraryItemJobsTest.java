package com.minonia.android.features.trashcan;

import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.att.personalcloud.R;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;
import com.minonia.android.trash.ui.view.TrashCanFragment;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The library's item jobs from the home screen reached through sign-in: the library tab's trash entry opens the
 * trash screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class LibraryItemJobsTest {

    @Test
    public void theLibrarysTrashEntryOpensTheTrashScreen() throws Exception {
        try (HomeScreen signedIn = HomeScreen.reach(Files.createTempDirectory("stand-in-data"))) {
            BottomBarActivity home = signedIn.home;
            HomeScreen.clickText(home, home.getString(R.string.navigation_menu_library));
            show(home, "target/library-screen.png");
            StringBuilder library = new StringBuilder();
            HomeScreen.collectText(home.getWindow().getDecorView(), library);
            assertTrue(library.toString().contains(home.getString(R.string.library_trash)));
            HomeScreen.clickText(home, home.getString(R.string.library_trash));
            show(home, "target/trash-screen.png");
            TrashCanFragment trash = null;
            for (androidx.fragment.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TrashCanFragment && fragment.isResumed()) {
                    trash = (TrashCanFragment) fragment;
                }
            }
            assertNotNull(trash);
            assertNotNull(trash.recyclerView);
        }
    }
}
