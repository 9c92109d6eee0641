/*
 * Builds a success dialog whose title argument is null and checks that the factory gives it the
 * information dialog's title string.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.att.personalcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dialogs are built from their details; without an explicit title the message type gives one. */
@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    @Test
    public void successDialogWithoutTitleIsBuiltWithTheInformationTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The only title passed is null, so the title must come from the SUCCESS message type.
        DialogDetails details = new DialogDetails(activity, DialogDetails.MessageType.SUCCESS, null,
                "Saved", null, null, "OK", null);

        AlertDialog dialog = new DialogFactory().createDialog(details);

        // Robolectric's shadow reads the title that was set on the dialog.
        assertEquals(activity.getString(R.string.information_dialog_title), shadowOf(dialog).getTitle());
    }
}
