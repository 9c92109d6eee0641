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
 * it lists the user's repositories once the index sync it asks for has run; a repository opens to its root's folder and
 * files (the picture's row with the thumbnail the media server scales from it opens the viewer showing it), the folder to
 * its file; the library's Documents row lists the document; the photos tab shows the picture's tile with its thumbnail
 * and the video's tile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp", shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class FileManagerJobTest {

    @Test
    public void theLibrarysFileManagerListsTheRepositoryAndOpensItsFolders() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        Path repository = Files.createDirectories(data.resolve("cloud-storage/localuser/MobileBackup"));
        Files.write(repository.resolve("beach.jpg"), HomeLibraryJobsTest.jpeg(64, 48));
        // a video (its type box; the media server replacement scales pictures only, so the video keeps its placeholder)
        Files.write(repository.resolve("clip.mp4"), new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
        Files.write(repository.resolve("notes.txt"), "hello".getBytes());
        Files.write(Files.createDirectories(repository.resolve("Documents")).resolve("report.pdf"), "%PDF-1.4".getBytes());
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.navigation_menu_library));
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.library_file_manager));
            String shown = "";
            for (int i = 0; i < 20 && !shown.contains("MobileBackup"); i++) {
                HomeScreen.runRequestedSync(signedIn.home.getApplication());
                shown = HomeScreen.show(signedIn.home, "target/file-manager.png");
            }
            assertTrue(shown, shown.contains("MobileBackup"));

            // Opening the repository lists its root: the folder and the files in it, not the folder's file; the
            // picture's row shows the thumbnail the media server scaled from it.
            open(signedIn.home, "MobileBackup");
            String listed = listedUntil(signedIn.home, "target/file-manager-repository.png", "notes.txt", "beach.jpg\n  [thumbnail]", "clip.mp4");
            assertTrue(listed, listed.contains("Documents") && listed.contains("beach.jpg\n  [thumbnail]") && listed.contains("clip.mp4")
                    && listed.contains("notes.txt") && !listed.contains("report.pdf"));
            // The picture's row opens the picture viewer, which shows the picture.
            open(signedIn.home, "beach.jpg");
            android.app.Activity viewer = HomeScreen.nextScreen(signedIn.home.getApplication());
            HomeLibraryJobsTest.assertOrange(HomeScreen.viewerPicture(viewer, "target/file-manager-picture.png"));
            viewer.finish();
            // Opening the folder lists its file.
            open(signedIn.home, "Documents");
            listed = listedUntil(signedIn.home, "target/file-manager-folder.png", "report.pdf");
            assertTrue(listed, listed.contains("report.pdf") && !listed.contains("notes.txt"));

            // The library's Documents row lists the synced document, not the other files.
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.navigation_menu_library));
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.library_documents));
            listed = listedUntil(signedIn.home, "target/documents.png", "report.pdf");
            assertTrue(listed, listed.contains("report.pdf") && !listed.contains("notes.txt") && !listed.contains("beach.jpg"));

            // The photos tab lists the picture, its tile with the thumbnail the media server scaled from it, and the
            // video's tile with its placeholder.
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.navigation_menu_photos));
            listed = listedUntil(signedIn.home, "target/photos-and-videos.png", "[thumbnail]", "[VectorDrawable]");
            assertTrue(listed, listed.contains("[thumbnail]") && listed.contains("[VectorDrawable]"));
        }
    }

    /** What the screen's lists show, row by row as the user scrolls them, once they show the texts or after a while. */
    private static String listedUntil(android.app.Activity screen, String screenshot, String... texts) throws Exception {
        String listed = "";
        for (int i = 0; i < 20 && !java.util.Arrays.stream(texts).allMatch(listed::contains); i++) {
            HomeScreen.show(screen, screenshot);
            listed = listed(screen.getWindow().getDecorView());
        }
        return listed;
    }

    private static String listed(android.view.View view) throws Exception {
        StringBuilder text = new StringBuilder();
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown()) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                android.view.View row = HomeScreen.row(list, i);
                HomeScreen.collectText(row, text);
                images(row, text);
            }
            list.scrollToPosition(0);
            HomeScreen.frame(list);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            text.append(listed(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** What the row's pictures show: a thumbnail scaled from the orange picture, or else the kind of drawable. */
    private static void images(android.view.View view, StringBuilder text) {
        if (view instanceof android.widget.ImageView && view.isShown() && ((android.widget.ImageView) view).getDrawable() != null) {
            android.graphics.drawable.Drawable image = ((android.widget.ImageView) view).getDrawable();
            try {
                HomeLibraryJobsTest.assertOrange(view);
                text.append("  [thumbnail]\n");
            } catch (AssertionError e) {
                text.append("  [").append(image.getClass().getSimpleName()).append("]\n");
            }
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            images(((android.view.ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The user taps the list's row showing the label (again, while the list is still refreshing and lets it pass). */
    private static void open(android.app.Activity screen, String label) throws Exception {
        for (int attempt = 0; attempt < 5; attempt++) {
            android.view.View row = null;
            for (int i = 0; i < 20 && row == null; i++) {
                HomeScreen.idleAndWait();
                row = row(screen.getWindow().getDecorView(), label);
                if (row != null) {
                    HomeScreen.frame((android.view.View) row.getParent());
                    row = row(screen.getWindow().getDecorView(), label);
                }
            }
            assertTrue("no row shows " + label, row != null);
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row.getParent();
            HomeScreen.touch(list, row, 50);
            HomeScreen.idleAndWait();
            if (!list.isAttachedToWindow() || org.robolectric.Shadows.shadowOf(screen.getApplication()).peekNextStartedActivity() != null) {
                return;
            }
        }
        throw new AssertionError("the row showing " + label + " opens nothing");
    }

    /** The row of a list that shows the label. */
    private static android.view.View row(android.view.View view, String label) {
        if (view instanceof android.widget.TextView && view.isShown() && label.contentEquals(((android.widget.TextView) view).getText())) {
            android.view.View row = view;
            while (row.getParent() instanceof android.view.View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                row = (android.view.View) row.getParent();
            }
            return row.getParent() instanceof androidx.recyclerview.widget.RecyclerView ? row : null;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = row(((android.view.ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
