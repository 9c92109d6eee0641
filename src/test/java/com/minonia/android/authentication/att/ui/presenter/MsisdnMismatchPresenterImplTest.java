/*
 * Builds the MSISDN mismatch activity with Robolectric, so the app's graph injects its presenter,
 * and drives it through its views. One test stores a user uid, fires the "use that ID" span and
 * expects the uid cleared and the activity finishing with RESULT_CANCELED. The other presses the
 * open button with no link configured, expects the failure view, then cancels it and expects the
 * open view back with the activity still running. Settings are forgotten after each test so stored
 * values do not carry over.
 */
package com.minonia.android.authentication.att.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.authentication.att.ui.view.MsisdnMismatchActivity;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The MSISDN mismatch screen's presenter, injected from the app's graph: retry signs out and closes cancelled; a failed myAT&T link goes back. */
@RunWith(RobolectricTestRunner.class)
public class MsisdnMismatchPresenterImplTest {

    @After
    public void forgetSettings() {
        AppGraphAccess.forgetSettings();
    }

    @Test
    public void useThatIdClearsTheSessionAndClosesCancelled() {
        AuthTokenStorage storage = ApplicationComponentImpl.getUtilityProvider2(AppGraphAccess.component()).get();
        storage.setDvUserUid("uid-1");
        MsisdnMismatchActivity activity = Robolectric.buildActivity(MsisdnMismatchActivity.class).setup().get();

        // the "use that ID" link's handler
        activity.getOnUseThatIDLinkClickableSpan().onClick(activity.findViewById(R.id.txtText0));

        // Clearing leaves an empty string rather than null.
        assertEquals("", storage.getDvUserUid());
        assertTrue(activity.isFinishing());
        // shadowOf exposes the result code the activity set with setResult, which the activity
        // itself does not report.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelOnTheLinkFailedViewGoesBackToTheOpenMyAttView() {
        MsisdnMismatchActivity activity = Robolectric.buildActivity(MsisdnMismatchActivity.class).setup().get();

        // no myAT&T link is configured, so opening myAT&T fails
        activity.findViewById(R.id.openMyAttButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linkFailedView).getVisibility());

        activity.findViewById(R.id.cancelLinkFailedView).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.linkFailedView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.openMyAttView).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
