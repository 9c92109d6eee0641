/*
 * Checks the file details screen. The test marks the app as running, then opens the screen with a
 * FileDetails for "beach.jpg" holding two properties. It checks the title, that the list has one
 * row per property, what the second row shows and that row 0 is disabled. Finally it checks that
 * the positive button finishes the activity.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.filedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.cloud.client.api.model.file.details.FileDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The file details screen lists each property of the file it is given, one header and detail row each, and its button closes it. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and injects the screen and its dialog widgets, as on a device.
public class DetailsActivityTest {

    @Test
    public void listsTheFilePropertiesAndClosesOnItsButton() {
        // the app is running, as after its launcher
        ApplicationComponentImpl graph = AppGraphAccess.component();
        // The screen is built from the app's graph, which must be running and launch-initialised
        // first.
        ApplicationComponentImpl.getConfigurationBinding(graph).get().setApplicationState(ApplicationState.RUNNING);
        ApplicationComponentImpl.getSncConfigManagerProvider(graph).get().initLaunchForCleanState();

        // LinkedHashMap keeps insertion order, so "Size" is row 0 and "Type" is row 1.
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("Size", "2 MB");
        properties.put("Type", "JPEG image");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
        // The screen reads its file from the "response_singular" extra.
        intent.putExtra("response_singular", new FileDetails("beach.jpg", properties));
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();

        ViewGroup title = activity.findViewById(R.id.dialog_title);
        // The title view group's first child holds another view with the same id. That inner
        // TextView carries the file name.
        assertEquals("beach.jpg", ((TextView) title.getChildAt(0).findViewById(R.id.dialog_title)).getText().toString());
        ListView list = activity.findViewById(R.id.file_details_list);
        // Two properties give two adapter rows.
        assertEquals(2, list.getAdapter().getCount());
        // Builds row 1 with no recycled view, so the row is created fresh from the adapter.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Type", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        assertEquals("JPEG image", ((TextView) row.findViewById(com.facebook.stetho.R.id.text2)).getText().toString());
        // Row 0 is not enabled, so a property row does not react to taps.
        assertFalse(list.getAdapter().isEnabled(0));

        assertFalse(activity.isFinishing());
        // The positive button must finish the activity; isFinishing flips to true without the
        // looper running.
        activity.findViewById(R.id.dialog_button_positive).performClick();
        assertTrue(activity.isFinishing());
    }
}
