/*
 * Builds the photo editor launcher with a resolver that maps any item to a fixed source and output
 * uri, opens the editor from a live activity, and checks the request it records. The started
 * intent's extras go through a Parcel before the SettingsList is read from them. Two later
 * launches, one lacking an output uri and one lacking an item, must start nothing.
 */
package ly.img.android.pesdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.application.BaseSyncDriveApplication;
import com.minonia.android.image.editor.imgly.ImglyAnalyticsContext;
import com.minonia.android.image.editor.imgly.PhotoEditorLauncher;
import com.minonia.android.util.Logger;

import kotlin.Pair;

import ly.img.android.pesdk.backend.model.constant.OutputMode;
import ly.img.android.pesdk.backend.model.constant.OutputType;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Opening a photo starts the photo editor with settings that load the photo and export over the item's output uri only if needed. */
@RunWith(RobolectricTestRunner.class)
// The app's image editor launcher builds the settings and the builder, as the edit-photo action does.
public class PhotoEditorBuilderTest {

    /**
     * Every item resolves to this source and output pair, so the settings read back must name
     * exactly these two uris.
     */
    private final Uri source = Uri.parse("content://media/external/images/media/7");
    private final Uri output = Uri.parse("content://media/external/images/media/8");

    @Test
    public void theEditorStartsWithTheItemsSourceAndOutput() {
        Logger log = AppGraphAccess.component().getB_logProvider$personalcloud().get();
        ImglyAnalyticsContext analytics = new ImglyAnalyticsContext();
        ((BaseSyncDriveApplication) RuntimeEnvironment.getApplication()).registerImageEditor(analytics);
        // A created, started and resumed activity whose shadow records each activity it starts for
        // a result.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new PhotoEditorLauncher(log, item -> new Pair<>(source, output))
                .openPhotoEditorWithImageItem(activity, new DescriptionItem(), 14, analytics);

        // Takes the first recorded start off the shadow's queue, so the check at the end sees only
        // what later launches started.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(14, started.requestCode);
        assertEquals(PhotoEditorActivity.class.getName(), started.intent.getComponent().getClassName());
        // the settings cross to the editor parcelled, as between two activities
        SettingsList settings = parcelled(started.intent.getExtras())
                .getBundle("SETTINGS_LIST").getParcelable("BUNDLE");
        assertEquals(source, settings.getSettings(LoadSettings.class).getSourceUri());
        SaveSettings save = settings.getSettings(SaveSettings.class);
        assertEquals(output, save.getDirectOutputUri$personalcloud());
        assertEquals(OutputType.USER_URI, save.getOutputType());
        assertEquals(OutputMode.EXPORT_IF_NECESSARY, save.getOutputMode());

        // without an output uri, or without an item, nothing is started
        new PhotoEditorLauncher(log, item -> new Pair<>(source, null))
                .openPhotoEditorWithImageItem(activity, new DescriptionItem(), 15, analytics);
        new PhotoEditorLauncher(log, item -> new Pair<>(source, output))
                .openPhotoEditorWithImageItem(activity, null, 16, analytics);
        // The start with request code 14 was already taken off the queue, so null here shows that
        // neither launch 15 nor launch 16 started an activity.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    private static Bundle parcelled(Bundle extras) {
        Parcel parcel = Parcel.obtain();
        try {
            extras.writeToParcel(parcel, 0);
            // Writing left the position at the end; rewinding to 0 lets readBundle see the written
            // data.
            parcel.setDataPosition(0);
            Bundle copy = parcel.readBundle(PhotoEditorBuilderTest.class.getClassLoader());
            // The inner bundle unparcels its values only when first read, using its own class
            // loader, so it is given the test's loader to find SettingsList.
            copy.getBundle("SETTINGS_LIST").setClassLoader(PhotoEditorBuilderTest.class.getClassLoader());
            return copy;
        } finally {
            // Returns the parcel to the pool whether or not reading succeeded.
            parcel.recycle();
        }
    }
}
