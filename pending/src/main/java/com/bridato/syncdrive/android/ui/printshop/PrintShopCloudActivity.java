/*
 * Receives images shared into the app by a send or send-multiple intent, scans them, uploads those
 * not yet in the cloud, and then hands every scanned item to the print-shop flow. Control runs
 * from onCreate (through a permission round trip if needed) to initiateScanningProcess, then
 * onSuccess(ScanResult), then uploadScannedItemsIfNeeded. From there it goes either straight to
 * launchPrintPhotoShop or through CloudPrintShopUploader. A successful upload starts a metadata
 * sync, and when that sync resumes, GetUploadMetadataTask runs. The URI, all-items and upload
 * lists, plus the visibility, upload-success, new-session and launched-from-task flags, are shared
 * by these callbacks and the lifecycle methods. While the activity is hidden, progress and errors
 * are also posted as notifications.
 */
package com.bridato.syncdrive.android.ui.printshop;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.sync.SyncStateListener;
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler;
import com.bridato.syncdrive.android.ui.customViews.FontButtonView;
import com.bridato.syncdrive.android.ui.gui.activities.WifiPausedStatusText;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionActivity;
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.AnalyticsSessionManager;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.printservice.util.PrintServiceUtil;
import com.bridato.syncdrive.android.ui.printshop.builder.PrintShopBuilder;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.CloudAppUploadAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Provider;

