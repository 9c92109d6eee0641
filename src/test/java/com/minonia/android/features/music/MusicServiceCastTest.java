/*
 * Tests, under Robolectric, how the music service reacts to cast events: each test builds and
 * creates the service, drives one event into it, then checks the states it reported or its current
 * song, and whether it called stopSelf.
 */
package com.minonia.android.features.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.ui.cast.CastControllerListener;
import com.pelvatix.smartview.event.MediaEvent;
import com.pelvatix.smartview.model.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** When the cast app disconnects, the music service ends the cast load, stops its playback and stops itself. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and injects the service as it is created, as on a device.
public class MusicServiceCastTest {

    @Test
    public void aCastDisconnectStopsThePlayback() {
        // create() runs the service's onCreate, so the service is set up as the system would start
        // it before any cast event arrives.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        final List<MusicPlayerListener.State> states = new ArrayList<>();
        service.addMusicPlayerListener(new MusicPlayerListener() {
            @Override
            public void onItemChanged(PlayNowDescriptionItem newItem) {
            }

            @Override
            public void onStateChanged(State state) {
                states.add(state);
            }

            @Override
            public void onItemProgress(PlayNowDescriptionItem item, int progress, int duration) {
            }
        });
        // Drops any state reported while the listener was being added, so index 0 below is the
        // first state the disconnect itself produced.
        states.clear();

        service.onAppConnectionStatusChanged(CastControllerListener.AppStatus.APP_DISCONNECTED);

        // Order matters only for the first state: CastLoadComplete must come first, while Stopped
        // may appear at any later position.
        assertEquals(MusicPlayerListener.State.CastLoadComplete, states.get(0));
        assertTrue(states.contains(MusicPlayerListener.State.Stopped));
        // The shadow records a stopSelf call, which is how the service stopping itself is
        // observed.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aThumbnailLoadCompleteStopsThePlaybackWithoutCrashing() {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // Seeds a current song so the test can see the event clear it.
        MusicService.setCurrentSong(service, new SongDescriptionItem());
        // A "loadcomplete" event whose URI points to a thumbnail video: the service must clear the
        // song and stop rather than throw.
        MediaEvent event = new MediaEvent("loadcomplete");
        event.setUri("http://tv/thumbnail.mp4");

        service.onMediaEvent(event, new Device());

        assertNull(MusicService.getCurrentSong(service));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
