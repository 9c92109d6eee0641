package com.minonia.mobilecomponents.android.common.ux.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screen texts get the app's name (and, for links, the customer and app urls) in their placeholders; other texts stay as they are. */
@RunWith(RobolectricTestRunner.class)
// The formatter comes from the app's own graph, as the screens and notifications get it.
public class ResourceFormatterTest {

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();
    private final ResourceFormatter formatter =
            ApplicationComponentImpl.getResourceFormatterProvider(AppGraphAccess.component()).get();

    @Test
    public void theAppLabelPlaceholderIsFilledAndOtherTextIsLeftAlone() {
        String label = resources.getString(R.string.commonux_application_label);
        assertEquals("Welcome to " + label + "!", formatter.formatAppLabel("Welcome to {application_label}!"));
        assertEquals("Nothing to fill", formatter.formatAppLabel("Nothing to fill"));
        // a placeholder the formatter has no value for leaves the text unformatted
        assertEquals("Hi {name} from {application_label}", formatter.formatAppLabel("Hi {name} from {application_label}"));

        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("{application_label} backup");
        formatter.formatTextView(view);
        assertEquals(label + " backup", view.getText().toString());
    }

    @Test
    public void linkTextsGetTheLabelsAndUrlsTheyName() {
        String text = "{application_label} by {customer_label}: {application_web_url} or {application_download_url}";
        assertEquals(resources.getString(R.string.commonux_application_label) + " by "
                + resources.getString(R.string.commonux_customer_label) + ": "
                + resources.getString(R.string.commonux_application_web_url) + " or "
                + resources.getString(R.string.commonux_application_download_url), formatter.formatAppInfo(text));
        // a text naming only some of the four still gets them filled
        assertEquals("Get " + resources.getString(R.string.commonux_application_label), formatter.formatAppInfo("Get {application_label}"));
        // a placeholder the formatter has no value for leaves the text unformatted
        assertEquals("Hi {name} from {application_label}", formatter.formatAppInfo("Hi {name} from {application_label}"));
    }
}
