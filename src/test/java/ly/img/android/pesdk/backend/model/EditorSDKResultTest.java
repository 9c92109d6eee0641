/*
 * Builds editor result intents with EditorSDKResult.Builder, sends them through a parcel, and
 * reads them with EditorSDKResult and with an ImglyImageEditorLauncher made from the application
 * graph. With EXPORT_DONE and RESULT_OK the launcher returns true, broadcasts a media scan of the
 * result uri and passes that uri to the callback that fills handedOn. A canceled edit or one done
 * without export returns false with no broadcast and nothing handed on, and an intent not made by
 * the builder is refused.
 */
package ly.img.android.pesdk.backend.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import androidx.activity.ComponentActivity;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.features.image.editor.ImageEditorAnalyticsTracker;
import com.minonia.android.image.editor.imgly.ImglyAnalyticsContext;
import com.minonia.android.image.editor.imgly.ImglyImageEditorLauncher;
import com.minonia.android.image.editor.imgly.PhotoEditorLauncher;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The editor's result intent carries its status and uris back, and the app scans and hands on an exported photo only. */
@RunWith(RobolectricTestRunner.class)
// The result is built as the editor activity finishes and read by the app's launcher, made as the app's factory makes it.
public class EditorSDKResultTest {

    private final Uri source = Uri.parse("content://media/external/images/media/7");
    private final Uri result = Uri.parse("content://media/external/images/media/8");
    /**
     * Filled by the callback given to the launcher; as an instance field it starts empty in each
     * test.
     */
    private final List<Uri> handedOn = new ArrayList<>();

    @Test
    public void anExportedPhotoIsScannedAndHandedOn() {
        EditorSDKResult.Builder builder = new EditorSDKResult.Builder(EditorSDKResult.Status.EXPORT_DONE);
        builder.setSourceUri(source);
        builder.setResultUri(result);
        builder.setResultUri(null); // a null uri keeps the one set
        // The intent is parcelled so it is read as the receiving activity would read it.
        Intent returned = parcelled(builder.getIntent());

        // The constructor reads the status and both uris from the returned intent.
        EditorSDKResult read = new EditorSDKResult(returned);
        assertEquals(EditorSDKResult.Status.EXPORT_DONE, read.getResultStatus());
        assertEquals(source, read.getSourceUri());
        assertEquals(result, read.getResultUri());

        // handleEditorResult takes a running activity, so one is built and set up.
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        assertTrue(launcher().handleEditorResult(activity, Activity.RESULT_OK, returned));
        // The scan is the first broadcast sent on the application.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(result, scan.getData());
        // The callback gets the result uri, not the source uri.
        assertEquals(List.of(result), handedOn);
    }

    @Test
    public void aCanceledOrUnexportedEditLeavesNothingToScan() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ImglyImageEditorLauncher launcher = launcher();
        assertFalse(launcher.handleEditorResult(activity, Activity.RESULT_CANCELED,
                parcelled(new EditorSDKResult.Builder(EditorSDKResult.Status.CANCELED).getIntent())));
        // RESULT_OK alone is not enough: with DONE_WITHOUT_EXPORT there is no exported photo, so
        // false is returned.
        assertFalse(launcher.handleEditorResult(activity, Activity.RESULT_OK,
                parcelled(new EditorSDKResult.Builder(EditorSDKResult.Status.DONE_WITHOUT_EXPORT).getIntent())));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertTrue(handedOn.isEmpty());

        // an intent the editor did not build is refused
        assertThrows(EditorSDKResult.NotAnImglyResultException.class, () -> new EditorSDKResult(new Intent()));
    }

    private ImglyImageEditorLauncher launcher() {
        ApplicationComponentImpl graph = AppGraphAccess.component();
        // the analytics context is filled as the app's AnalyticsProviderFactory fills it
        ImglyAnalyticsContext analytics = new ImglyAnalyticsContext();
        analytics.setLog(graph.getB_getLogProvider$personalcloud().get());
        analytics.setImageEditorAnalytics(new ImageEditorAnalyticsTracker(analytics.getLog(),
                RuntimeEnvironment.getApplication().getResources(), graph.getB_getAnalyticsServiceProvider$personalcloud().get()));
        // The launcher gets the log, the application, a PhotoEditorLauncher whose lambda returns
        // null, the toast factory, the callback recording each handed-on uri, and the analytics
        // context.
        return new ImglyImageEditorLauncher(graph.getB_getLogProvider$personalcloud().get(), RuntimeEnvironment.getApplication(),
                new PhotoEditorLauncher(graph.getB_logProvider$personalcloud().get(), item -> null),
                graph.getB_getToastFactoryProvider$personalcloud().get(), (activity, uri) -> handedOn.add(uri), analytics);
    }

    /** The result crosses back to the app's activity parcelled. */
    private static Intent parcelled(Intent intent) {
        // Writes the intent, rewinds to position 0 so reading starts at the first byte written,
        // and creates a new Intent from the same bytes.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Parcelable values in the copy's extras are then looked up through this class loader
            // when read.
            copy.setExtrasClassLoader(EditorSDKResultTest.class.getClassLoader());
            return copy;
        } finally {
            // The parcel is recycled in finally, also when writing or reading throws.
            parcel.recycle();
        }
    }
}
