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
 * the thumbnail the media server makes of it, a tap opens the picture and its Info the details with its name and size;
 * Download in the tile's selection menu brings the picture onto the device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class HomeLibraryJobsTest {

    @Test
    public void anotherDevicesFilesEnterTheIndexADeletedOneLeavesItAndThePhotosTabOpensThePictureAndItsDetails() throws Exception {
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

            // The photos tab's all-gallery page shows the month's header and the picture's tile with the thumbnail the
            // media server scaled from it (the device draws a frame for the tab's views to be laid out).
            androidx.recyclerview.widget.RecyclerView gallery = photosTab(signedIn.home, "target/photos-tab.png");
            assertEquals(2, gallery.getChildCount());
            assertTrue(((android.widget.TextView) gallery.getChildAt(0).findViewById(R.id.dateLabel)).getText().length() > 0);
            android.widget.ImageView tile = (android.widget.ImageView) gallery.getChildAt(1);
            assertOrange(tile);

            // A tap on the tile opens the picture viewer, which shows the picture the media server scales to the
            // screen; its Info shows the picture's details.
            HomeScreen.touch(gallery, tile, 50);
            android.app.Activity viewer = HomeScreen.nextScreen(signedIn.home.getApplication());
            assertOrange(HomeScreen.viewerPicture(viewer, "target/picture-viewer.png"));
            org.robolectric.Shadows.shadowOf(viewer).clickMenuItem(R.id.context_info);
            String details = "";
            for (int i = 0; i < 20 && !details.contains("beach.jpg"); i++) {
                details = HomeScreen.show(viewer, "target/picture-details.png");
            }
            assertTrue(details, details.contains("beach.jpg\n") && details.contains(signedIn.home.getString(R.string.details_size) + "\n  " + beach.length + " B\n"));
        }
    }

    /**
     * A picture another device put into the cloud is not on this device: the user holds its tile on the photos tab and
     * chooses Download in the selection's menu, and the download brings it from the cloud storage replacement into the
     * device's download folder.
     */
    @Test
    public void aCloudPictureDownloadedFromThePhotosTabIsOnTheDevice() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        Path pictures = Files.createDirectories(data.resolve("cloud-storage/localuser/MobileBackup/Pictures"));
        byte[] beach = jpeg(64, 48);
        Files.write(pictures.resolve("beach.jpg"), beach);
        // the device's battery is charged (the download waits while it is low)
        HomeScreen.chargedBattery();
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.navigation_menu_photos));
            androidx.recyclerview.widget.RecyclerView gallery = null;
            for (int i = 0; i < 20 && (gallery == null || gallery.getChildCount() < 2); i++) {
                idleAndWait();
                HomeScreen.saveScreenshot(signedIn.home.getWindow().getDecorView(), "target/download-photos-tab.png");
                gallery = signedIn.home.findViewById(R.id.photos_fragment_container).findViewById(R.id.recycler_view);
            }
            // the user holds the picture's tile (after its month's header)
            HomeScreen.touch(gallery, gallery.getChildAt(1), 1000);
            assertTrue(signedIn.home.getActionMode().getMenu().performIdentifierAction(R.id.context_download, 0));

            // the download folder the configuration names, on the device's shared storage
            Path downloaded = android.os.Environment.getExternalStorageDirectory().toPath().resolve("Vault/Downloads/beach.jpg");
            for (int i = 0; i < 60 && !Files.exists(downloaded); i++) {
                idleAndWait();
                HomeScreen.runStartedServices(signedIn.home.getApplication());
            }
            org.junit.Assert.assertArrayEquals(beach, Files.readAllBytes(downloaded));
        }
    }

    /**
     * The user opens the photos tab: its all-gallery page once the tile after the month's header shows its thumbnail, or
     * after a while (the device draws a frame for the tab's views to be laid out).
     */
    public static androidx.recyclerview.widget.RecyclerView photosTab(android.app.Activity home, String screenshot) throws Exception {
        HomeScreen.clickText(home, home.getString(R.string.navigation_menu_photos));
        androidx.recyclerview.widget.RecyclerView gallery = null;
        for (int i = 0; i < 20 && (gallery == null || gallery.getChildCount() < 2 || !HomeScreen.showsPicture(gallery.getChildAt(1))); i++) {
            idleAndWait();
            HomeScreen.saveScreenshot(home.getWindow().getDecorView(), screenshot);
            gallery = home.findViewById(R.id.photos_fragment_container).findViewById(R.id.recycler_view);
        }
        return gallery;
    }

    /** The picture shown is the orange one put into the cloud. */
    public static void assertOrange(android.view.View view) {
        assertTrue(HomeScreen.showsPicture(view));
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) view).getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), android.graphics.Color.red(pixel) > 0xe0 && android.graphics.Color.blue(pixel) < 0x40);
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

    public static byte[] jpeg(int width, int height) throws java.io.IOException {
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
