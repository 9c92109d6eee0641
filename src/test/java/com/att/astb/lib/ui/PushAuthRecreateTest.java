package com.att.astb.lib.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The push sign-in screens keep their request in static fields that only their start methods set; when the system
 * recreates a screen in a new process, those are empty and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
// The screens need no injection, so a plain Application hosts them.
@Config(application = Application.class)
public class PushAuthRecreateTest {

    private static boolean closesWhenRecreated(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).create(new Bundle()).get().isFinishing();
    }

    @Test
    public void declineScreenClosesWhenRecreatedWithoutItsRequest() {
        assertTrue(closesWhenRecreated(PushAuthDeclineActivity.class));
    }

    @Test
    public void successScreenClosesWhenRecreatedWithoutItsRequest() {
        assertTrue(closesWhenRecreated(PushAuthSuccessActivity.class));
    }

    @Test
    public void otherPushScreensCloseWhenRecreatedWithoutTheirRequest() {
        assertTrue(closesWhenRecreated(PushAuthActivity.class));
        assertTrue(closesWhenRecreated(PushAuthFailureActivity.class));
        assertTrue(closesWhenRecreated(PushAuthNotificationExpireActivity.class));
        assertTrue(closesWhenRecreated(PushAuthSavedIdActivity.class));
    }
}