public class PrintShopCloudActivity extends AppCompatActivity implements ScanResultCallback,
        ActionListener, CloudPrintShopUploader.UploadCallback, SyncStateListener, View.OnClickListener
{
    private static final long SYNC_START_TIMEOUT = 3000L;
    private static final String LOG_TAG = PrintShopCloudActivity.class.getSimpleName();
    /**
     * Request code for the permission round trip; onCreate and onActivityResult use the same value
     * 201 as a literal.
     */
    static final int PRINT_SHOP_ACT_RES = 201;
    /**
     * Items from the current scan that still need uploading. uploadScannedItemsIfNeeded fills it,
     * and it is bound to the adapter and handed to the uploader. Only accepting a new session
     * clears it.
     */
    private ArrayList<DescriptionItem> uploadItems = new ArrayList();
    /**
     * Every scanned item that has a description, uploaded or not; the print shop receives this
     * list and the analytics photo count measures it.
     */
    private ArrayList<DescriptionItem> lisofAllItems = new ArrayList();
    /**
     * URIs of the current session, read from the launch intent and replaced when a new session is
     * accepted; onNewIntent compares incoming URIs against it.
     */
    private ArrayList<Uri> listUrils = new ArrayList();
    /**
     * Set to true by GetUploadMetadataTask after it opens the print shop itself, so the following
     * onResume does not open it again; reset to false at the start of each task run.
     */
    private AtomicBoolean isPrintShopLaunchedFromTask = new AtomicBoolean(false);
    private CloudPrintShopUploader mCloudPrintShopUploader;
    private ProgressBar progressBar;
    private ListView mListView;
    PrintItemAdapter adapter;
    CloudPrintScanner cloudPrintScanner;
    ContentScannerFactory contentScannerFactory;
    private CloudPrintScanner.ScanResult scanResult;
    SyncRequestHandler.SyncRequestHandlerFactory vaultSyncRequestFactory;
    private SyncRequestHandler vaultSyncRequest;
    private TextView cloudTextView;
    GetUploadMetadataTask getUploadMetadataTask;
    WifiPausedStatusText uploadStatusActivityUtils;
    /**
     * True between onStart and onStop; the visibility-gated notifications are only posted while it
     * is false.
     */
    private boolean isVisible;
    /**
     * Set when the metadata sync resumes after an upload. It gates the print-shop launch in
     * onResume and in the new-session No button, and it keeps onDestroy from cancelling the
     * uploader.
     */
    private boolean isUploadSuccess;
    /**
     * True while a new-session dialog raised by onNewIntent is unanswered; automatic print-shop
     * launches wait until Yes or No clears it.
     */
    private boolean isNewSessionStarted;
    CloudAppNabUtil mNabUtil;
    Handler handler;
    CloudAppUploadAction uploadFileActionHelper;
    NotificationManager notificationManager;
    ActivityLauncher activityLauncher;
    NabUiUtils nabUiUtils;
    FormatUtils converter;
    Logger log;
    AlertDialog cancelDialog;
    AlertDialog alertDialog;
    private AlertDialog newSessionDialog;
    AlertDialogBuilderFactory alertDialogBuilderFactory;
    AppUpdateHandler appUpdateHandler;
    AuthTokenStorage authenticationStorage;
    AnalyticsService analyticsService;
    AnalyticsSessionManager analyticsSessionManager;
    DialogFactory dialogFactory;
    ResourceFormatter placeholderHelper;
    PrintServiceUtil mPrintServiceUtil;
    Provider<FeatureManager> featureManagerProvider;
    AppFeedbackManager appFeedbackManager;
    DispatcherProvider contextPool;
    PermissionRequestManager mPermissionManager;
    AppConfig apiConfigManager;

    /**
     * Scan failure: shows the blocking error dialog, whose OK finishes the activity.
     */
    public void onError(Throwable throwable) {
        this.disPlayErrorWarningDialog(R.string.error_while_scanning);
    }

    @Override
    public void onSuccess(CloudPrintScanner.ScanResult scanResult) {
        // Kept because uploadScannedItemsIfNeeded may run later, from the non-printable dialog's
        // OK or from a notification action.
        this.scanResult = scanResult;
        this.showProgressBar(false);
        // Example: a scan reporting 2 non-printable items goes to handleNonPrintableItems; one
        // reporting 0 goes straight to the upload step.
        if (this.hasNonPrintableItems()) {
            this.handleNonPrintableItems();
        } else {
            this.uploadScannedItemsIfNeeded();
        }

    }

    @Override
    public void onError() {
        // Uploader failure callback: the same blocking error dialog, ending the activity once
        // dismissed.
        this.disPlayErrorWarningDialog(R.string.error_in_the_overall_process);
    }

    @Override
    public void onSuccess() {
        this.appFeedbackManager.onEvent("MANUAL_UPLOAD_MEDIA");
        // A metadata sync must start before the print shop can open. Its onSyncResumed callback
        // continues the flow, while onSyncPaused and onSyncFinished end in the error dialog.
        if (this.requestMetaDataSync()) {
            if (!this.isVisible()) {
                this.notificationManager.showNotification(6696977);
            }

            // The progress bar stays up until GetUploadMetadataTask or onResume opens the print
            // shop, both of which hide it.
            this.showProgressBar(true);
        } else {
            this.disPlayErrorWarningDialog(R.string.error_in_the_overall_process);
        }

    }

    private void handleNonPrintableItems() {
        // With non-printable items and an empty item list, the error dialog ends the flow;
        // otherwise the user is asked whether to continue with the rest.
        if (this.scanResult.getItems().isEmpty()) {
            this.disPlayErrorWarningDialog(R.string.print_shop_icon_no_printable_icons);
        } else {
            this.displayNonPrintableWarningDialog();
        }

    }

    private boolean hasNonPrintableItems() {
        return this.scanResult.getNonPrintableCount() > 0;
    }

    /**
     * True when the upload list is empty, meaning nothing needs uploading; uploadItemsIfNeeded
     * then skips the uploader entirely.
     */
    private boolean haveItemsToUpload() {
        return this.getUploadList().isEmpty();
    }

    // Static entry points used by the dialog button listeners.
    public static void onNonPrintableOkClicked(PrintShopCloudActivity activity, DialogInterface dialog, int which) {
        activity.handleNonPrintableOk(dialog, which);
    }

    public static void onCancelDialogNoClicked(PrintShopCloudActivity activity, View view) {
        activity.handleCancelDialogNo(view);
    }

    public static void onCancelDialogYesClicked(PrintShopCloudActivity activity, View view) {
        activity.handleCancelDialogYes(view);
    }

    public static void onNonPrintableCancelClicked(PrintShopCloudActivity activity, DialogInterface dialog, int which) {
        activity.handleNonPrintableCancel(dialog, which);
    }

    /**
     * OK on the error dialog dismisses it and ends the activity.
     */
    private void handleErrorDialogOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.finish();
    }

    /**
     * No on the new-session dialog keeps the current session. If its upload already succeeded, the
     * print shop opens now, because onResume skipped it while isNewSessionStarted was true.
     */
    private void handleNewSessionDeclined(View view) {
        this.isNewSessionStarted = false;
        this.dialogFactory.dismissDialog(this.newSessionDialog.getOwnerActivity(), this.newSessionDialog);
        if (this.isUploadSuccess()) {
            this.launchPrintPhotoShop();
        }

    }

    /**
     * Confirming exit posts the cancel notification before finishing; onDestroy then cancels an
     * upload that is still running.
     */
    private void handleCancelDialogYes(View view) {
        this.showCancelNotification();
        this.dialogFactory.dismissDialog(this.cancelDialog.getOwnerActivity(), this.cancelDialog);
        this.finish();
    }

    private void handleCancelDialogNo(View view) {
        this.dialogFactory.dismissDialog(this.cancelDialog.getOwnerActivity(), this.cancelDialog);
    }

    /**
     * Continues with the scanned items despite the non-printable warning.
     */
    private void handleNonPrintableOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.uploadScannedItemsIfNeeded();
    }

    /**
     * Declining the warning ends the activity without uploading anything.
     */
    private void handleNonPrintableCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.finish();
    }

    public static void onErrorDialogOkClicked(PrintShopCloudActivity activity, DialogInterface dialog, int which) {
        activity.handleErrorDialogOk(dialog, which);
    }

    public static void onNewSessionDeclined(PrintShopCloudActivity activity, View view) {
        activity.handleNewSessionDeclined(view);
    }

    /**
     * Gives GetUploadMetadataTask access to the launched-from-task flag.
     */
    static AtomicBoolean getPrintShopLaunchedFromTask(PrintShopCloudActivity activity) {
        return activity.isPrintShopLaunchedFromTask;
    }

    static void setMetadataForUploadedItemsFromActivity(PrintShopCloudActivity activity, List items) {
        activity.setMetadataForUploadedItems(items);
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Does nothing when no scan has run, since cloudPrintScanner is only assigned in
     * initiateScanningProcess.
     */
    private void setMetadataForUploadedItems(List<DescriptionItem> items) {
        if (this.cloudPrintScanner != null) {
            this.cloudPrintScanner.updateMetadata(items);
        }

    }

    private void showCloudTextView(boolean visible) {
        TextView uploadCloudText = this.getUploadCloudText();
        byte visibility;
        if (visible) {
            // 0 and 8 are View.VISIBLE and View.GONE, so hiding removes the text from the layout
            // rather than leaving a blank gap.
            visibility = 0;
        } else {
            visibility = 8;
        }

        uploadCloudText.setVisibility(visibility);
    }

    private void showWarningPartialPrintNotification() {
        // Only posted while hidden; displayNonPrintableWarningDialog shows its dialog in either
        // case.
        if (!this.isVisible) {
            this.notificationManager.showNotification(6696980);
        }

    }

    /**
     * Binds the adapter to uploadItems before the uploader starts, so the progress callbacks can
     * refresh the list. A new CloudPrintShopUploader is built on each call, with this activity as
     * both its action listener and its upload callback.
     */
    private void startUpload() {
        this.showCloudTextView(true);
        this.initializeAdapter();
        this.getListView().setAdapter(this.adapter);
        this.upDateAdapter();
        this.isNewSessionStarted = false;
        this.mCloudPrintShopUploader = this.createUplaoder();
        this.mCloudPrintShopUploader.start();
        this.updateNotificationProgress();
    }

    /**
     * Records under the key back_user in the NAB preferences that the user left while an upload
     * was still running; only onDestroy calls it.
     */
    private void updateUserCancelStatus() {
        SharedPreferences preferences = this.mNabUtil.getNabPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("back_user", true);
        editor.apply();
    }

    /**
     * Failed upload actions end in the error dialog; every action callback here returns false.
     */
    @Override
    public boolean actionError(ActionFilter action) {
        this.disPlayErrorWarningDialog(R.string.error_while_uploading);
        return false;
    }

    @Override
    public boolean actionPerformed(ActionFilter action) {
        // Refreshes the progress notification, which is posted only while hidden, and redraws the
        // list so item states stay current.
        this.updateNotificationProgress();
        this.upDateAdapter();
        return false;
    }

    @Override
    public void actionProgress(ActionFilter action, int progress) {
        this.updateNotificationProgress();
        this.upDateAdapter();
    }

    /**
     * requestMetaDataSync stores only a sync that actually started, so null here means there is
     * nothing to cancel.
     */
    public void cancelSyncRequest() {
        if (this.vaultSyncRequest != null) {
            this.vaultSyncRequest.cancel();
        }

    }

    protected CloudPrintShopUploader createUplaoder() {
        // Passes the live upload list, not a copy, together with this activity as listener and
        // callback.
        return new CloudPrintShopUploader(this.uploadFileActionHelper, this, this.handler, this.getUploadList(), this);
    }

    /**
     * Blocking error dialog: it is not cancelable, so OK is the only way out and it finishes the
     * activity. A notification is posted too when the activity is hidden. Each call replaces the
     * alertDialog reference.
     */
    void disPlayErrorWarningDialog(int messageResId) {
        this.showErrorNotification(messageResId);
        DialogDetails details = new DialogDetails(this, this.getString(R.string.error_dialog_title), this.placeholderHelper.resolveString(messageResId), this.getString(R.string.ok), (dialog, which) -> onErrorDialogOkClicked(this, dialog, which));
        this.dialogFactory.getClass();
        this.alertDialog = DialogFactory.createDialog(details);
        this.alertDialog.setCancelable(false);
        this.dialogFactory.showDialog(this.alertDialog.getOwnerActivity(), this.alertDialog);
    }

    /**
     * Offered when a share with different URIs arrives while a session is already open.
     */
    void disPlayNewSessionDialog(ArrayList<Uri> uris) {
        this.alertDialogBuilderFactory.getClass();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.commonux_theme_auth_dialog);
        View dialogView = this.getLayoutInflater().inflate(R.layout.print_sdhop_new_session_layout, null);
        builder.setView(dialogView);
        FontButtonView yesButton = (FontButtonView)dialogView.findViewById(R.id.btn_yes);
        FontButtonView noButton = (FontButtonView)dialogView.findViewById(R.id.btn_no);
        this.newSessionDialog = builder.create();
        this.newSessionDialog.setOwnerActivity(this);
        this.dialogFactory.showDialog(this.newSessionDialog.getOwnerActivity(), this.newSessionDialog);
        // Yes abandons the current session: a running uploader is cancelled and all three lists
        // are cleared before the new URIs are copied in, so the new scan starts from empty lists.
        yesButton.setOnClickListener((view) -> {
            this.isNewSessionStarted = false;
            if (this.getCloudPrintShopUploader() != null && this.getCloudPrintShopUploader().isRunning()) {
                this.getCloudPrintShopUploader().cancel();
            }

            this.newSessionDialog.dismiss();
            this.listUrils.clear();
            this.uploadItems.clear();
            this.lisofAllItems.clear();
            this.listUrils.addAll(uris);
            this.initiateScanningProcess();
        });
        noButton.setOnClickListener((view) -> onNewSessionDeclined(this, view));
    }

    /**
     * Exit confirmation used by both the back button and the cancel menu item. Its Yes button
     * finishes the activity and its No button only closes the dialog.
     */
    void disPlayWarningDialog() {
        this.alertDialogBuilderFactory.getClass();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.commonux_theme_auth_dialog);
        View dialogView = this.getLayoutInflater().inflate(R.layout.printshopcustomdialog, null);
        ((TextView)dialogView.findViewById(R.id.dialog_message)).setText(this.placeholderHelper.resolveString(R.string.cloud_exit_message));
        builder.setView(dialogView);
        FontButtonView cancelButton = (FontButtonView)dialogView.findViewById(R.id.btn_cancel);
        FontButtonView noButton = (FontButtonView)dialogView.findViewById(R.id.btn_no);
        this.cancelDialog = builder.create();
        this.cancelDialog.setOwnerActivity(this);
        this.dialogFactory.showDialog(this.cancelDialog.getOwnerActivity(), this.cancelDialog);
        cancelButton.setOnClickListener((view) -> onCancelDialogYesClicked(this, view));
        noButton.setOnClickListener((view) -> onCancelDialogNoClicked(this, view));
    }

    /**
     * Closes the exit and alert dialogs if they were ever created; called before finishing or
     * continuing from a notification action, and in onDestroy.
     */
    protected void dismissDialogs() {
        if (this.cancelDialog != null) {
            this.dialogFactory.dismissDialog(this.cancelDialog.getOwnerActivity(), this.cancelDialog);
        }

        if (this.alertDialog != null) {
            this.dialogFactory.dismissDialog(this.alertDialog.getOwnerActivity(), this.alertDialog);
        }

    }

    /**
     * Not cancelable, so the user must choose OK to upload and print the scanned items or Cancel
     * to finish; a notification is posted too when hidden.
     */
    public void displayNonPrintableWarningDialog() {
        this.showWarningPartialPrintNotification();
        DialogDetails details = new DialogDetails(this, this.getString(R.string.warning), this.getString(R.string.print_shop_icon_non_printable_items), this.getString(R.string.ok), (dialog, which) -> onNonPrintableOkClicked(this, dialog, which), this.getString(R.string.cancel), (dialog, which) -> onNonPrintableCancelClicked(this, dialog, which));
        this.dialogFactory.getClass();
        this.alertDialog = DialogFactory.createDialog(details);
        this.alertDialog.setCancelable(false);
        this.dialogFactory.showDialog(this.alertDialog.getOwnerActivity(), this.alertDialog);
    }

    public PrintItemAdapter getAdapter() {
        return this.adapter;
    }

    CloudPrintShopUploader getCloudPrintShopUploader() {
        return this.mCloudPrintShopUploader;
    }

    public List<DescriptionItem> getListOfAllDescriptionItems() {
        return this.lisofAllItems;
    }

    /**
     * Only ACTION_SEND (one EXTRA_STREAM URI) and ACTION_SEND_MULTIPLE (a list of them) are read,
     * compared case-insensitively. Any other action or a missing extra yields an empty list, which
     * makes initiateScanningProcess finish the activity.
     */
    public ArrayList<Uri> getListUriFromInent(Intent intent) {
        ArrayList<Uri> uris = new ArrayList();
        if ("android.intent.action.SEND".equalsIgnoreCase(intent.getAction())) {
            Uri stream = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
            if (stream != null) {
                uris.add(stream);
            }
        } else if ("android.intent.action.SEND_MULTIPLE".equalsIgnoreCase(intent.getAction())) {
            ArrayList<Uri> streams = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
            if (streams != null) {
                uris.addAll(streams);
            }
        }

        return uris;
    }

    public ListView getListView() {
        return this.mListView;
    }

    public ProgressBar getProgressBar() {
        return this.progressBar;
    }

    TextView getUploadCloudText() {
        return this.cloudTextView;
    }

    public List<DescriptionItem> getUploadList() {
        return this.uploadItems;
    }

    /**
     * Runs super.onCreate through onSuperCreate, then looks up this app's own package info; a
     * NameNotFoundException from that lookup is logged, not thrown.
     */
    protected void initOnSuperCreate(Bundle savedInstanceState) {
        try {
            this.onSuperCreate(savedInstanceState);
            this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            this.log.error(LOG_TAG, "Exception while calling onSuperCreate method - ", e);
        }

    }

    /**
     * Expects adapter to be set already; it shows uploadItems, the same list the uploader
     * receives.
     */
    protected void initializeAdapter() {
        this.adapter.setItems(this.uploadItems);
        this.adapter.setConverter(this.converter);
    }

    /**
     * Each scan gets a new scanner, kept so metadata can be updated after upload; the task reports
     * back through onSuccess or onError on this activity.
     */
    public void initiateScanningProcess() {
        if (!this.listUrils.isEmpty()) {
            this.showProgressBar(true);
            CloudPrintScanner scanner = this.contentScannerFactory.create();
            this.cloudPrintScanner = scanner;
            (new ContentScanTask(this.contextPool, this.listUrils, scanner, this)).execute();
        } else {
            // Nothing was shared, so the activity just closes.
            this.finish();
        }

    }

    public boolean isNewSessionStarted() {
        return this.isNewSessionStarted;
    }

    public boolean isUploadSuccess() {
        return this.isUploadSuccess;
    }

    public boolean isVisible() {
        return this.isVisible;
    }

    /**
     * Hands every scanned item, not only the uploaded ones, to the print service, using the
     * GALLERY query and the item count. Example: 3 shared photos with 1 needing upload still open
     * the print shop with 3 items.
     */
    public void launchPrintPhotoShop() {
        this.log.debug(LOG_TAG, "launchPrintPhotoShop()");
        this.showProgressBar(false);
        this.tagAnalyticsforPrintShopCloud();
        PrintServiceUtil mPrintServiceUtil = this.mPrintServiceUtil;
        PrintShopBuilder builder = new PrintShopBuilder();
        builder.setActivity(this);
        CloudAppListQueryDtoImpl queryDto = new CloudAppListQueryDtoImpl("GALLERY");
        builder.setQueryDto(queryDto);
        builder.setItems(this.getListOfAllDescriptionItems());
        builder.setSource("Native Share");
        builder.setItemCount(this.getListOfAllDescriptionItems().size());
        mPrintServiceUtil.launchPrintShop(builder.build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from PermissionActivity: scanning starts whatever the result code; with no URIs
        // it simply finishes.
        if (201 == requestCode) {
            this.initiateScanningProcess();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; the user must confirm in the exit dialog.
        this.disPlayWarningDialog();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel_menu_text) {
            this.disPlayWarningDialog();
        }

    }

    @Override
    public void onSyncResumed() {
        // The sync resumed after an upload, so the upload counts as successful. A task then
        // refreshes metadata for the uploaded items before opening the print shop.
        this.isUploadSuccess = true;
        this.getUploadMetadataTask = new GetUploadMetadataTask(this.contextPool);
        this.getUploadMetadataTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before any view work below.
        this.initOnSuperCreate(savedInstanceState);
        androidx.collection.c.q(this);
        // The share flow runs only when the account is provisioned, access is neither blocked nor
        // restricted, no authentication is required and no app update is pending. Otherwise the
        // main app is launched and this activity closes.
        if (this.mNabUtil.isStateProvisioned() && !this.apiConfigManager.isAccessBlocked() && !this.apiConfigManager.isAccessRestricted() && !this.authenticationStorage.isAuthenticationRequired() && !this.appUpdateHandler.isUpdateEnabled()) {
            this.appFeedbackManager.onEvent("CLOUD_APP_INTERACTIONS");
            this.setContentView(R.layout.cloud_print_shop_icon_activity);
            ActionBar supportActionBar = this.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setElevation(1.0F);
            }

            this.progressBar = (ProgressBar)this.findViewById(R.id.cloud_progress);
            this.cloudTextView = (TextView)this.findViewById(R.id.verizon_cloud_text);
            this.cloudTextView.setText(this.placeholderHelper.resolveString(R.string.print_shop_upload_text));
            this.mListView = (ListView)this.findViewById(R.id.list);
            this.listUrils = this.getListUriFromInent(this.getIntent());
            // The upload text stays hidden until startUpload shows it.
            this.showCloudTextView(false);
            PermissionRequestManager permissionManager = this.mPermissionManager;
            // With missing permissions the user goes to PermissionActivity first, and scanning
            // resumes in onActivityResult.
            if (!permissionManager.checkPermissions(this, permissionManager.getRequiredPermissions())) {
                this.startActivityForResult(new Intent(this, PermissionActivity.class), 201);
            } else {
                this.initiateScanningProcess();
            }
        } else {
            this.activityLauncher.launchApp(this);
            this.finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cancel item uses a custom action view, so the click listener goes on its text view;
        // onClick matches that view's id.
        this.getMenuInflater().inflate(R.menu.print_cloud_shop_menu, menu);
        ((FontTextView)menu.findItem(R.id.cancel_action).getActionView()
                .findViewById(R.id.cancel_menu_text)).setOnClickListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The sync request is cancelled on every destroy. The uploader is cancelled only if the
        // upload has not yet succeeded and it is still running, and in that case the user's exit
        // is also recorded.
        this.onSuperDestroy();
        this.cancelSyncRequest();
        if (this.getCloudPrintShopUploader() != null && !this.isUploadSuccess() && this.getCloudPrintShopUploader().isRunning()) {
            this.getCloudPrintShopUploader().cancel();
            this.updateUserCancelStatus();
        }

        this.dismissDialogs();
        this.getUploadMetadataTask = null;
    }

    @Override
    public void onSyncPaused() {
        this.disPlayErrorWarningDialog(R.string.error_in_the_overall_process);
    }

    @Override
    public void onItemStateChanged(List<DescriptionItem> items) {
        this.updateNotificationProgress();
        this.upDateAdapter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ArrayList<Uri> uris = this.getListUriFromInent(intent);
        // List equality depends on order, so the same two URIs shared in reverse order count as a
        // new session. An empty list or identical URIs leave the current session alone.
        if (uris.isEmpty() || this.listUrils.equals(uris)) {
            this.isNewSessionStarted = false;
        } else {
            this.isNewSessionStarted = true;
            this.disPlayNewSessionDialog(uris);
        }

        this.notificationManager.getClass();
        // Action id 6696961 takes the same path as OK on the non-printable dialog, and 6696962 the
        // same as its Cancel. Both first cancel notification 6696960 and close open dialogs.
        int actionId = NotificationManager.getNotifyActionId(intent);
        if (6696961 == actionId) {
            this.notificationManager.cancelNotification(6696960);
            this.dismissDialogs();
            this.uploadScannedItemsIfNeeded();
        } else if (6696962 == actionId) {
            this.notificationManager.cancelNotification(6696960);
            this.dismissDialogs();
            this.finish();
        }

    }

    @Override
    protected void onPause() {
        this.superOnPause();
        if (this.featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            this.analyticsSessionManager.getClass();
        }

    }

    void onPrintSuperStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        this.superOnResume();
        String tag = LOG_TAG;
        boolean uploadSuccess = this.isUploadSuccess();
        boolean newSessionStarted = this.isNewSessionStarted();
        boolean launchedFromTask = this.isPrintShopLaunchedFromTask.get();
        // Logs the three flags that decide whether the print shop opens below.
        this.log.debug(tag, "onResume(), isUploadSuccess(): %b, isNewSessionStarted(): %b, isPrintShopLaunchedFromTask: %b", uploadSuccess, newSessionStarted, launchedFromTask);
        if (this.featureManagerProvider.get().isFeatureEnabled("localyticsEnabled")) {
            AnalyticsSessionManager analyticsSessionManager = this.analyticsSessionManager;
            this.getIntent();
            analyticsSessionManager.getClass();
        }

        // Opens the print shop when coming back to a session whose upload succeeded, unless a
        // new-session choice is pending or GetUploadMetadataTask already opened it.
        if (this.isUploadSuccess() && !this.isNewSessionStarted() && !this.isPrintShopLaunchedFromTask.get()) {
            this.launchPrintPhotoShop();
            this.notificationManager.cancelNotification(6696960);
        }

    }

    @Override
    protected void onStart() {
        this.onSuperStart();
        // Set before anything else runs, so notifications stop while the activity is on screen;
        // the notification with id 6696960 is cleared as well.
        this.isVisible = true;
        this.notificationManager.cancelNotification(6696960);
    }

    @Override
    public void onSyncFinished() {
        // A sync that finishes, like one that pauses, ends in the error dialog; only onSyncResumed
        // continues the flow.
        this.disPlayErrorWarningDialog(R.string.error_in_the_overall_process);
    }

    @Override
    protected void onStop() {
        this.onPrintSuperStop();
        // Cleared before updateNotificationProgress, which posts only while hidden, so leaving
        // mid-upload shows the progress notification at once.
        this.isVisible = false;
        if (this.getCloudPrintShopUploader() != null && this.getCloudPrintShopUploader().isRunning()) {
            this.updateNotificationProgress();
        }

    }

    void onSuperCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void onSuperDestroy() {
        super.onDestroy();
    }

    void onSuperStart() {
        super.onStart();
    }

    /**
     * The handler is kept only if requestSync actually started it; otherwise false makes the
     * caller show the error dialog. The factory receives 3000, the same value as
     * SYNC_START_TIMEOUT.
     */
    public boolean requestMetaDataSync() {
        SyncRequestHandler syncRequest = this.vaultSyncRequestFactory.create(this, 3000L);
        syncRequest.requestSync();
        if (syncRequest.isStarted()) {
            this.vaultSyncRequest = syncRequest;
            return true;
        }
        return false;
    }

    public void setAdapter(PrintItemAdapter adapter) {
        this.adapter = adapter;
    }

    void showCancelNotification() {
        // Uses the uploader's cancel text when an uploader exists; otherwise the notification is
        // posted with null text.
        String text = null;
        if (this.getCloudPrintShopUploader() != null) {
            text = this.getCloudPrintShopUploader().getCancelNotificationText();
        }

        this.notificationManager.showNotification(6696978, text);
    }

    void showErrorNotification(int messageResId) {
        if (!this.isVisible) {
            this.notificationManager.showNotification(6696979, this.getString(messageResId));
        }

    }

    /**
     * Same VISIBLE/GONE mapping as showCloudTextView.
     */
    void showProgressBar(boolean visible) {
        ProgressBar progressBar = this.getProgressBar();
        byte visibility;
        if (!visible) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        progressBar.setVisibility(visibility);
    }

    void superOnPause() {
        super.onPause();
    }

    public void superOnResume() {
        super.onResume();
    }

    void tagAnalyticsforPrintShopCloud() {
        HashMap attributes = new HashMap();
        // Counts all scanned items. For example, 4 shared photos give Number of Photos = 4 even if
        // only 1 needed upload.
        String photoCount = String.valueOf(this.lisofAllItems.size());
        attributes.put("Number of Photos", photoCount);
        this.analyticsService.tagEvent(R.string.event_print_shop_items_shared, attributes);
    }

    public void upDateAdapter() {
        if (this.getAdapter() != null) {
            this.getAdapter().notifyDataSetChanged();
        }

    }

    void updateNotificationProgress() {
        // Posts only while hidden and once an uploader exists, using its current progress and max
        // plus the status text.
        if (!this.isVisible() && this.getCloudPrintShopUploader() != null) {
            this.notificationManager.showNotification(6696976, null, this.getCloudPrintShopUploader().getProgress(), this.getCloudPrintShopUploader().getMax(), this.uploadStatusActivityUtils.getStatusText());
        }

    }

    /**
     * Example: if every scanned item is already uploaded, the print shop opens at once; if even
     * one is not, the upload runs first.
     */
    protected void uploadItemsIfNeeded() {
        if (this.haveItemsToUpload()) {
            this.launchPrintPhotoShop();
        } else {
            this.startUpload();
        }

    }

    public void uploadScannedItemsIfNeeded() {
        // Items without a description are skipped. Example: 3 scanned items, one without a
        // description and one already uploaded, give 2 entries in lisofAllItems and 1 in
        // uploadItems.
        Iterator iterator = this.scanResult.getItems().iterator();

        while(iterator.hasNext()) {
            ScannedItem scannedItem = (ScannedItem)iterator.next();
            DescriptionItem item = scannedItem.getDescriptionItem();
            if (item != null) {
                this.lisofAllItems.add(scannedItem.getDescriptionItem());
                // Only items not yet in the cloud are queued for manual upload.
                if (!scannedItem.isUploaded()) {
                    item.setBackup(true);
                    item.setManualUpload(true);
                    this.uploadItems.add(scannedItem.getDescriptionItem());
                }
            }
        }

        this.uploadItemsIfNeeded();
    }

    /**
     * Runs after the sync resumes. Its background step resets the launched flag and updates
     * scanner metadata for the uploaded items. Its post step opens the print shop only if the
     * activity is visible and no new session is pending; otherwise onResume does it.
     */
    protected final class GetUploadMetadataTask extends BackgroundTask {
        public GetUploadMetadataTask(@NonNull DispatcherProvider contextPool) {
            super(contextPool);
        }

        @Override
        public final Object doInBackground() {
            // Reset first so that if the post step does not launch, the next onResume will.
            PrintShopCloudActivity.getPrintShopLaunchedFromTask(PrintShopCloudActivity.this).set(false);
            List uploadList = PrintShopCloudActivity.this.getUploadList();
            if (!uploadList.isEmpty()) {
                PrintShopCloudActivity.setMetadataForUploadedItemsFromActivity(PrintShopCloudActivity.this, uploadList);
            }

            // The result carries no meaning; onPostExecute ignores it.
            return Boolean.FALSE;
        }

        @Override
        public final void onPostExecute(Object result) {
            Logger log = PrintShopCloudActivity.this.log;
            String tag = PrintShopCloudActivity.getLogTag();
            Object[] args = new Object[2];
            args[0] = PrintShopCloudActivity.this.isVisible();
            args[1] = PrintShopCloudActivity.this.isNewSessionStarted();
            log.debug(tag, "GetUploadMetadataTask.onPostExecute(), isVisible(): %b, isNewSessionStarted(): %b", args);
            if (PrintShopCloudActivity.this.isVisible() && !PrintShopCloudActivity.this.isNewSessionStarted()) {
                PrintShopCloudActivity.this.showProgressBar(false);
                PrintShopCloudActivity.this.launchPrintPhotoShop();
                // Marks the launch so the onResume that follows the print shop's return does not
                // open it a second time.
                PrintShopCloudActivity.getPrintShopLaunchedFromTask(PrintShopCloudActivity.this).set(true);
            }

        }
    }
}
