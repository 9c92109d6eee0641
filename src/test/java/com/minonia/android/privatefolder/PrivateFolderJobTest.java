package com.minonia.android.privatefolder;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The private folder from the home screen reached through sign-in, against the cloud storage replacement: on a device
 * with a screen lock its library entry asks the user to confirm it is them, its first sync creates the private
 * repository, and a picture made private from the photos tab moves into it and leaves the photos tab; the private
 * folder, opened again, lists it with its thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class PrivateFolderJobTest {

    @Test
    public void afterItsAuthorizationAPictureMadePrivateFromThePhotosTabLeavesTheLibraryAndShowsInThePrivateFolder() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        Path pictures = Files.createDirectories(data.resolve("cloud-storage/localuser/MobileBackup/Pictures"));
        Files.write(pictures.resolve("secret.jpg"), com.minonia.android.features.uxrefreshia.capsyl.HomeLibraryJobsTest.jpeg(64, 48));
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            Application app = signedIn.home.getApplication();
            // the device has a screen lock
            Shadows.shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
            Shadows.shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsDeviceSecure(true);
            // The library's private folder entry asks the user to confirm it is them; the device's prompt accepts.
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.navigation_menu_library));
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.library_private_folder));
            assertEquals(com.minonia.android.uservalidation.view.UserValidationActivity.class, HomeScreen.nextScreen(app).getClass());
            org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            Activity folder = HomeScreen.nextScreen(app);
            assertEquals(com.minonia.android.privatefolder.view.PrivateFolderActivity.class, folder.getClass());
            // The private folder's first sync finds no private repository and creates it.
            for (int i = 0; i < 20 && !Files.isDirectory(data.resolve("cloud-storage/localuser/PRIVATE_REPO")); i++) {
                idleAndWait();
                HomeScreen.runRequestedSync(app);
                Thread.sleep(300);
            }
            show(folder, "target/private-folder-screen.png");
            assertTrue(Files.isDirectory(data.resolve("cloud-storage/localuser/PRIVATE_REPO")));

            // Back on the photos tab the user selects the picture (after its month's header) and makes it private.
            ((FragmentActivity) folder).getOnBackPressedDispatcher().onBackPressed();
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.navigation_menu_photos));
            RecyclerView tiles = null;
            for (int i = 0; i < 20 && (tiles == null || tiles.getAdapter() == null || tiles.getAdapter().getItemCount() < 2); i++) {
                idleAndWait();
                // the device draws a frame: the pager lays out its page
                HomeScreen.saveScreenshot(signedIn.home.getWindow().getDecorView(), "target/photos-tab.png");
                tiles = signedIn.home.findViewById(R.id.photos_fragment_container).findViewById(R.id.recycler_view);
            }
            tiles.scrollToPosition(1);
            idleAndWait();
            show(signedIn.home, "target/photos-tab-picture.png");
            DataViewFragment gallery = null;
            for (Fragment page : allFragments(signedIn.home.getSupportFragmentManager())) {
                if (page instanceof DataViewFragment && page.getView() != null && page.getView().findViewById(R.id.recycler_view) == tiles) {
                    gallery = (DataViewFragment) page;
                }
            }
            View tile = tiles.getChildAt(tiles.getChildCount() - 1);
            gallery.onItemLongClick(tiles, tile, tiles.getChildAdapterPosition(tile), tiles.getChildItemId(tile));
            idleAndWait();
            assertTrue(gallery.actionMode.getMenu().performIdentifierAction(R.id.context_make_private, 0));
            com.minonia.android.privatefolder.view.PrivateFolderActivity confirm = (com.minonia.android.privatefolder.view.PrivateFolderActivity) HomeScreen.nextScreen(app);
            HomeScreen.findButton(confirm.dialog.getWindow().getDecorView(), app.getString(R.string.make_private)).performClick();
            // The app copies the picture into the private repository and then deletes it from the main one.
            Path moved = data.resolve("cloud-storage/localuser/PRIVATE_REPO/MobileBackup/Pictures/secret.jpg");
            for (int i = 0; i < 20 && (!Files.exists(moved) || Files.exists(pictures.resolve("secret.jpg"))); i++) {
                idleAndWait();
            }
            assertTrue(Files.exists(moved));
            org.junit.Assert.assertFalse(Files.exists(pictures.resolve("secret.jpg")));
            // The device runs the syncs the move asked for; once the private folder's sync reports back, the confirmation
            // closes with its completed result, which the device hands back to the photos tab: it reloads, and neither the
            // picture nor its month's header stays.
            for (int i = 0; i < 20 && !confirm.isFinishing(); i++) {
                idleAndWait();
                HomeScreen.runRequestedSync(app);
            }
            idleAndWait();
            assertTrue(Shadows.shadowOf(confirm).getResultIntent().getBooleanExtra("isPrivateActionCompleted", false));
            Shadows.shadowOf(signedIn.home).receiveResult(confirm.getIntent(), Shadows.shadowOf(confirm).getResultCode(), Shadows.shadowOf(confirm).getResultIntent());
            for (int i = 0; i < 20 && tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0; i++) {
                idleAndWait();
            }
            show(signedIn.home, "target/photos-tab-after-make-private.png");
            assertTrue(tiles.getAdapter() == null || tiles.getAdapter().getItemCount() == 0);

            // The user opens the private folder again from the library (confirming it is them if it asks): it lists the picture.
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.navigation_menu_library));
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.library_private_folder));
            Activity reopened = HomeScreen.nextScreen(app);
            if (reopened instanceof com.minonia.android.uservalidation.view.UserValidationActivity) {
                org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                reopened = HomeScreen.nextScreen(app);
            }
            assertEquals(com.minonia.android.privatefolder.view.PrivateFolderActivity.class, reopened.getClass());
            RecyclerView privateTiles = null;
            for (int i = 0; i < 20 && (privateTiles == null || privateTiles.getAdapter() == null || privateTiles.getAdapter().getItemCount() == 0); i++) {
                idleAndWait();
                HomeScreen.runRequestedSync(app);
                HomeScreen.saveScreenshot(reopened.getWindow().getDecorView(), "target/private-folder-picture.png");
                privateTiles = reopened.findViewById(R.id.fragment_container).findViewById(R.id.recycler_view);
            }
            show(reopened, "target/private-folder-picture.png");
            assertEquals(1, privateTiles.getAdapter().getItemCount());
            assertEquals("secret.jpg", ((com.bridato.syncdrive.android.ui.adapters.FileListAdapter) privateTiles.getAdapter()).getItems().get(0).getFileName());
            // Its row shows the thumbnail the media server scaled from the picture (the device draws frames).
            for (int i = 0; i < 20 && (privateTiles.getChildCount() == 0 || !HomeScreen.showsPicture(privateTiles.getChildAt(0).findViewById(R.id.icon))); i++) {
                idleAndWait();
                HomeScreen.saveScreenshot(reopened.getWindow().getDecorView(), "target/private-folder-picture.png");
            }
            com.minonia.android.features.uxrefreshia.capsyl.HomeLibraryJobsTest.assertOrange(privateTiles.getChildAt(0).findViewById(R.id.icon));
        }
    }

    private static java.util.List<Fragment> allFragments(androidx.fragment.app.FragmentManager manager) {
        java.util.List<Fragment> all = new java.util.ArrayList<>();
        for (Fragment page : manager.getFragments()) {
            all.add(page);
            all.addAll(allFragments(page.getChildFragmentManager()));
        }
        return all;
    }
}
