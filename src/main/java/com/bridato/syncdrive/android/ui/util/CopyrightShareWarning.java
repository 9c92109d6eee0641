package com.bridato.syncdrive.android.ui.util;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractFileActivity;
import com.minonia.android.encryption.TextCipher;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Provider;

public final class CopyrightShareWarning {

    final private DialogFactory dialogFactory;

    PreferencesApi devicePreferences;

    PreferenceManager preferenceStore;

    NabUtil nabUtil;

    AndroidSystemInfo systemInfo;

    FileUtils copyrightHelper;

    SncConfigManager configuration;

    Provider<FeatureConfig> configurationProvider;

    public CopyrightShareWarning(final DialogFactory dialogFactory) {
        this.dialogFactory = dialogFactory;
    }

    public final void showCopyrightWarning(final FragmentActivity activity,
                                            final SuccessCallback callback) {
        if (configurationProvider.get().isFeatureEnabled("shareSheetEnabled")) {
            // share sheet is enabled, just do the call back and return
            callback.onSuccess();
            return;
        }

        if (configuration.isTablet()) {
            final FileUtils helper = copyrightHelper;
            // A null result means no key has been recorded yet, so the set starts empty.
            final String storedMdnSet = helper.preferences.getString3("copyright_share_warning_shown_mdn_set", null);
            final Set<String> shownMdns;
            if (storedMdnSet != null) {
                final String decryptedMdnSet = helper.encryption.decrypt(storedMdnSet);
                // The whole stored value is one ciphertext; decrypting it to "111;222" yields the
                // set {"111", "222"}.
                shownMdns = new HashSet<>(Arrays.asList(decryptedMdnSet.split(";")));
            } else {
                shownMdns = new HashSet<>();
            }
            String mdn = nabUtil.getProvisionedMdnFromPreferences();
            // With no provisioned MDN the device id takes its place, so the set can hold both
            // kinds of key.
            if (mdn == null) {
                mdn = systemInfo.getInfo("device_id");
            }
            if (shownMdns.contains(mdn)) {
                callback.onSuccess();
                return;
            }

            // remember this MDN (or device id) in the encrypted ";"-separated set of warned ones
            final PreferenceManager preferences = copyrightHelper.preferences;
            // The stored string is read again and the new key is appended to its decrypted text,
            // so "111" becomes "111;222". The whole string is then encrypted again, while a first
            // key is stored encrypted on its own.
            final String currentMdnSet = preferences.getString3("copyright_share_warning_shown_mdn_set", null);
            final TextCipher cipher = copyrightHelper.encryption;
            if (currentMdnSet == null) {
                preferences.saveString("copyright_share_warning_shown_mdn_set", cipher.encrypt(mdn));
            } else {
                preferences.saveString("copyright_share_warning_shown_mdn_set",
                        cipher.encrypt(cipher.decrypt(currentMdnSet) + ";" + mdn));
            }
        } else {
            // One flag covers the whole app, so on these devices the notice appears once whatever
            // the MDN.
            if (preferenceStore.getBoolean3("is_copyright_share_warning_shown", false)) {
                callback.onSuccess();
                return;
            }

            // The flag is written before the dialog opens, so the notice counts as shown even if
            // OK is never pressed.
            preferenceStore.saveBoolean("is_copyright_share_warning_shown", true);
        }

        final DialogInterface.OnClickListener clickListener = new SuccessClickListener(callback);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.commonux_app_compat_alert_dialog_style);
        builder.setTitle(activity.getString(R.string.warning_copyright_notice_head));
        builder.setMessage(activity.getString(R.string.warning_copyright_notice_boby));
        builder.setPositiveButton(activity.getString(R.string.ok), clickListener);
        // The dialog cannot be closed with back or by touching outside it, so the callback runs
        // only from the OK button.
        builder.setCancelable(false);
        builder.show();
    }

    /** Shows the copyright warning before a share; the callback runs once it may go on. */
    public final void perform(final FragmentActivity activity, final WarningDialogCallback callback) {
        showCopyrightWarning(activity, callback::onSuccess);
    }

    /** Shows the copyright warning before a share; the callback runs once it may go on. */
    public final void showWarningDialog(final FragmentActivity activity, final WarningDialogCallback callback) {
        showCopyrightWarning(activity, callback::onSuccess);
    }

    /**
     * Builds an error dialog whose OK button finishes the activity via FinishActivityListener.
     * dismissListener is attached as well, and the dialog is handed to the dialog factory together
     * with the activity.
     */
    public final void showShareNotFoundDialog(final AbstractFileActivity activity,
                                               final DialogInterface.OnDismissListener dismissListener) {
        final DialogInterface.OnClickListener clickListener = new FinishActivityListener(activity);
        final DialogDetails details = new DialogDetails(
                activity,
                activity.getString(R.string.share_err_error_header),
                activity.getString(R.string.share_err_share_not_found),
                activity.getString(R.string.ok),
                clickListener,
                null,
                null
        );

        final Dialog dialog = DialogFactory.createAlertDialogFromDetails(details);
        dialog.setOnDismissListener(dismissListener);

        dialog.setOwnerActivity(activity);
        dialogFactory.postDismissOnUiThread(activity, dialog);
    }

}
