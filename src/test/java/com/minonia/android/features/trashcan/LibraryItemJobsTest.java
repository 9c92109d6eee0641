package com.minonia.android.features.trashcan;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.features.uxrefreshia.capsyl.HomeLibraryJobsTest;
import com.minonia.android.search.ui.SearchTaggingMemoriesJobsTest;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;
import com.minonia.android.trash.ui.view.TrashCanFragment;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The library's item jobs from the home screen reached through sign-in, against the cloud storage replacement: a
 * deleted file goes to the trash screen's list, restore brings it back to the library, empty trash purges it; the
 * photos tab's albums page offers New album, which asks for the album's name and then for the synced pictures, and the
 * replacement then keeps the album with both, and the albums page's list loads again with it under its name; the
 * album opened from its tile lists both pictures with their thumbnails, and is renamed and then deleted from its menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class LibraryItemJobsTest {

    /** What the screen shows once drawn (the views the Compose tabs hold are laid out as they draw). */
    private static String screen(Activity activity, String screenshot) throws Exception {
        idleAndWait();
        HomeScreen.saveScreenshot(activity.getWindow().getDecorView(), screenshot);
        idleAndWait();
        StringBuilder text = new StringBuilder();
        HomeScreen.collectText(activity.getWindow().getDecorView(), text);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":\n" + text);
        return text.toString();
    }

    /** The library's Trash: the trash screen shown. */
    private static TrashCanFragment openTrash(BottomBarActivity home) throws Exception {
        HomeScreen.clickText(home, home.getString(R.string.library_trash));
        TrashCanFragment trash = null;
        for (androidx.fragment.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrashCanFragment && fragment.isResumed()) {
                trash = (TrashCanFragment) fragment;
            }
        }
        assertNotNull(trash);
        return trash;
    }

    /** The file's delete as its details screen starts it: the app's delete action with the item's file uri. */
    private static void delete(BottomBarActivity home) throws Exception {
        Bundle item = new Bundle();
        item.putString("path", "http://localhost:18472/dv/user/localuser/repository/MobileBackup/file?path=%2FDocuments%2Fnotes.txt");
        item.putString("name", "notes.txt");
        item.putString("item_type", "DOCUMENT");
        AppGraphAccess.component().getB_getDeleteFileActionFactoryProvider$personalcloud().get().create(home).accept(item, null);
        idleAndWait();
        HomeScreen.tapDialogButton(home.getString(R.string.move_to_trash));
    }

    private static boolean indexed() {
        try (Cursor c = AppGraphAccess.component().getB_vaultDatabaseHelperProvider$personalcloud().get().getReadableDatabase()
                .rawQuery("SELECT _id FROM file WHERE repository = ? AND parentPath = ? AND name = ?",
                        new String[] {"MobileBackup", "/Documents", "notes.txt"})) {
            return c.moveToNext();
        }
    }

    @Test
    public void aDeletedFileGoesToTheTrashIsRestoredAndPurged() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        Path repository = data.resolve("cloud-storage/localuser/MobileBackup");
        Files.createDirectories(repository.resolve("Documents"));
        Path notes = Files.write(repository.resolve("Documents/notes.txt"), "hello".getBytes());
        Path trashed = data.resolve("cloud-storage/localuser/.trash");
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            BottomBarActivity home = signedIn.home;
            assertTrue(indexed());

            delete(home);
            assertFalse(Files.exists(notes));
            assertEquals(1, trashed.toFile().list().length);
            assertFalse(indexed());

            HomeScreen.clickText(home, home.getString(R.string.navigation_menu_library));
            TrashCanFragment trash = openTrash(home);
            assertTrue(screen(home, "target/trash-screen.png").contains("notes.txt"));

            // Select, the row, Restore, and confirm.
            Shadows.shadowOf(home).clickMenuItem(R.id.context_select_content);
            idleAndWait();
            HomeScreen.touch(trash.recyclerView, trash.recyclerView.getChildAt(0), 50);
            assertTrue(trash.getActionMode().getMenu().performIdentifierAction(R.id.context_restore_items, 0));
            idleAndWait();
            HomeScreen.tapDialogButton(home.getString(R.string.trash_recover));
            for (int i = 0; i < 5 && !Files.exists(notes); i++) {
                idleAndWait();
            }
            assertTrue(Files.exists(notes));
            assertTrue(HomeScreen.runRequestedSync(home.getApplication()));
            for (int i = 0; i < 50 && !indexed(); i++) {
                idleAndWait();
            }
            assertTrue(indexed());
            assertFalse(screen(home, "target/trash-restored.png").contains("notes.txt"));

            // Back to the library; deleted again, then Trash, Empty trash, and confirm.
            home.getOnBackPressedDispatcher().onBackPressed();
            delete(home);
            openTrash(home);
            assertTrue(screen(home, "target/trash-screen-again.png").contains("notes.txt"));
            Shadows.shadowOf(home).clickMenuItem(R.id.context_empty_trash);
            idleAndWait();
            HomeScreen.tapDialogButton(home.getString(R.string.trash_delete_all));
            for (int i = 0; i < 5 && trashed.toFile().list().length > 0; i++) {
                idleAndWait();
            }
            assertEquals(0, trashed.toFile().list().length);
            assertFalse(Files.exists(notes));
            assertFalse(screen(home, "target/trash-emptied.png").contains("notes.txt"));
        }
    }
    @Test
    public void theAlbumsPageOffersNewAlbumWhichAsksForItsNameAndThenForTheSyncedPicturesAndIsMadeWithBoth() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        Path pictures = Files.createDirectories(data.resolve("cloud-storage/localuser/MobileBackup/Pictures"));
        Files.write(pictures.resolve("beach.jpg"), HomeLibraryJobsTest.jpeg(64, 48));
        Files.write(pictures.resolve("hills.jpg"), HomeLibraryJobsTest.jpeg(160, 120));
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            BottomBarActivity home = signedIn.home;
            HomeScreen.clickText(home, home.getString(R.string.navigation_menu_photos));
            assertTrue(SearchTaggingMemoriesJobsTest.tap(home.getWindow().getDecorView(), home.getString(R.string.fragment_params_picture_albums)));
            DataViewFragment albums = null;
            for (int i = 0; i < 10 && (albums == null || albums.getAdapter() == null); i++) {
                // the device draws a frame: the pager lays out the albums page, which waits for the vault sync it asks for
                screen(home, "target/albums-screen.png");
                HomeScreen.runRequestedSync(home.getApplication());
                for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
                    for (androidx.fragment.app.Fragment child : page.getChildFragmentManager().getFragments()) {
                        if (child instanceof DataViewFragment && "GALLERY_ALBUMS".equals(((DataViewFragment) child).adapterType)) {
                            albums = (DataViewFragment) child;
                        }
                    }
                }
            }
            // The user has no album yet: the albums page offers New album.
            assertTrue(screen(home, "target/albums-screen.png").contains(home.getString(R.string.warning_empty_online_content_gallery_albums_new_album)));
            albums.requireView().findViewById(R.id.empty_view_action_link_container).performClick();
            Activity nameDialog = HomeScreen.nextScreen(home.getApplication());
            assertTrue(HomeScreen.show(nameDialog, "target/album-name-screen.png").contains(home.getString(R.string.create_new_album)));
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) dialog.findViewById(R.id.new_album_edit)).setText("Holiday");
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // The name given, the gallery picker lists the two synced pictures.
            Activity picker = HomeScreen.nextScreen(home.getApplication());
            DataViewFragment pickerList = (DataViewFragment) ((androidx.fragment.app.FragmentActivity) picker).getSupportFragmentManager().getFragments().get(0);
            androidx.recyclerview.widget.RecyclerView rows = pickerList.requireView().findViewById(R.id.recycler_view);
            for (int i = 0; i < 10 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() < 3); i++) {
                screen(picker, "target/album-pictures-picker-screen.png");
            }
            // The month's header row, then the two pictures; the user ticks both and closes the selection with Done.
            assertEquals(3, rows.getAdapter().getItemCount());
            for (int p = 1; p < 3; p++) {
                assertTrue(pickerList.getAdapter().fetchItem(p - 1) instanceof com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem);
                HomeScreen.touch(rows, HomeScreen.row(rows, p), 50);
            }
            screen(picker, "target/album-pictures-picked-screen.png");
            assertEquals(2, pickerList.getAdapter().getSelectedItems().size());
            pickerList.actionMode.finish();
            idleAndWait();
            // The picked pictures go back to the name dialog, and the name and pictures back to the albums page.
            Shadows.shadowOf(nameDialog).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
            idleAndWait();
            Shadows.shadowOf(home).receiveResult(nameDialog.getIntent(), Shadows.shadowOf(nameDialog).getResultCode(), Shadows.shadowOf(nameDialog).getResultIntent());
            for (int i = 0; i < 5; i++) {
                idleAndWait();
            }
            // The replacement keeps the album with both pictures in it.
            String kept = new String(Files.readAllBytes(data.resolve("cloud-storage/localuser/.meta/playlists.tsv")));
            assertTrue(kept, kept.contains("Holiday") && kept.contains("beach.jpg") && kept.contains("hills.jpg"));
            // The albums page loads its list again: after its header row, the new album under its name.
            for (int i = 0; i < 10 && albums.getAdapter().getItemCount() < 2; i++) {
                screen(home, "target/albums-listed-screen.png");
            }
            assertEquals(2, albums.getAdapter().getItemCount());
            assertEquals("Holiday", ((com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem) albums.getAdapter().fetchItem(1)).getCollectionName());
            // The page shows the album, and its empty view's New album link is gone.
            assertFalse(albums.requireView().findViewById(R.id.empty_view_action_link_container).isShown());
            // The user scrolls down to the album's tile and opens it.
            androidx.recyclerview.widget.RecyclerView albumTiles = albums.requireView().findViewById(R.id.recycler_view);
            HomeScreen.touch(albumTiles, HomeScreen.row(albumTiles, 1), 50);
            Activity album = HomeScreen.nextScreen(home.getApplication());
            // It lists its two pictures, each tile with its thumbnail.
            androidx.recyclerview.widget.RecyclerView albumPictures = album.findViewById(R.id.recycler_view);
            for (int i = 0; i < 20 && HomeScreen.picturesShown(albumPictures) < 2; i++) {
                screen(album, "target/album-screen.png");
            }
            assertEquals(2, albumPictures.getAdapter().getItemCount());
            assertEquals(2, HomeScreen.picturesShown(albumPictures));
            assertTrue(screen(album, "target/album-screen.png").contains("Holiday"));
            // Its menu's Rename asks for the new name; the replacement keeps it, and the list shows it.
            Shadows.shadowOf(album).clickMenuItem(R.id.playlist_context_rename);
            Activity renameDialog = HomeScreen.nextScreen(home.getApplication());
            assertTrue(HomeScreen.show(renameDialog, "target/album-rename-screen.png").contains(home.getString(R.string.rename_album)));
            dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) dialog.findViewById(R.id.new_album_edit)).setText("Summer");
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            idleAndWait();
            Shadows.shadowOf(album).receiveResult(renameDialog.getIntent(), Shadows.shadowOf(renameDialog).getResultCode(), Shadows.shadowOf(renameDialog).getResultIntent());
            for (int i = 0; i < 10 && !kept.contains("Summer"); i++) {
                idleAndWait();
                kept = new String(Files.readAllBytes(data.resolve("cloud-storage/localuser/.meta/playlists.tsv")));
            }
            assertTrue(kept, kept.contains("Summer") && !kept.contains("Holiday"));
            assertTrue(screen(album, "target/album-renamed-screen.png").contains("Summer"));
            assertEquals("Summer", ((com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem) albums.getAdapter().fetchItem(1)).getCollectionName());
            // Its menu's Delete, confirmed: the replacement no longer holds it, the album closes and the list drops it.
            Shadows.shadowOf(album).clickMenuItem(R.id.playlist_context_delete);
            idleAndWait();
            HomeScreen.tapDialogButton(home.getString(R.string.yes));
            for (int i = 0; i < 10 && !album.isFinishing(); i++) {
                idleAndWait();
            }
            assertTrue(album.isFinishing());
            assertFalse(new String(Files.readAllBytes(data.resolve("cloud-storage/localuser/.meta/playlists.tsv"))).contains("Summer"));
            Shadows.shadowOf(home).receiveResult(album.getIntent(), Shadows.shadowOf(album).getResultCode(), Shadows.shadowOf(album).getResultIntent());
            for (int i = 0; i < 10 && albums.getAdapter().getItemCount() > 1; i++) {
                screen(home, "target/albums-deleted-screen.png");
            }
            assertEquals(1, albums.getAdapter().getItemCount());
        }
    }
}
