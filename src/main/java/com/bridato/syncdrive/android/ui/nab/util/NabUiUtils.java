/*
 * Builds the account-status, storage-upgrade and Google-account dialogs and answers small state
 * questions for the screens that use them. Collaborators arrive through the constructor, and
 * dialogs are built and handed on through the injected DialogFactory. Button presses reach callers
 * through the TwoButtonsDialogListener and GoogleTwoButtonDialogListener callbacks; small nested
 * listener classes map each button to the positive or negative callback. Most persistent flags
 * live in the private "ch_prefs" shared preferences file, and getNabPreferences and the
 * Activity-based popup open that same file. Reminder timing comes from StoryState and AppConfig,
 * and promo card files under the app's files directory can be cleared.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesData;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.extensions.ContactsPopupCheckListener;
import com.minonia.android.extensions.ShowDialogClickListener;
import com.minonia.android.nabretrofit.model.accountsummary.Feature;
import com.minonia.android.stories.api.StoryState;
import com.minonia.android.util.FormattedSize;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.java.io.FileFactory;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NabUiUtils {

    private static final String LOG_TAG = "NabUiUtils";

    /**
     * 86,400,000 ms; it is a long literal so the product in toMilliSeconds is done in long
     * arithmetic.
     */
    private static final long ONE_DAY_IN_MILLISECONDS = 24 * 60 * 60 * 1000L;

    /**
     * Threshold for locationReminderNotificationTapCount: the stored count must reach this value
     * (2) for it to return true.
     */
    private static final int MAXIMUM_NOTIFICATION_DISMISS_COUNT = 2;

    protected Logger2 mLog;

    /**
     * Held only in memory on this instance, so it is not persisted. removeVZTCredentialsFromPrefs
     * does not reset it.
     */
    private boolean vztLoginFromTools;

    /**
     * Appended to Context.getFilesDir() in removeExistingPromoCards, so it must keep its leading
     * slash.
     */
    String PROMO_FILE_PATH = "/promo_cards";

    private final Context context;

    private final DialogFactory dialogFactory;

    FileFactory fileFactory;

    private final AppConfig apiConfigManager;

    private final CloudAccountHelper androidAccountHelper;

    private final ResourceFormatter placeholderHelper;

    CloudAppNabUtil mNabUtil;
    /**
     * Key in the "ch_prefs" file read by getLobIndicator.
     */
    public static final String LOB_INDICATOR = "lobIndicator";
    private final TextStyleUtils spanTokensHelper;

    private final StoryState storyPreferences;

    /**
     * Only stores the collaborators; none is checked for null here.
     */
    public NabUiUtils(Context context,
                      DialogFactory dialogFactory,
                      FileFactory fileFactory,
                      CloudAppNabUtil nabUtil,
                      CloudAccountHelper androidAccountHelper,
                      AppConfig apiConfigManager,
                      Logger2 log,
                      ResourceFormatter placeholderHelper,
                      TextStyleUtils spanTokensHelper,
                      StoryState storyPreferences) {
        this.context = context;
        this.dialogFactory = dialogFactory;
        this.fileFactory = fileFactory;
        mNabUtil = nabUtil;
        mLog = log;
        this.androidAccountHelper = androidAccountHelper;
        this.apiConfigManager = apiConfigManager;
        this.placeholderHelper = placeholderHelper;
        this.spanTokensHelper = spanTokensHelper;
        this.storyPreferences = storyPreferences;
    }

    /**
     * Fills the confirm-upgrade message with the next plan's quota, its charge and a period word.
     * A charge frequency of "MONTHLY" in any case picks the month string, and any other value,
     * null included, picks the year string.
     */
    private String getQuotaString(FormattedSize quota, Feature nextProduct) {
        return context.getString(R.string.dialog_cloud_confirm_upgrade_message, quota.toString(), nextProduct.getCharge(), "MONTHLY".equalsIgnoreCase(nextProduct.getChargefrequency()) ? context.getString(R.string.dialog_cloud_too_small_message_month) : context.getString(R.string.dialog_cloud_too_small_message_year));
    }

    // Colors the text between "##" markers with the hyperlink color.
    private CharSequence getSpanString(CharSequence spanString) {
        return spanTokensHelper.styleBetweenMarkers(spanString, "##", new CharacterStyle[]{new ForegroundColorSpan(context.getResources().getColor(R.color.commonux_hyperlink))});
    }

    /**
     * Delegates to placeholderHelper.formatResource, which receives only the resource id.
     */
    private String getTextWithApplicationLabel(int resourceId) {
        return placeholderHelper.formatResource(resourceId);
    }

    /**
     * Used for the "upgrade" button of showCloudTooSmallDialog. It reports positive first and
     * dismisses after.
     */
    private static class UpgradeClickListener implements DialogInterface.OnClickListener {

        final TwoButtonsDialogListener listener;

        UpgradeClickListener(TwoButtonsDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            listener.onClickPositive();
            dialog.dismiss();
        }
    }

    /**
     * Used for the "change selection" button of showCloudTooSmallDialog. It reports negative first
     * and dismisses after.
     */
    private static class ChangeSelectionClickListener implements DialogInterface.OnClickListener {

        final TwoButtonsDialogListener listener;

        ChangeSelectionClickListener(TwoButtonsDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            listener.onClickNegative();
            dialog.dismiss();
        }
    }

    /**
     * Same order as UpgradeClickListener: the callback runs before the dismiss. Used for OK in
     * showJustSoYouKnow.
     */
    private static class OkClickListener implements DialogInterface.OnClickListener {

        final TwoButtonsDialogListener listener;

        OkClickListener(TwoButtonsDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            listener.onClickPositive();
            dialog.dismiss();
        }
    }

    /**
     * Used for Back in showJustSoYouKnow. It reports negative, then dismisses.
     */
    private static class BackClickListener implements DialogInterface.OnClickListener {

        final TwoButtonsDialogListener listener;

        BackClickListener(TwoButtonsDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            listener.onClickNegative();
            dialog.dismiss();
        }
    }

    /**
     * Unlike the listeners above, it dismisses before calling back, so the callback runs with the
     * dialog already closing.
     */
    private static class YesClickListener implements DialogInterface.OnClickListener {

        final TwoButtonsDialogListener listener;

        YesClickListener(TwoButtonsDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            listener.onClickPositive();
        }
    }

    /**
     * Dismisses before reporting negative, matching YesClickListener's order.
     */
    private static class NoClickListener implements DialogInterface.OnClickListener {

        final TwoButtonsDialogListener listener;

        NoClickListener(TwoButtonsDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            listener.onClickNegative();
        }
    }

    /**
     * onClickPositive receives null when the device has no Google account and the user presses OK.
     */
    public interface GoogleTwoButtonDialogListener {
        void onClickPositive(String account);

        void onClickNegative();
    }

    public interface TwoButtonsDialogListener {
        void onClickPositive();

        void onClickNegative();
    }

    /**
     * Picks one of three information dialogs from the stored account status and returns whether
     * any was shown. Status code 4548 gives the blocked dialog, with tablet or phone text. If the
     * config reports 4552 and the account is not prepaid, it gives the government dialog.
     * Otherwise, a non-prepaid account without 4546 gives the media-code-removed dialog. A prepaid
     * account that reaches the last test gets no dialog and false.
     */
    public boolean showDvAccountDisableDialog(Activity act, OnClickListener listener) {
        int visualStatus = getDvAccountStatusCode(act);
        // The shown flag is written before the status is tested, so it is true even when no dialog
        // appears and false is returned.
        setDvDisableDiaglogShown(true);
        if (4548 == visualStatus) {
            if (apiConfigManager.isTablet()) {
                showAlertDialog(act, DialogDetails.MessageType.INFORMATION, act.getString(R.string.dialog_title_cloud_blocked_enabled),
                        act.getString(R.string.dialog_message_cloud_blocked_enabled_tablet),
                        act.getString(R.string.ok), listener, null, null);
            } else {
                showAlertDialog(act, DialogDetails.MessageType.INFORMATION, act.getString(R.string.dialog_title_cloud_blocked_enabled),
                        act.getString(R.string.dialog_message_cloud_blocked_enabled),
                        act.getString(R.string.ok), listener, null, null);
            }
            return true;
        } else if (apiConfigManager.isDvAccountStatus4552() && !mNabUtil.isPrepaidAccount()) {
            SharedPreferences prefs = context.getSharedPreferences("ch_prefs",
                    Context.MODE_PRIVATE);
            // Clears this flag in "ch_prefs" before the government dialog is shown.
            prefs.edit().putBoolean("govtAccountHuxStatus", false).apply();
            showAlertDialog(act, DialogDetails.MessageType.INFORMATION, act.getString(R.string.govt_dialog_title_media_code_removed),
                    act.getString(R.string.govt_dialog_body_media_code_removed),
                    act.getString(R.string.ok), listener, null, null);
            return true;
        } else if (!mNabUtil.isPrepaidAccount() && !apiConfigManager.isDvAccountStatus4546()) {
            if (apiConfigManager.isTablet()) {
                showAlertDialog(act, DialogDetails.MessageType.INFORMATION, act.getString(R.string.dialog_title_media_code_removed),
                        getTextWithApplicationLabel(R.string.dialog_message_media_code_removed_tablet),
                        act.getString(R.string.ok), listener, null, null);
            } else {
                showAlertDialog(act, DialogDetails.MessageType.INFORMATION, act.getString(R.string.dialog_title_media_code_removed),
                        getTextWithApplicationLabel(R.string.dialog_message_media_code_removed),
                        act.getString(R.string.ok), listener, null, null);
            }
            return true;
        }

        return false;
    }

    /**
     * Convenience form that ignores the result and passes no click listener.
     */
    public void showDvAccountDisableDialog(Activity act) {
       showDvAccountDisableDialog(act, null);
    }

    public SharedPreferences getNabPreferences() {
        return context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Wraps the texts and listeners in DialogDetails, builds the dialog through the factory and
     * makes it impossible to dismiss by back press or outside touch. It then hands it to
     * postDismissOnUiThread with its owner activity. Returns the details, not the dialog.
     */
    public DialogDetails showAlertDialog(Activity act, DialogDetails.MessageType messageType, String title, String description, String positiveBtnText, OnClickListener okListener, String negativeButtonText, OnClickListener cancelListener) {
        DialogDetails details = new DialogDetails(act, title, description, positiveBtnText, okListener, negativeButtonText, cancelListener);
        Dialog dialog = dialogFactory.createDeprecatedDialog(details);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialogFactory.postDismissOnUiThread(dialog.getOwnerActivity(), dialog);
        return details;
    }

    /**
     * The contacts sync info popup of tablets. It is not shown while the given dialog is showing,
     * or once the user ticked "do not show again". Returns the dialog now current: the popup when
     * it was built, otherwise the given one.
     */
    public androidx.appcompat.app.AlertDialog showAlertDialog(Activity act, androidx.appcompat.app.AlertDialog dialog) {
        // The holder is shared with ShowDialogClickListener, so the listener sees the popup once
        // it is stored in the holder below.
        kotlin.jvm.internal.Ref.ObjectRef<androidx.appcompat.app.AlertDialog> dialogRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
        dialogRef.element = dialog;
        // A null act returns the given dialog unchanged. So does a given dialog that is still
        // showing.
        if (act != null && (dialog == null || !dialog.isShowing())) {
            SharedPreferences sharedPreferences = act.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
            if (sharedPreferences != null && !sharedPreferences.getBoolean("DO_NOT_SHOW_CONTACTS_POPUP", false)) {
                DialogDetails details = new DialogDetails(act, DialogDetails.MessageType.INFORMATION,
                        act.getString(R.string.wifi_dialog_title),
                        act.getString(R.string.contacts_sync_tablet_info),
                        act.getString(R.string.ok),
                        new ShowDialogClickListener(dialogFactory, act, dialogRef));
                View popupView = act.getLayoutInflater().inflate(R.layout.contact_sync_dialog, null);
                androidx.appcompat.app.AlertDialog popupDialog = DialogFactory.createDialog(details);
                dialogRef.element = popupDialog;
                popupDialog.setView(popupView);
                android.widget.CheckBox doNotShowBox = popupView.findViewById(R.id.commonux_checkbox);
                doNotShowBox.setText(act.getString(R.string.do_not_show_again));
                // The checkbox listener gets the same "ch_prefs" preferences that are read for
                // DO_NOT_SHOW_CONTACTS_POPUP above.
                doNotShowBox.setOnCheckedChangeListener(new ContactsPopupCheckListener(sharedPreferences));
                dialogFactory.showDialog(popupDialog.getOwnerActivity(), popupDialog);
            }
        }
        return dialogRef.element;
    }

    /**
     * Set to true by every call of showDvAccountDisableDialog.
     */
    public void setDvDisableDiaglogShown(boolean isShown) {
        getNabPreferences().edit().putBoolean("isDvDisableDiaglogShown", isShown).apply();
    }

    /**
     * False until setDvDisableDiaglogShown has stored a value.
     */
    public boolean getDvDisableDiaglogShown(Activity act) {
        return getNabPreferences().getBoolean("isDvDisableDiaglogShown", false);
    }

    /**
     * Returns 0 when no code has been stored, which matches none of the codes tested in
     * showDvAccountDisableDialog.
     */
    public int getDvAccountStatusCode(Activity act) {
        return getNabPreferences().getInt("dvAccountStatusCode", 0);
    }

    public boolean hasTheUserBeenLoggedOut() {
        return getNabPreferences().getBoolean("logout", false);
    }

    /**
     * Null from this lookup is what checkGoogleDialogNeedToShow treats as no account chosen.
     */
    public String getGEDGoogleAccount(Activity act) {
        return mNabUtil.getSessionManagerInstance(act).getString("ged_Account_Name");
    }

    public boolean isDeviceGED(Activity act) {
        return mNabUtil.getSessionManagerInstance(act).getBoolean("is_Device_GED");
    }

    /**
     * The message lists current quota, next quota, charge and period. The button slots are
     * crossed: the positive slot shows "change selection" and calls onClickNegative, while the
     * negative slot shows "upgrade" and calls onClickPositive.
     */
    public void showCloudTooSmallDialog(DataClassesInterfaces mDataClassesHandler, Activity context, final TwoButtonsDialogListener onDialogListener) {
        DataClassesData dataClassesData = mDataClassesHandler.getDataClassesData();
        Feature nextProduct = dataClassesData.getNextFeature();
        FormattedSize quota = dataClassesData.getQuota(nextProduct);
        FormattedSize currentQuota = dataClassesData.getCurrentQuota();

        String message = this.context.getString(R.string.dialog_cloud_too_small_message, currentQuota.toString(), quota.toString(), nextProduct.getCharge(), "MONTHLY".equalsIgnoreCase(nextProduct.getChargefrequency()) ? this.context.getString(R.string.dialog_cloud_too_small_message_month) : this.context.getString(R.string.dialog_cloud_too_small_message_year));

        UpgradeClickListener upgradeListener = new UpgradeClickListener(onDialogListener);
        ChangeSelectionClickListener changeSelectionListener = new ChangeSelectionClickListener(onDialogListener);

        showAlertDialog(context, DialogDetails.MessageType.INFORMATION, this.context.getString(R.string.dialog_cloud_too_small_title), getSpanString(message).toString(), this.context.getString(R.string.dialog_cloud_too_small_change_selection), changeSelectionListener, this.context.getString(R.string.dialog_cloud_too_small_upgrade), upgradeListener);
    }

    /**
     * Same crossing of slots as showCloudTooSmallDialog: the positive slot shows "No" and reports
     * negative, and the negative slot shows "Yes" and reports positive.
     */
    public void showConfirmUpgradeDialog(DataClassesInterfaces mDataClassesHandler, Activity context, final TwoButtonsDialogListener onDialogListener) {
        DataClassesData dataClassesData = mDataClassesHandler.getDataClassesData();
        Feature nextProduct = dataClassesData.getNextFeature();
        FormattedSize quota = dataClassesData.getQuota(nextProduct);
        String message = getQuotaString(quota, nextProduct);
        YesClickListener yesListener = new YesClickListener(onDialogListener);
        NoClickListener noListener = new NoClickListener(onDialogListener);

        showAlertDialog(context, DialogDetails.MessageType.INFORMATION, this.context.getString(R.string.dialog_cloud_confirm_upgrade_title), getSpanString(message).toString(), this.context.getString(R.string.no), noListener, this.context.getString(R.string.yes), yesListener);
    }

    /**
     * Inflates the account-list layout, sets the message, then runs
     * placeholderHelper.formatTextView on the view, so it works on the text already set. Buttons
     * are left to the caller.
     */
    public NabCustomAlertDialogBuilder createGoogleAccountListDialog(Activity act, String title, String message) {
        LayoutInflater li = act.getLayoutInflater();
        View view = li.inflate(R.layout.google_account_list_dialog, null, false);
        TextView desView = (TextView) view.findViewById(R.id.emailStaticText);
        desView.setText(message);
        placeholderHelper.formatTextView(desView);
        NabCustomAlertDialogBuilder alertBuilder = new NabCustomAlertDialogBuilder(act);
        alertBuilder.setView(view);
        alertBuilder.setTitle(title);
        return alertBuilder;
    }

    /**
     * With exactly one account the dialog is skipped and that account is passed straight to
     * onClickPositive.
     */
    public void showGoogleAccountDialog(Activity act, final GoogleTwoButtonDialogListener onDialogListener) {
        final ArrayList<String> accounts = androidAccountHelper.getGoogleAccountNames();
        if ((1 == accounts.size())) {
            onDialogListener.onClickPositive(accounts.isEmpty() ? null : accounts.get(0));
            return;
        }

        // With no accounts the body says none was found, no radio group is built, and only OK is
        // added, which reports null.
        final NabCustomAlertDialogBuilder startupDialog = createGoogleAccountListDialog(act,
                context.getResources().getString(R.string.contacts_sync), accounts.isEmpty() ? getTextWithApplicationLabel(R.string.no_google_account_on_device) : getTextWithApplicationLabel(R.string.google_accounts_list));
        RadioGroup radioGroup = null;
        if (!accounts.isEmpty()) {
            radioGroup = setGoogleAccountRadioButton(act, startupDialog, accounts);
        }
        final RadioGroup finalRadioGroup = radioGroup;
        startupDialog.setPositiveButton(context.getResources().getString(R.string.ok), (dialog, which) -> {
            dialogFactory.dismissOnUiThread(startupDialog.getOwnerActivity(), startupDialog);
            // Radio button ids equal list indexes (see setGoogleAccountRadioButton), so the
            // checked id indexes accounts directly.
            onDialogListener.onClickPositive(accounts.isEmpty() ? null : accounts.get(finalRadioGroup.getCheckedRadioButtonId()));
        });

        if (!accounts.isEmpty()) {
            startupDialog.setNegativeButton(context.getResources()
                    .getString(R.string.cancel), (dialog, which) -> {
                dialogFactory.dismissOnUiThread(startupDialog.getOwnerActivity(), startupDialog);
                onDialogListener.onClickNegative();
            });
        }
        // The dialog is handed to the factory with its owner activity through
        // postDismissOnUiThread, the same call showAlertDialog uses.
        dialogFactory.postDismissOnUiThread(startupDialog.getOwnerActivity(), startupDialog);
    }

    /**
     * Reuses the account-list layout with no radio buttons: OK reports positive and Back reports
     * negative. It is shown through the builder itself rather than the dialog factory.
     */
    public void showJustSoYouKnow(Activity act, final TwoButtonsDialogListener onDialogListener) {
        OkClickListener okListener = new OkClickListener(onDialogListener);
        BackClickListener backListener = new BackClickListener(onDialogListener);
        final NabCustomAlertDialogBuilder alertBuilder = createGoogleAccountListDialog(act,
                this.context.getString(R.string.wifi_dialog_title), placeholderHelper.formatResource(R.string.google_account_selection_cancel));
        alertBuilder.setPositiveButton(context.getString(R.string.ok), okListener);
        alertBuilder.setNegativeButton(context.getString(R.string.back), backListener);
        alertBuilder.show();
    }

    /**
     * Each button's id is its index in accounts. For three accounts the ids are 0, 1 and 2, and
     * check(0) leaves the first one selected. setChecked(true) on every button does not leave
     * several selected, because check(0) settles the group at the end.
     */
    RadioGroup setGoogleAccountRadioButton(Activity act, Dialog startupDialog, List<String> accounts) {
        RadioButton rdbtn;
        RadioGroup radioGroup = (RadioGroup) startupDialog.findViewById(R.id.radioGroup);
        for (int i = 0; i < accounts.size(); i++) {
            rdbtn = (RadioButton) act.getLayoutInflater().inflate(R.layout.singup_email_radio_button, radioGroup, false);
            rdbtn.setId(i);
            rdbtn.setText(accounts.get(i));
            rdbtn.setTextSize(14);
            rdbtn.setChecked(true);
            radioGroup.addView(rdbtn);
        }
        radioGroup.check(0);
        return radioGroup;
    }

    @SuppressLint("SimpleDateFormat")
    public String getDvAccountDeletePendingMonthAndDate(Context context, String info) {
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date deleteDate = simpleDateFormat.parse(info);
            calendar.setTime(deleteDate);
            int monthInt = calendar.get(Calendar.MONTH);
            String monthstring = context.getResources().getStringArray(R.array.month_names)[monthInt];
            return monthstring + " " + calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ArrayIndexOutOfBoundsException | ParseException e) {
            mLog.error(LOG_TAG, "ERROR in date formatting, date: %s", e, info);
            return null;
        }
    }

    /**
     * Converts the configured reminder interval in days to milliseconds. For example, 15 days ×
     * 86,400,000 = 1,296,000,000.
     */
    private long toMilliSeconds() {
        return apiConfigManager.getStoriesLocationReminderInterval() * ONE_DAY_IN_MILLISECONDS;
    }

    /**
     * True once the stored last-notification time plus the configured interval is strictly before
     * now. The interval comes from AppConfig, so it is not fixed at 15 days.
     */
    public boolean checkIf15DaysLimitCrossed() {
        long lastNotificationTime = storyPreferences.getValue();
        return lastNotificationTime + toMilliSeconds() < System.currentTimeMillis();
    }

    public boolean checkGoogleDialogNeedToShow(Activity act) {
        // True only for a device flagged as GED that has no Google account name stored in the
        // session.
        return isDeviceGED(act) && getGEDGoogleAccount(act) == null;
    }

    /**
     * Clears only the persisted key. The in-memory vztLoginFromTools field is left as it is.
     */
    public void removeVZTCredentialsFromPrefs() {
        SharedPreferences.Editor edit = getNabPreferences().edit();
        edit.remove("vzt_sign_in_from_tools");
        edit.apply();
    }

    public boolean isHomeScrFirstUse() {
        // True until "home_screen_ever_shown" has been stored as true.
        boolean isFirstUse = !getNabPreferences().getBoolean("home_screen_ever_shown", false);
        mLog.debug(LOG_TAG, "isFirstUse:%b", isFirstUse);
        return isFirstUse;
    }

    /**
     * Null when no indicator has been stored.
     */
    public String getLobIndicator() {
        SharedPreferences prefs = getNabPreferences();
        return prefs.getString(LOB_INDICATOR, null);
    }

    public boolean isVztLoginFromTools() {
        return vztLoginFromTools;
    }

    public void setVztLoginFromTools(boolean vztLoginFromTools) {
        this.vztLoginFromTools = vztLoginFromTools;
    }

    /**
     * Reads the stored dismiss count through indexOfStory and answers whether it has reached
     * MAXIMUM_NOTIFICATION_DISMISS_COUNT. For example, 2 gives true and 1 gives false.
     */
    public boolean locationReminderNotificationTapCount() {
        int count = storyPreferences.indexOfStory("NOTIFICATION_DISMISS_COUNT");
        return count >= MAXIMUM_NOTIFICATION_DISMISS_COUNT;
    }

    /**
     * Tests the FLAG_SYSTEM bit of this app's ApplicationInfo. A null context, a null package
     * manager or an unknown package name all give false; the last is also logged.
     */
    public boolean isAppInSystemSpace(Context mContext) {
        try {
            if (mContext != null && mContext.getPackageManager() != null) {
                ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                return appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            mLog.warn(LOG_TAG, "Invalid package name ", e);
        }
        return false;
    }

    /**
     * Deletes the direct children of the promo-cards directory and then the directory, ignoring
     * each delete's result. A plain file at that path is deleted too. File.delete fails on a
     * non-empty directory, so a child directory with contents is left, and so is the parent.
     */
    public void removeExistingPromoCards() {
        final CharSequence promoCardsPath = context.getFilesDir().getPath() + PROMO_FILE_PATH;
        File f = fileFactory.getFile((String) promoCardsPath);
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (File promoFile : files) {
                    promoFile.delete();
                }
            }
            f.delete();
        }
    }
}
