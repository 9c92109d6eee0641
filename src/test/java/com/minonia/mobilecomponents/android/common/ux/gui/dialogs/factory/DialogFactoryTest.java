package com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;

import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.lang.ThreadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The dialog factory shows, on the screen's UI thread, a dialog its callers hand it to post. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application does not compile yet (see the README); a plain one hosts these tests.
@Config(application = Application.class)
public class DialogFactoryTest {

    @Test
    public void postedDialogIsShownOnceTheMainLooperRuns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogFactory factory = new DialogFactory(new SyncLogger(new ThreadUtils(), ""), new ToastMaker(activity));
        Dialog dialog = new AlertDialog.Builder(activity).setMessage("Restore complete").create();
        // as every caller does, so the factory knows the screen the dialog belongs to
        dialog.setOwnerActivity(activity);
        assertFalse(dialog.isShowing());

        factory.postDismissOnUiThread(activity, dialog);
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
