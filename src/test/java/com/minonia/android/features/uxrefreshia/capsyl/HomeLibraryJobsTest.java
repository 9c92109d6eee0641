package com.minonia.android.features.uxrefreshia.capsyl;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Library jobs run from the home screen reached through sign-in, against the cloud storage replacement: what another
 * device put into the cloud enters the app's index with the sync after sign-in, and a file deleted there leaves it
 * with the sync the app asks for when the user opens the library tab; the photos tab then shows the picture's tile with
 * the thumbnail the media server makes of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class HomeLibraryJobsTest {

    @Test
    public void anotherDevicesFilesEnterTheIndexADeletedOneLeavesItAndThePhotosTabShowsThePictureWithItsThumbnail() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        Path repository = data.resolve("cloud-storage/localuser/MobileBackup");
        Files.createDirectories(repository.resolve("Pictures"));
        Files.createDirectories(repository.resolve("Documents"));
        byte[] beach = jpeg(64, 48);
        Files.write(repository.resolve("Pictures/beach.jpg"), beach);
        Path notes = Files.write(repository.resolve("Documents/notes.txt"), "hello".getBytes());
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            assertEquals(List.of("/Documents notes.txt 5", "/Pictures beach.jpg " + beach.length), indexedFiles());

            Files.delete(notes);
            // The user opens the library tab; the app asks the device's sync framework for a vault sync.
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.navigation_menu_library));
            idleAndWait();
            assertTrue(HomeScreen.runRequestedSync(signedIn.home.getApplication()));
            for (int i = 0; i < 100 && indexedFiles().size() > 1; i++) {
                idleAndWait();
            }
            assertEquals(List.of("/Pictures beach.jpg " + beach.length), indexedFiles());

            // The photos tab's all-gallery page shows the picture's tile with the thumbnail the media server scaled
            // from it (the device draws a frame for the tab's views to be laid out).
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.navigation_menu_photos));
            androidx.recyclerview.widget.RecyclerView gallery = null;
            // (the month's section header comes first, the tile after it)
            for (int i = 0; i < 20 && (gallery == null || gallery.getChildCount() == 0
                    || !(gallery.getChildAt(gallery.getChildCount() - 1) instanceof android.widget.ImageView)
                    || !(((android.widget.ImageView) gallery.getChildAt(gallery.getChildCount() - 1)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable)); i++) {
                idleAndWait();
                HomeScreen.saveScreenshot(signedIn.home.getWindow().getDecorView(), "target/photos-tab.png");
                gallery = signedIn.home.findViewById(R.id.photos_fragment_container).findViewById(R.id.recycler_view);
                gallery.scrollToPosition(1);
            }
            assertEquals(2, gallery.getAdapter().getItemCount());
            android.graphics.Bitmap thumbnail = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) gallery.getChildAt(gallery.getChildCount() - 1)).getDrawable()).getBitmap();
            int pixel = thumbnail.getPixel(thumbnail.getWidth() / 2, thumbnail.getHeight() / 2);
            assertTrue(Integer.toHexString(pixel), android.graphics.Color.red(pixel) > 0xe0 && android.graphics.Color.blue(pixel) < 0x40);
        }
    }

    /** The files of the app's index in the default repository: folder, name and size. */
    static List<String> indexedFiles() {
        SQLiteDatabase db = AppGraphAccess.component().getB_vaultDatabaseHelperProvider$personalcloud().get().getReadableDatabase();
        List<String> files = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT parentPath, name, size FROM file WHERE repository = ? AND file = ? ORDER BY parentPath, name",
                new String[] {"MobileBackup", "1"})) {
            while (c.moveToNext()) {
                files.add(c.getString(0) + " " + c.getString(1) + " " + c.getLong(2));
            }
        }
        return files;
    }

    static byte[] jpeg(int width, int height) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xff8800));
        g.fillRect(0, 0, width, height);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
