package com.bridato.syncdrive.android.model.nab.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.torsavio.android.systeminfo.AndroidSystemInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A provisioned user whose device MDN differs from the provisioned one has changed MDN, and without an account for the new MDN the session ends. */
@RunWith(RobolectricTestRunner.class)
// The nab util, the system info and the settings come from the app's own graph, as the start screens get them.
public class NabUtilMdnChangeTest {

    @After
    public void forgetTheSettingsDatabase() {
        AppGraphAccess.forgetSettings();
    }

    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final CloudAppNabUtil nabUtil = ApplicationComponentImpl.getNabUtilProvider(component).get();
    private final AndroidSystemInfo systemInfo = ApplicationComponentImpl.getSystemInfoProvider(component).get();
    private final AuthTokenStorage session = ApplicationComponentImpl.getUtilityProvider2(component).get();

    private void provisionWith(String mdn) {
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSetting("app.state", "1");
        nabUtil.getNabPreferences().edit().putString(NabConstants.DEVICE_PHONE_NUMBER, mdn).commit();
        session.setDvUserUid("uid-1");
    }

    @Test
    public void aChangedMdnIsReportedAndEndsTheSessionOnlyWhenHandled() {
        // nothing to compare before provisioning
        systemInfo.setMdn("5550000002");
        assertFalse(nabUtil.checkMDNChange(true));

        provisionWith("5550000001");
        assertTrue(nabUtil.isStateProvisioned());
        assertTrue(nabUtil.checkMDNChange(false));
        assertEquals("uid-1", session.getDvUserUid());
        assertTrue(nabUtil.checkMDNChange(true));
        assertEquals("", session.getDvUserUid());
        // the provisioned MDN is kept; the same MDN again is no change
        assertEquals("5550000001", nabUtil.getProvisionedMDN());
        systemInfo.setMdn("5550000001");
        assertFalse(nabUtil.checkMDNChange(true));
    }

    @Test
    public void anAccountOnTheNewMdnKeepsTheSessionAndCidUsersAreNotChecked() {
        provisionWith("5550000001");
        systemInfo.setMdn("5550000002");
        String type = RuntimeEnvironment.getApplication().getString(com.att.personalcloud.R.string.nab_account_type);
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account("5550000002", type), null, null);
        assertTrue(nabUtil.checkMDNChange(true));
        assertEquals("uid-1", session.getDvUserUid());

        // CID (VZT) accounts are not tied to the MDN
        nabUtil.getNabPreferences().edit().putString("authtype", "CID").commit();
        assertTrue(nabUtil.isNonMdnUser());
        assertFalse(nabUtil.checkMDNChange(true));
    }
}
