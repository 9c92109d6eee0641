package com.minonia.mobilecomponents.android.messageminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message manager counts the backed-up messages of its call log, SMS, MMS and RCS state stores, and a logout empties the stores it shares with it. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerLogoutTest {

    @After
    public void forgetSettings() {
        AppGraphAccess.forgetSettings();
    }

    @Test
    public void backedUpMessagesGoneFromTheDeviceArePendingUntilLogoutClearsTheirStates() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions("android.permission.READ_CALL_LOG", "android.permission.READ_SMS");
        ApplicationComponentImpl component = AppGraphAccess.component();
        MessageFactory manager = component.getB_provideMessageFactory$personalcloud().get();
        // a message backed up earlier, whose state is kept in the type's shared state store
        component.getB_provideCallStateStore$personalcloud().get().add(new MessageRecord("c1", "srv-c1"));
        component.getB_provideSmsStateStore$personalcloud().get().add(new MessageRecord("s1", "srv-s1"));
        component.getB_provideMmsStateStore$personalcloud().get().add(new MessageRecord("m1", "srv-m1"));
        MessageRecord chat = new MessageRecord("rim1", "srv-r1");
        // the extra values addExtraInfo gives a chat message without attachments, as the backup adds it
        chat.setValues(new ContentValues());
        component.getB_provideRcsStateStore$personalcloud().get().add(chat);

        // none is on the device any more, so each counts as one pending deletion in the manager's own store of its type
        assertEquals(1, manager.getVersionFor(MessageType.CALL));
        assertEquals(1, manager.getVersionFor(MessageType.SMS));
        assertEquals(1, manager.getVersionFor(MessageType.MMS));
        assertEquals(1, manager.getVersionFor(MessageType.RCS));

        ApplicationComponentImpl.getLogoutHelperProvider(component).get().clearApplicationData(false, false, null);

        assertEquals(0, manager.getVersionFor(MessageType.CALL));
        assertEquals(0, manager.getVersionFor(MessageType.SMS));
        assertEquals(0, manager.getVersionFor(MessageType.MMS));
    }
}
