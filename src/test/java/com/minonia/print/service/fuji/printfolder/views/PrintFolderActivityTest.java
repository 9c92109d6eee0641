package com.minonia.print.service.fuji.printfolder.views;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.att.personalcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The print folder screen opens with its action bar and, with no pictures picked yet, shows its empty state. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph and injects the screen, as on a device.
public class PrintFolderActivityTest {

    @Test
    public void opensOnItsEmptyState() {
        PrintFolderActivity activity = Robolectric.buildActivity(PrintFolderActivity.class).setup().get();

        assertNotNull(activity.getSupportActionBar());
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof PrintFolderEmptyStateFragment);
    }
}
