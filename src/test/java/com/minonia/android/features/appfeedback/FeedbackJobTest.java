/*
 * Sends rating-prompt feedback through the graph's feedback manager, then polls the feedback
 * configuration until it holds a message to resend. That message must equal the text sent. The
 * helper signs in with the shared token and gives the Robolectric device an ANDROID_ID and the
 * phone-state permission. It also adds one active SIM subscription with a number and selects that
 * subscription in the device-info provider. AppGraphAccess.forgetSettings is called after each
 * test.
 */
package com.minonia.android.features.appfeedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.telephony.SubscriptionManager;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.testsupport.SignedInServices;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;


/** The rating prompt's feedback, through the graph's feedback manager, when the feedback service does not take it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    /**
     * JUnit runs this after every test in the class, whether it passed or failed.
     */
    @After public void forgetTheSettingsDatabase() { AppGraphAccess.forgetSettings(); }

    /** A phone (its id set, as every device's is) whose SIM line the signed-in user's number was matched to: the feedback names both. */
    private static ApplicationComponentImpl signedInOnAPhone() {
        ApplicationComponentImpl component = AppGraphAccess.component();
        SignedInServices.signIn(component, SignedInServices.TOKEN);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "4f3c2b1a00d9e8f7");
        // The platform guards subscription details behind READ_PHONE_STATE, so it is granted
        // before any subscription is read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SubscriptionManager subscriptions = RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class);
        shadowOf(subscriptions).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        // The number is keyed by subscription id, so this 1 must match the setId(1) above.
        shadowOf(subscriptions).setPhoneNumber(1, "5551234567");
        // Selection matches the exact number given to the shadow, digit for digit.
        component.getB_getDeviceInfoProvider$personalcloud().get().selectSubscriptionByNumber("5551234567");
        return component;
    }

    @Test
    public void feedbackTheServiceDoesNotTakeIsKeptToSendAgain() throws Exception {
        ApplicationComponentImpl component = signedInOnAPhone();
        // sendFeedback does not wait for the outcome, so the test polls the configuration below.
        component.getB_getAppFeedbackManagerProvider$personalcloud().get().sendFeedback("Love the memories");
        AtomicReference<String> resend = new AtomicReference<>();
        // It reads every 50 ms until a value appears or 10 000 ms pass, which is at most 200
        // reads.
        for (int waited = 0; resend.get() == null && waited < 10000; waited += 50) {
            resend.set(component.getB_getAppFeedbackConfigProvider$personalcloud().get().getConfig().getFeedbackMessageToResend());
            Thread.sleep(50);
        }
        // If time runs out, resend is still null and the assert fails showing null.
        assertEquals("Love the memories", resend.get());
    }
}
