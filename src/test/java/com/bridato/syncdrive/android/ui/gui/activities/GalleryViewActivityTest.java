/*
 * Robolectric test, with native graphics, that opens the gallery viewer twice: first with no
 * repository, then with "SyncDrive". Each time, open writes a 64 by 48 blue PNG into the cache
 * directory, describes it as a picture and builds the viewer's intent from the app graph. For the
 * device picture, the test waits until the first flipper view holds a drawable, then checks that
 * its centre pixel is blue. For both runs it checks that the bottom bar has three items and that
 * share, favorite and delete are enabled only when a repository is set.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Menu;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.syncdrive.android.ui.widgets.bottommenu.BottomSimpleMenuView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The viewer shows the picture it is opened with; its bottom bar acts on cloud pictures only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The app's own Application builds its graph; the intent is the one a list opens a picture with.
public class GalleryViewActivityTest {

    /** Opens a blue picture kept on the device, in the given repository (none: a device picture). */
    private GalleryViewActivity<?> open(String repoName) throws Exception {
        // Runs on every call, before the activity is built, so the viewer starts against a
        // configuration that is running and launch-initialised.
        ApplicationComponentImpl graph = AppGraphAccess.component();
        AppConfig config = ApplicationComponentImpl.getApiConfigManagerProvider(graph).get();
        config.setApplicationState(ApplicationState.RUNNING);
        config.initLaunchForCleanState();
        // The name is fixed, so the second run overwrites the file written by the first.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_0042.png");
        Bitmap blue = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Every pixel is blue, so any pixel of the decoded picture can be compared with
        // Color.BLUE.
        blue.eraseColor(Color.BLUE);
        // PNG is lossless, so blue decodes back exactly. The try block closes the stream before
        // file.length() is read, so the content type gets the final size.
        try (FileOutputStream out = new FileOutputStream(file)) { blue.compress(Bitmap.CompressFormat.PNG, 100, out); }
        PictureDescriptionItem picture = new PictureDescriptionItem();
        picture.setContentType(new ContentType("image/png", file.length()));
        picture.setLocalFilePath(file.getPath());
        picture.setUri(Uri.fromFile(file));
        // A null repository name makes this a device picture; "SyncDrive" makes it a cloud
        // picture.
        picture.setRepoName(repoName);
        // The repository name is passed twice: as the "repo_name" extra and inside the picture
        // that the query bundle is built from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryViewActivity.class)
                .putExtra("repo_name", repoName).putExtras(ApplicationComponentImpl.getDescriptionVisitorUtil(graph).get()
                        .createPictureQueryBundle(picture, picture.getLocalFilePath()));
        // setup() takes the activity through create, start and resume before the assertions run.
        return Robolectric.buildActivity(GalleryViewActivity.class, intent).setup().get();
    }

    @Test
    public void aPictureIsShownWithShareFavoriteAndDeleteEnabledOnlyForACloudPicture() throws Exception {
        for (String repoName : new String[] {null, "SyncDrive"}) {
            GalleryViewActivity<?> viewer = open(repoName);
            if (repoName == null) { // a device picture is decoded from its file on the image library's threads
                // Polls at most 100 times, 50 ms apart, so about five seconds. Idling the main
                // looper runs whatever the decoding threads posted back to it. If no drawable
                // appears, the test fails when it reads the bitmap.
                for (int i = 0; i < 100 && viewer.mFlipperImageViews[0].getDrawable() == null; i++) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper();
                }
                Bitmap shown = ((BitmapDrawable) viewer.mFlipperImageViews[0].getDrawable()).getBitmap();
                // Uses the shown bitmap's own size, so a scaled copy still yields its centre. For
                // the unscaled 64 by 48 picture that is (32, 24).
                assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
            }
            Menu bar = ((BottomSimpleMenuView) viewer.findViewById(R.id.bottom_navigation_bar)).getBottomNavigationView();
            assertEquals(3, bar.size());
            assertNull(bar.findItem(R.id.context_edit_photo)); // photo editing is off by default
            for (int id : new int[] {R.id.context_share, R.id.context_favorite, R.id.context_delete}) {
                // For the device run repoName is null, so all three items must be disabled; for
                // "SyncDrive" all three must be enabled.
                assertEquals(repoName != null, bar.findItem(id).isEnabled());
            }
        }
    }
}
