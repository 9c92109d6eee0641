/*
 * Triggers a logout by broadcasting an intent whose action is the package name plus ".LOGOUT",
 * carrying the app signature bytes and flags about the calling screen. It also writes two
 * logout-related booleans through NabPreferencesHelper. The constructor sets only the context and
 * two helpers; nabUtil and packageSignatureHelperProvider are set later by member injection. Each
 * method reads one of those two fields, so injection must happen first.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.content.Context;
import android.content.Intent;

import shared.common.prefs.helper.NabPreferencesHelper;

import com.minonia.android.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;

import javax.inject.Provider;

public class LogoutUtil {
    NabUtil nabUtil;
    Provider<PackageSignatureProvider> packageSignatureHelperProvider;
    private Context context;
    private PackageNameHelper packageNameHelper;
    private SyncConfigurationPrefHelper syncConfigurationPrefHelper;

    public LogoutUtil(Context context, SyncConfigurationPrefHelper syncConfigurationPrefHelper,
            PackageNameHelper packageNameHelper) {
        this.context = context;
        this.syncConfigurationPrefHelper = syncConfigurationPrefHelper;
        this.packageNameHelper = packageNameHelper;
    }

    /**
     * The first parameter is used as an extra key, not a value: when it is non-null, that key is
     * set to true.
     */
    public void doLogout(String PARAM_IS_FROM_SUBSCRIPTION_SCREEN, boolean isFromWifiscreen) {
        byte[] vials = this.packageSignatureHelperProvider.get().getAppSignature();
        // For a package name com.example.app, the action is com.example.app.LOGOUT.
        Intent intent = new Intent(this.packageNameHelper.getPackageName() + ".LOGOUT");
        intent.putExtra("cert_bytes", vials);
        if (PARAM_IS_FROM_SUBSCRIPTION_SCREEN != null) {
            intent.putExtra(PARAM_IS_FROM_SUBSCRIPTION_SCREEN, true);
        }
        // Always put, so receivers read false rather than an absent extra when the call is not
        // from the Wi-Fi screen.
        intent.putExtra("PARAM_GET_TOKEN_FROM_WIFI_SCREEN", isFromWifiscreen);
        this.context.sendBroadcast(intent);
    }

    public void setLogoutOnDVBlockPref() {
        NabPreferencesHelper.putBoolean(this.nabUtil, "logout_on_DV_block", true);
    }

    public void updateContactsDataClassPref() {
        // Copies the current contacts.sync setting, so the stored flag reflects the state at the
        // moment of this call.
        boolean isContactsDataSelected = this.syncConfigurationPrefHelper.isSettingEnabled("contacts.sync");
        NabPreferencesHelper.putBoolean(this.nabUtil, "IS_CONTACTS_DATACLASS_SELECTED", isContactsDataSelected);
    }
}
