package com.minonia.android.features.music;

import static com.minonia.android.testsupport.HomeScreen.collectText;
import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Library jobs from the home screen reached through sign-in, against the cloud storage replacement: a song that
 * another device put into the replacement is listed in the library's songs tab and, tapped, is handed to the
 * music service, which streams it from the media server; a playlist made from the playlists tab holds it; the
 * song's own Add to puts it into that playlist once more.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class LibraryMusicPrivateStorageJobsTest {

    @Test
    public void aSyncedSongIsListedInTheSongsTabPlaysFromTheMediaServerGoesIntoANewPlaylistAndItsAddToAddsItThere() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        // the signed-in local user's default repository in the replacement's folder
        Path music = Files.createDirectories(data.resolve("cloud-storage/localuser/MobileBackup/Music"));
        Files.write(music.resolve("anthem.mp3"), new byte[4096]);
        // another song, listed before it
        Files.write(music.resolve("airplane.mp3"), new byte[4096]);
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            Application app = signedIn.home.getApplication();
            DataViewFragment songs = openSongsTab(signedIn.home);
            RecyclerView list = songs.requireView().findViewById(R.id.recycler_view);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(1, position(list, "anthem.mp3"));
            View row = HomeScreen.row(list, 1);

            // The user taps the song (the list's click helper hands the tap to the fragment): the songs of the list
            // go into Play Now and the music service is asked to play the tapped one.
            // the device can play any stream it is given
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            songs.onItemClick(list, row, 1, list.getAdapter().getItemId(1));
            Map<String, ServiceController<? extends Service>> running = new HashMap<>();
            for (int i = 0; i < 10; i++) {
                idleAndWait();
                for (Intent service; (service = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
                    System.out.println("Service started: " + service);
                    // a later start reaches the running service, as on a device
                    ServiceController<? extends Service> controller = running.get(service.getComponent().getClassName());
                    if (controller == null) {
                        controller = Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                                .asSubclass(Service.class), service).create();
                        running.put(service.getComponent().getClassName(), controller);
                    }
                    controller.withIntent(service).startCommand(0, i + 1);
                }
            }
            MusicService musicService = (MusicService) running.get(MusicService.class.getName()).get();
            assertEquals("anthem.mp3", musicService.currentItem.getSongDescriptionItem().getFileName());
            // The song is not on the device: the service streams it from the media server and the player plays it.
            for (int i = 0; i < 20 && musicService.mediaPlayer == null; i++) {
                idleAndWait();
                Thread.sleep(300);
            }
            idleAndWait();
            assertTrue(musicService.streamingSource);
            ShadowMediaPlayer.State state = Shadows.shadowOf(musicService.mediaPlayer).getState();
            assertTrue(state.toString(), state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);

            // The user makes a playlist of the song: the playlists tab's empty list offers New playlist, which asks for
            // the playlist's name and then for its songs.
            View playlistsTab = HomeScreen.findText(signedIn.home.getWindow().getDecorView(), signedIn.home.getString(R.string.fragment_params_playlists));
            ((View) playlistsTab.getParent().getParent()).performClick();
            for (int i = 0; i < 3; i++) {
                idleAndWait();
            }
            show(signedIn.home, "target/music-playlists-screen.png");
            DataViewFragment playlists = page(signedIn.home, "PLAYLISTS");
            playlists.requireView().findViewById(R.id.empty_view_action_link_container).performClick();
            Activity nameDialog = HomeScreen.nextScreen(app);
            show(nameDialog, "target/playlist-name-screen.png");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.new_album_edit)).setText("Road trip");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Activity picker = HomeScreen.nextScreen(app);
            show(picker, "target/playlist-songs-picker-screen.png");
            // The picker lists the synced song; the user ticks it and closes the selection with Done.
            DataViewFragment pickerList = (DataViewFragment) ((FragmentActivity) picker).getSupportFragmentManager().getFragments().get(0);
            RecyclerView pickerRows = pickerList.requireView().findViewById(R.id.recycler_view);
            for (int i = 0; i < 10 && pickerRows.getAdapter().getItemCount() == 0; i++) {
                idleAndWait();
            }
            int song = position(pickerRows, "anthem.mp3");
            pickerList.onItemClick(pickerRows, HomeScreen.row(pickerRows, song), song, pickerRows.getAdapter().getItemId(song));
            idleAndWait();
            show(picker, "target/playlist-songs-picked-screen.png");
            pickerList.actionMode.finish();
            idleAndWait();
            // The picked song goes back to the name dialog, and the name and song back to the playlists tab.
            Shadows.shadowOf(nameDialog).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
            idleAndWait();
            Shadows.shadowOf(signedIn.home).receiveResult(nameDialog.getIntent(), Shadows.shadowOf(nameDialog).getResultCode(), Shadows.shadowOf(nameDialog).getResultIntent());
            for (int i = 0; i < 5; i++) {
                idleAndWait();
            }
            show(signedIn.home, "target/music-playlist-made-screen.png");
            // The replacement keeps the playlist with the song in it.
            String kept = new String(Files.readAllBytes(data.resolve("cloud-storage/localuser/.meta/playlists.tsv")));
            assertTrue(kept, kept.contains("Road+trip\tmusic") && kept.contains("MobileBackup%3A%2FMusic%2Fanthem.mp3")
                    && !kept.contains("airplane"));

            // The song's own add-to: back in the songs tab the user long-presses the song and picks Add to in its
            // action mode, which opens the playlists picker.
            View songsTab = HomeScreen.findText(signedIn.home.getWindow().getDecorView(), signedIn.home.getString(R.string.fragment_params_songs));
            ((View) songsTab.getParent().getParent()).performClick();
            idleAndWait();
            songs.onItemLongClick(list, row, 1, list.getAdapter().getItemId(1));
            idleAndWait();
            show(signedIn.home, "target/music-song-selected-screen.png");
            MenuItem addTo = songs.actionMode.getMenu().findItem(R.id.context_add_to);
            assertTrue(addTo.isVisible() && songs.actionMode.getMenu().performIdentifierAction(R.id.context_add_to, 0));
            Activity playlistPicker = HomeScreen.nextScreen(app);
            show(playlistPicker, "target/playlist-picker-screen.png");
            DataViewFragment playlistsPicked = (DataViewFragment) ((FragmentActivity) playlistPicker).getSupportFragmentManager().getFragments().get(0);
            assertTrue("PLAYLISTS".equals(playlistsPicked.adapterType) && playlistsPicked.isDoneMode());
            // The user picks the playlist made before; it goes back to the songs tab, and the replacement's playlist
            // then holds the song a second time (under the next path id).
            RecyclerView playlistRows = playlistsPicked.requireView().findViewById(R.id.recycler_view);
            for (int i = 0; i < 10 && playlistRows.getAdapter().getItemCount() == 0; i++) {
                idleAndWait();
            }
            playlistsPicked.onItemClick(playlistRows, HomeScreen.row(playlistRows, 0), 0, playlistRows.getAdapter().getItemId(0));
            idleAndWait();
            Shadows.shadowOf(signedIn.home).receiveResult(playlistPicker.getIntent(), Shadows.shadowOf(playlistPicker).getResultCode(), Shadows.shadowOf(playlistPicker).getResultIntent());
            for (int i = 0; i < 5; i++) {
                idleAndWait();
            }
            kept = new String(Files.readAllBytes(data.resolve("cloud-storage/localuser/.meta/playlists.tsv")));
            assertTrue(kept, kept.contains("&2=MobileBackup%3A%2FMusic%2Fanthem.mp3") && !kept.contains("airplane"));
        }
    }

    /** The user opens the library's songs tab; its list shows what the vault sync brings. */
    static DataViewFragment openSongsTab(Activity home) throws Exception {
        HomeScreen.clickText(home, home.getString(R.string.navigation_menu_library));
        show(home, "target/library-screen.png");
        // The library shows the music tabs; the user opens the songs tab, whose list waits for the vault sync.
        View songsTab = HomeScreen.findText(home.getWindow().getDecorView(), home.getString(R.string.fragment_params_songs));
        ((View) songsTab.getParent().getParent()).performClick();
        for (int i = 0; i < 3; i++) {
            idleAndWait();
        }
        assertTrue(HomeScreen.runRequestedSync(home.getApplication()));
        for (int i = 0; i < 5; i++) {
            idleAndWait();
            // the device draws a frame: the pager lays out the tab's page
            show(home, "target/music-songs-screen.png");
        }
        return page(home, "SONG");
    }

    /** The position of the list's row that shows the text. */
    static int position(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder rowText = new StringBuilder();
            collectText(HomeScreen.row(list, i), rowText);
            if (rowText.toString().contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The music pager's page of the adapter type. */
    static DataViewFragment page(Activity home, String adapterType) {
        FragmentContainerView pager = home.findViewById(R.id.fragment_container_music_viewPager);
        for (Fragment page : ((Fragment) pager.getFragment()).getChildFragmentManager().getFragments()) {
            if (page instanceof DataViewFragment && adapterType.equals(((DataViewFragment) page).adapterType)) {
                return (DataViewFragment) page;
            }
        }
        return null;
    }
}
