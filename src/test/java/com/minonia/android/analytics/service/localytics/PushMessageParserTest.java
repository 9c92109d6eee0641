/*
 * Feeds push payloads, built as Bundles of string pairs, to the push message parser from the app's
 * graph, and checks what it reports for campaign, silent feature, attachment, link and plain-text
 * pushes. Other tests check which payloads may change the selected action index, that a second
 * message on one parser drops fields from the first, and how an opened notification's intent
 * extras are rewritten.
 */
package com.minonia.android.analytics.service.localytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.minonia.android.analytics.api.PushNotificationHandler;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Localytics push is read by its kind: campaign buttons, silent feature pushes, attachments and links. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the parser comes from it as the push handlers get it.
public class PushMessageParserTest {

    private final ApplicationComponentImpl component = AppGraphAccess.component();

    /**
     * Arguments alternate key and value, so their count must be even; with none, the parser gets
     * an empty Bundle.
     */
    private PushNotificationHandler received(String... keysAndValues) {
        Bundle push = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            push.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        PushNotificationHandler parser = component.getB_providePushMessageParser$personalcloud().get();
        parser.onMessageReceived(push);
        return parser;
    }

    @Test
    public void aCampaignPushKeepsItsActionMessageAndTrimmedButtons() {
        // The second button label is empty, and the expected map holds only the two first-button
        // entries with surrounding spaces removed, so empty values are left out.
        PushNotificationHandler campaign = received("action", "camp-7", "message", "Hello",
                "firstButtonLabel", " Open ", "firstButtonAction", " internal://gallery ", "secondButtonLabel", "");
        assertEquals("camp-7", campaign.getCampaignId());
        assertTrue(campaign.isRegistered());
        assertEquals("Hello", campaign.getChannelId());
        Map<String, String> buttons = new HashMap<>();
        buttons.put("firstButtonLabel", "Open");
        buttons.put("firstButtonAction", "internal://gallery");
        assertEquals(buttons, campaign.getActionMap());

        // a campaign without buttons reports no button map
        assertNull(received("action", "camp-8").getActionMap());
    }

    @Test
    public void featureAttachmentAndUrlPushesAreToldApart() {
        // The feature value is expected back from getMessageTitle, and with a non-empty message
        // the push is silent and not registered.
        PushNotificationHandler silent = received("feature", "backup", "message", "Backing up");
        assertTrue(silent.isSilent());
        assertEquals("backup", silent.getMessageTitle());
        assertFalse(silent.isRegistered());
        // a feature push with an empty message is shown, not handled silently
        assertFalse(received("feature", "backup", "message", "").isSilent());

        // With both an attachment URL and a link URL, getMessageBody returns the attachment URL,
        // isReadOnly marks the attachment and isPriority marks the link.
        PushNotificationHandler attachment = received("ll_attachment_url", "https://cdn.test/a.png",
                "url", "https://example.com/offer", "message", "New offer");
        assertTrue(attachment.isReadOnly());
        assertEquals("https://cdn.test/a.png", attachment.getMessageBody());
        assertTrue(attachment.isPriority());
        assertFalse(attachment.isSilent());

        // Without an attachment or a link, the message text is still read, but neither flag is
        // set.
        PushNotificationHandler plain = received("message", "Only text");
        assertEquals("Only text", plain.getChannelId());
        assertFalse(plain.isPriority());
        assertFalse(plain.isReadOnly());
    }

    @Test
    public void onlyLocalyticsPayloadsChangeTheChosenActionIndex() {
        // An empty payload is enough to get a parser whose shouldHandle and onActionSelected can
        // then be called with other bundles.
        PushNotificationHandler parser = received();
        Bundle localytics = new Bundle();
        localytics.putString("ll", "{\"ca\":2,\"cr\":\"x\"}");
        assertTrue(parser.shouldHandle(localytics));
        // From a valid JSON payload under "ll", the "ca" value 2 replaces the passed-in index 0.
        assertEquals(2, parser.onActionSelected(0, localytics));

        Bundle broken = new Bundle();
        broken.putString("ll", "{not json");
        // An unparsable payload and a bundle without "ll" both leave the passed-in index 1
        // unchanged.
        assertEquals(1, parser.onActionSelected(1, broken));
        Bundle other = new Bundle();
        other.putString("message", "{\"ca\":2}");
        assertFalse(parser.shouldHandle(other));
        assertEquals(1, parser.onActionSelected(1, other));
    }

    @Test
    public void aLaterPushIsReadWithoutWhatAnEarlierOneHeld() {
        // The first push is a silent feature push; the second, on the same parser, has only a link
        // and a message, so the silent flag and the title must be cleared and not kept.
        PushNotificationHandler parser = received("feature", "systemAlerts", "message", "Maintenance tonight");
        Bundle link = new Bundle();
        link.putString("url", "internal://gallery");
        link.putString("message", "New photos");
        parser.onMessageReceived(link);

        assertFalse(parser.isSilent());
        assertNull(parser.getMessageTitle());
        assertTrue(parser.isPriority());
        assertEquals("New photos", parser.getChannelId());
    }

    @Test
    public void anOpenedLinkNotificationCarriesAViewIntentForItsUrl() {
        Intent opened = new Intent();
        opened.putExtra("ll", "{\"ca\":1}");
        opened.putExtra("url", "https://example.com/offer");
        opened.putExtra("ll_deep_link_url", "internal://gallery");
        // onNotificationOpened rewrites the intent it is given, which is why the same Intent
        // object is inspected afterwards.
        received().onNotificationOpened(opened);

        // the "ll" extra is renamed under the package, as the Localytics SDK reads it
        assertFalse(opened.hasExtra("ll"));
        assertEquals("{\"ca\":1}", opened.getStringExtra(RuntimeEnvironment.getApplication().getPackageName() + ".ll"));
        // The launch intent is a VIEW of the "url" extra, and the deep-link extra is removed from
        // the opened intent.
        Intent view = opened.getParcelableExtra("ll_launch_intent");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/offer", view.getDataString());
        assertFalse(opened.hasExtra("ll_deep_link_url"));
    }
}
