/*
 * Checks the intents and the bundle that the graph's DescriptionIntentFactory builds for a tapped
 * list item. One test builds the same song group under four type names with screen types 0 to 3.
 * It checks which activity each intent targets and which extras carry the group's name, id, author
 * and art. The other test fills a picture item and checks each key of its query bundle, including
 * the picture query stored inside it.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.SongsActivity;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped music group or picture opens its screen with what that screen needs to show it. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the factory comes from it as the lists' click visitor gets it.
public class DescriptionIntentFactoryTest {

    /**
     * JUnit makes a new test instance for each test method, so both fields are set up again for
     * every test.
     */
    private final DescriptionIntentFactory intents =
            ApplicationComponentImpl.getDescriptionIntentFactory(AppGraphAccess.component()).get();
    /**
     * The activity is only built, never created or started; it is simply passed to the factory.
     */
    private final Activity list = Robolectric.buildActivity(Activity.class).get();

    /**
     * Every group gets the same values, so each assert shows which field the factory put under
     * which key: the name Blue, the id uid-7, the author Joni, 10 elements and the art path.
     */
    private static SongGroupsDescriptionItem group(String type) {
        SongGroupsDescriptionItem group = new SongGroupsDescriptionItem(type);
        group.setCollectionName("Blue");
        group.setGroupUID("uid-7");
        group.setAuthor("Joni");
        group.setNumberOfElements(10);
        group.setAlbumArtPath("/art/blue.jpg");
        return group;
    }

    @Test
    public void eachMusicGroupOpensItsSongsByNameOrPlaylistId() {
        // screen type 0, an album: its songs, under its name, with the album art header
        Intent album = intents.createSongGroupsIntent(group("ALBUMS"), list, 0, "key-1");
        assertEquals(SongsActivity.class.getName(), album.getComponent().getClassName());
        // An album's songs are selected by name: collection_name carries Blue, the group's name,
        // not its id uid-7.
        assertEquals("SONG_WITH_SPECIFIC_ALBUM", album.getStringExtra("adapter_type"));
        assertEquals("Blue", album.getStringExtra("collection_name"));
        assertEquals("Joni", album.getStringExtra("artist_name"));
        assertEquals("/art/blue.jpg", album.getStringExtra("album_art_path"));
        assertEquals("key-1", album.getStringExtra("group_description_item_key"));
        assertEquals(10, album.getIntExtra("number_of_elements", 0));
        assertTrue(album.getBooleanExtra("show_album_art_header_view", false));

        // 1, an artist: the artist's albums, under the artist's name
        Intent artist = intents.createSongGroupsIntent(group("ARTISTS"), list, 1, "key-2");
        // For an artist the group's name goes under artist_name, whereas the album intent put the
        // author Joni there.
        assertEquals(ArtistViewPager.class.getName(), artist.getComponent().getClassName());
        assertEquals("ALBUMS", artist.getStringExtra("adapter_type"));
        assertEquals("Blue", artist.getStringExtra("artist_name"));

        // 2, a genre, and any other, a playlist: these groups are found by their id
        Intent genre = intents.createSongGroupsIntent(group("GENRES"), list, 2, "key-3");
        // For a genre the name moves to genre_name, and collection_name holds the id uid-7 instead
        // of the name.
        assertEquals("SONG_WITH_SPECIFIC_GENRE", genre.getStringExtra("adapter_type"));
        assertEquals("Blue", genre.getStringExtra("genre_name"));
        assertEquals("uid-7", genre.getStringExtra("collection_name"));
        Intent playlist = intents.createSongGroupsIntent(group("PLAYLISTS"), list, 3, "key-4");
        assertEquals(SongsActivity.class.getName(), playlist.getComponent().getClassName());
        // Screen type 3 also targets SongsActivity, with the playlist adapter. As with the genre,
        // the id goes under collection_name and the name under playlist_name.
        assertEquals("SONG_WITH_SPECIFIC_PLAYLIST", playlist.getStringExtra("adapter_type"));
        assertEquals("uid-7", playlist.getStringExtra("collection_name"));
        assertEquals("Blue", playlist.getStringExtra("playlist_name"));
    }

    @Test
    public void aPictureOpensAloneWithItsFileDetailsAndAPictureQuery() {
        // The size and the MIME type come only from the ContentType, so both MIME keys and the
        // size below trace back to this one object.
        PictureDescriptionItem picture = new PictureDescriptionItem();
        picture.setIdPathFile("/photos/beach.jpg");
        picture.setFileName("beach.jpg");
        picture.setWidth(4000);
        picture.setHeight(3000);
        picture.setContentType(new ContentType("image/jpeg", 2048L));
        picture.setFavorite(true);

        // The second argument is the local file path and appears only under localPath, separate
        // from the cloud path under path.
        Bundle bundle = intents.createPictureQueryBundle(picture, "/sdcard/DCIM/beach.jpg");
        assertEquals("PICTURE", bundle.getString("item_type"));
        assertEquals("/photos/beach.jpg", bundle.getString("path"));
        assertEquals("/sdcard/DCIM/beach.jpg", bundle.getString("localPath"));
        assertEquals("beach.jpg", bundle.getString("name"));
        assertEquals(4000, bundle.getInt("Width"));
        assertEquals(3000, bundle.getInt("Height"));
        // The value 2048 is the ContentType's size, since the item has no size setter called.
        assertEquals(2048L, bundle.getLong("size"));
        assertEquals("image/jpeg", bundle.getString("mime_type"));
        assertEquals("image/jpeg", bundle.getString("content_type"));
        assertTrue(bundle.getBoolean("is_favorite"));
        // Unlike a group's intent, a picture opened alone carries no group key, and its total
        // count is 1.
        assertFalse(bundle.containsKey("group_description_item_key"));
        assertEquals(1, bundle.getInt("total count"));
        // The query is stored as a Serializable, and its item type PICTURE matches the bundle's
        // item_type.
        assertEquals("PICTURE", ((CloudAppQueryDto) bundle.getSerializable("query_dto_key")).getTypeOfItem());
    }
}
