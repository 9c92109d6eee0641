/*
 * Runs the restore screen: the user picks photos, videos, music, documents, messages and call
 * logs, sees a size estimate for each and the free space left, and then starts a restore task.
 * onCreateView inflates the view and fills it through updateRestoreActionView, and clicks and
 * refreshUi refill it later through UiRefreshTask. startRestore is reached from the menu item or
 * from CanRestoreObserver. It checks for running transfers, logs analytics and checks the network,
 * then goes through the mobile-data and default-SMS screens (request codes 49182 and 49183,
 * resumed in onActivityResult) before triggerRestoreTask runs the task and closes the activity.
 * The restoreEnabled, mobileDataAccepted, networkType and the two permission flags carry state
 * between these steps.
 */
package com.minonia.android.features.restore.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.h;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.gui.activities.RoamingActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.restore.RestoreTimeRangePlanner;
import com.minonia.android.features.restore.activities.RestoreActivity;
import com.minonia.android.features.restore.model.MediaRestoreScanState;
import com.minonia.android.features.restore.widget.RestoreActionView;
import com.minonia.android.messaging.DefaultSmsAppManager;
import com.minonia.android.messaging.ui.RestoreSetDefaultSmsAppQuestionActivity;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.FormattedSize;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreStats;
import com.minonia.android.features.restore.RestoreTimeRangeType;
import com.minonia.mobilecomponents.android.restore.RestoreTask;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BundleUtils;

public class RestoreFragment extends BaseInjectableFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, View.OnTouchListener {

    /**
     * A host activity that implements this is told with action 1 each time startRestore gets past
     * the in-progress warnings.
     */
    public interface RestoreButtonListener {
        void onRestoreButtonClick(int restoreAction);
    }

    /**
     * Rebuilds the restore view only while that view exists and the fragment is attached and not
     * being removed, so a refresh posted late cannot touch a detached fragment.
     */
    private final class UiRefreshTask implements Runnable {
        UiRefreshTask() {
        }

        @Override
        public final void run() {
            RestoreFragment fragment = RestoreFragment.this;
            FragmentActivity activity = fragment.getActivity();
            com.minonia.android.features.restore.widget.RestoreActionView restoreActionView = fragment.restoreActionView;
            if (restoreActionView != null) {
                if (activity != null && fragment.isAdded() && !fragment.isRemoving()) {
                    fragment.updateRestoreActionView(activity, restoreActionView);
                }
            }
        }
    }

    /**
     * These collaborators are not assigned in this class, apart from restoreManager through
     * setRestoreManager. They must be set before onCreateView, because its first
     * updateRestoreActionView call already uses the size formatter, storage and file provider.
     */
    DataStorage storage;
    /**
     * May stay null; scan results then fall back to an empty MediaRestoreScanState, and
     * updateRestoreActionView has separate null branches for messages.
     */
    RestoreTimeRangePlanner restoreManager;
    RestoreTask.Factory restoreTask;
    DownloadDescriptionItemHolder transportManager;
    DownloadQueue downloadManager;
    FormatUtils sizeFormatter;
    ActivityLauncher activityLauncher;
    TextStyleUtils utilHelper;
    IntentFactory contextProvider;
    WarningDialogFactory dialogIntentFactory;
    RestoreAnalytics analyticsManager;
    MockableFile fileProvider;
    PermissionRequestManager permissionManager;
    RcsFeatureChecker rcsFeatureChecker;
    PreferencesApi preferences;
    ReachabilityMonitor reachabilityManager;
    DefaultSmsAppManager defaultSmsChecker;
    SettingsDatabaseWrapper settingsDatabase;
    AppFeedbackManager appFeedbackManager;
    AccessibilityManager accessibilityManager;
    /**
     * Null until onCreateView inflates the layout; most methods here dereference it without a
     * check.
     */
    protected RestoreActionView restoreActionView;
    /**
     * Defaults to "WiFi" until NetworkTypeObserver reports a value; triggerRestoreTask compares it
     * with "WiFi" only when restoreOnBoarding is enabled.
     */
    String networkType = "WiFi";
    /**
     * Computed at the end of each updateRestoreActionView and read by onPrepareOptionsMenu to
     * enable the restore item or the continue button.
     */
    private boolean restoreEnabled;
    /**
     * Set once the user accepts the mobile-data dialog; it then forces the fifth task argument in
     * triggerRestoreTask to false.
     */
    boolean mobileDataAccepted;
    /**
     * Marks a call-log permission request that was held back while a messages permission request
     * was outstanding; checkPermissionPending issues it later.
     */
    boolean permissionPending;
    /**
     * Set when requestMessagesPermission returns false in the no-counters mode; it makes a checked
     * call-logs box defer its own permission request.
     */
    boolean pendingMessagePermission;

    public RestoreFragment() {
        pendingMessagePermission = false;
        permissionPending = false;
    }

    /**
     * Rounds the byte count, formats it through sizeFormatter and normalizes the result before
     * turning it into display text.
     */
    final String formatSize(long size) {
        FormattedSize temp = sizeFormatter.formatFileSize(Math.round((double) size));
        temp.normalize();
        return temp.toString();
    }

    /**
     * Adds up the item sizes; an empty list gives 0, which updateRestoreActionView treats as
     * nothing to restore for that category.
     */
    private static long sumSizes(List<DescriptionItem> itemList) {
        long result = 0;
        for (DescriptionItem item : itemList) {
            result += item.getSize();
        }

        return result;
    }

    /**
     * Safe to call from any thread, because the refresh is posted to the UI thread; does nothing
     * while the fragment has no activity.
     */
    public final void refreshUi() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new UiRefreshTask());
        }
    }

    /**
     * Re-issues the call-log permission request only if one was deferred; the flag itself is
     * cleared by clearPermissionPending, not here.
     */
    public final boolean checkPermissionPending() {
        if (permissionPending) {
            permissionManager.requestCallLogsPermission(getActivity());
        }
        return permissionPending;
    }

    public final void setRestoreManager(RestoreTimeRangePlanner manager) {
        restoreManager = manager;
    }

    /**
     * Does nothing without an activity. A running restore or download ends the flow with a warning
     * screen and finishes the activity. Otherwise it logs the checked categories, notifies the
     * host and picks the next step by network.
     */
    public final void startRestore() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Each in-progress case returns early, so neither the analytics nor the host listener nor
        // the network check runs.
        boolean downloading = transportManager.isRestoreInProgress();
        if (downloading) {
            Intent restoreIntent = dialogIntentFactory.getWarningIntent(getActivity(), "cant_restore_restore_in_progress");
            restoreIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(restoreIntent);
            activity.finish();
            return;
        } else if (downloadManager.isActive()) {
            Intent restoreIntent = dialogIntentFactory.getWarningIntent(getActivity(), "cant_restore_download_in_progress");
            restoreIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(restoreIntent);
            activity.finish();
            return;
        } else {
            // The same empty-result fallback is used in triggerRestoreTask and
            // updateRestoreActionView, so a missing model is logged, restored and shown as zero
            // items.
            MediaRestoreScanState lastOperation = null;
            if (null != restoreManager) {
                lastOperation = restoreManager.getRestoreModel();
            }
            if (null == lastOperation) { // Fall back to an empty scan result
                lastOperation = new MediaRestoreScanState();
            }
            if (restoreActionView.isPhotoChecked()) {
                logRestoreCount(lastOperation.getPhotos().size(), "Photos", "All");
            }
            if (restoreActionView.isVideoChecked()) {
                logRestoreCount(lastOperation.getVideos().size(), "Videos", "All");
            }
            if (restoreActionView.isMusicChecked()) {
                logRestoreCount(lastOperation.getMusic().size(), "Songs", "All");
            }
            if (restoreActionView.isDocumentsChecked()) {
                logRestoreCount(lastOperation.getDocuments().size(), "Documents", "All");
            }
            // Without time ranges the count is SMS plus MMS, plus RCS when that feature is on; for
            // example 40 + 5 + 3 = 48. With time ranges it is the selected bucket's count,
            // labelled with the bucket's range text unless the range is ALL.
            if (restoreActionView.isMessagesChecked()) {
                int count = 0;
                String range = "All";
                if (!restoreManager.isTimeRangeSelectionEnabled()) {
                    CountSummary summary = restoreManager.getMessageStore();
                    count = summary.getSms() + summary.getMms();
                    if (rcsFeatureChecker.isRcsFeatureEnabled()) {
                        count += summary.getRcs();
                    }
                } else {
                    RestoreBucket bucket = restoreManager.getSelectedBucket();
                    if (null != bucket) {
                        RestoreTimeRangeType type = bucket.getTimeRangeType();
                        if (!RestoreTimeRangeType.ALL.equals(type)) {
                            int resId = type.getLabelResourceId();
                            range = getResources().getString(resId);
                        }
                        // The bucket count is narrowed to int for the analytics call.
                        count = (int) bucket.getMessageCount();
                    }
                }
                logRestoreCount(count, "Messages", range);
            }
            if (restoreActionView.isCallsChecked()) {
                CountSummary summary = restoreManager.getMessageStore();
                logRestoreCount(summary.getCall(), "Calls", "All");
            }
        }
        // The host is told about the click only when no warning has finished it, because the
        // warning paths return early.
        if (getActivity() instanceof RestoreButtonListener) {
            RestoreButtonListener restoreListener;
            restoreListener = (RestoreButtonListener) getActivity();
            restoreListener.onRestoreButtonClick(1);
        }
        // When WiFi is allowed, the flow goes straight to the default-SMS check. When only
        // cellular is allowed, the roaming prompt opens for request 49182 and onActivityResult
        // continues the flow. When neither is allowed, a warning is shown and the restore stops.
        boolean hasWifiConnection = reachabilityManager.isNetworkAllowed("WiFi");
        if (hasWifiConnection) {
            checkDefaultSmsApp();
        } else {
            boolean hasMobileConnection = reachabilityManager.isNetworkAllowed("Cellular");
            if (hasMobileConnection) {
                Intent restoreIntent = new Intent(getActivity(), RoamingActivity.class);
                restoreIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                restoreIntent.putExtra("CUSTOM_TITLE", getString(R.string.download_mobile_data_dialog_title));
                restoreIntent.putExtra("CUSTOM_MESSAGE", getString(R.string.restore_mobile_data_dialog_text));
                startActivityForResult(restoreIntent, 49182);
            } else {
                // This warning is started without a result callback, so nothing in this fragment
                // resumes the restore afterwards.
                Bundle bundle = BundleUtils.createBundle(R.string.atp_auth_retry_dialog_title, R.string.warning_list_fail_head, "TITLE", "HEAD");
                bundle.putBoolean("SEND_TO_LOCALYTICS", true);
                Intent intent = new Intent(getActivity().getApplicationContext(), WarningActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Collects the items of each checked media category. Messages and call logs are passed as
     * flags together with the count summary and the selected bucket, and the activity is finished
     * right after the task starts.
     */
    final void triggerRestoreTask() {
        mLog.debug("c", "> triggerRestoreTask");
        ArrayList<DescriptionItem> items = new ArrayList<>();
        MediaRestoreScanState lastOperation = null;
        if (null != restoreManager) {
            lastOperation = restoreManager.getRestoreModel();
        }
        if (null == lastOperation) { // Fall back to an empty scan result
            lastOperation = new MediaRestoreScanState();
        }
        if (restoreActionView.isPhotoChecked()) {
            items.addAll(lastOperation.getPhotos());
        }
        if (restoreActionView.isVideoChecked()) {
            items.addAll(lastOperation.getVideos());
        }
        if (restoreActionView.isMusicChecked()) {
            items.addAll(lastOperation.getMusic());
        }
        if (restoreActionView.isDocumentsChecked()) {
            items.addAll(lastOperation.getDocuments());
        }
        CountSummary summary = restoreManager.getMessageStore();
        boolean isMessagesSelected = restoreActionView.isMessagesChecked();
        boolean isCallLogsSelected = restoreActionView.isCallsChecked();
        // With onboarding off, the value is true when the "is.wifi.on" setting equals "1"; with
        // onboarding on, it is true when the observed network type is "WiFi". The task receives
        // true only if the user has not also accepted mobile data. For example, a setting of "1"
        // gives true before the roaming dialog is accepted and false after it.
        boolean isMobileDownloadAllowed = !featureManagerProvider.get().isFeatureEnabled("restoreOnBoarding") ?
                "1".equals(settingsDatabase.getSetting("is.wifi.on")) :
                networkType.equals("WiFi");
        restoreTask.create(items, summary, isMessagesSelected, isCallLogsSelected, !mobileDataAccepted && isMobileDownloadAllowed, restoreManager.getSelectedBucket()).execute();
        getActivity().finish();
    }

    /**
     * When messages are checked and the app is not the default SMS app, the SMS-app question opens
     * for request 49183 and the restore resumes in onActivityResult. In every other case,
     * including a missing activity, the restore starts at once.
     */
    final void checkDefaultSmsApp() {
        // Restoring messages needs the app to be the default SMS app first
        if (restoreActionView.isMessagesChecked()) {
            mLog.info("c", "> checkDefaultSmsApp");
            FragmentActivity activity = getActivity();
            if (activity != null) {
                boolean isDefaultSms = defaultSmsChecker.isDefaultSmsApp();
                if (!isDefaultSms) {
                    Intent restoreChooserIntent = new Intent(activity, RestoreSetDefaultSmsAppQuestionActivity.class);
                    restoreChooserIntent.putExtra("is_auto_restore", false);
                    startActivityForResult(restoreChooserIntent,
                            49183);
                    return;
                }
            }
            mLog.info("c", "< checkDefaultSmsApp");
        }
        //all check passed
        triggerRestoreTask();
    }

    /**
     * Dropping the deferred request also unchecks call logs, so the restore cannot include them
     * without the permission.
     */
    public final void clearPermissionPending() {
        permissionPending = false;
        restoreActionView.setCallsChecked(false);
    }

    /**
     * Only the messages checkbox is cleared; its enabled state is left as it was.
     */
    public final void hideRestoreAction() {
        restoreActionView.setMessagesChecked(false);
    }

    /**
     * Fills each media row with a count, an estimate and an enabled state, then the messages and
     * call-log rows. It adds up the checked sizes, compares the total with the free space under
     * the download root, and sets restoreEnabled. It is called on create and after clicks, so each
     * call recomputes everything from restoreManager.
     */
    public final void updateRestoreActionView(@NonNull FragmentActivity activity, @NonNull RestoreActionView restoreActionView) {
        MediaRestoreScanState lastOperation = null;
        if (null != restoreManager) {
            lastOperation = restoreManager.getRestoreModel();
        }
        if (null == lastOperation) { // Fall back to an empty scan result
            lastOperation = new MediaRestoreScanState();
        }
        long mediaSize = 0;
        final Resources res = activity.getResources();
        int photoCount = lastOperation.getPhotos().size();
        restoreActionView.setPhotoDetails(res.getQuantityString(R.plurals.restore_scanner_found_photos, photoCount, photoCount));
        long photoSize = sumSizes(lastOperation.getPhotos());
        // The category is disabled when its total size is 0, even if the item count is above 0,
        // for example two photos that each report size 0.
        if (0 == photoSize) {
            restoreActionView.setPhotoChecked(false);
            restoreActionView.disablePhoto();
            mLog.debug("c", "updateRestoreActionView() disable photo");
        }
        restoreActionView.setPhotoEstimate(formatSize(photoSize));
        int videoCount = lastOperation.getVideos().size();
        restoreActionView.setVideoDetails(res.getQuantityString(R.plurals.restore_scanner_found_videos, videoCount, videoCount));
        long videoSize = sumSizes(lastOperation.getVideos());
        if (0 == videoSize) {
            restoreActionView.setVideoChecked(false);
            restoreActionView.disableVideo();
            mLog.debug("c", "updateRestoreActionView() disable video");
        }
        restoreActionView.setVideoEstimate(formatSize(videoSize));
        int musicCount = lastOperation.getMusic().size();
        restoreActionView.setMusicDetails(res.getQuantityString(R.plurals.restore_scanner_found_music, musicCount, musicCount));
        long musicSize = sumSizes(lastOperation.getMusic());
        if (0 == musicSize) {
            restoreActionView.setMusicChecked(false);
            restoreActionView.disableMusic();
            mLog.debug("c", "updateRestoreActionView() disable music");
        }
        restoreActionView.setMusicEstimate(formatSize(musicSize));
        int documentCount = lastOperation.getDocuments().size();
        restoreActionView.setDocumentsDetails(res.getQuantityString(R.plurals.restore_scanner_found_documents, documentCount, documentCount));
        long documentSize = sumSizes(lastOperation.getDocuments());
        if (0 == documentSize) {
            restoreActionView.setDocumentsChecked(false);
            restoreActionView.disableDocuments();
            mLog.debug("c", "updateRestoreActionView() disable documents");
        }
        restoreActionView.setDocumentsEstimate(formatSize(documentSize));
        // These checks run after the zero-size rows have been unchecked, so only categories with
        // data can add to the media total.
        if (restoreActionView.isPhotoChecked()) {
            mediaSize += photoSize;
        }
        if (restoreActionView.isVideoChecked()) {
            mediaSize += videoSize;
        }
        if (restoreActionView.isMusicChecked()) {
            mediaSize += musicSize;
        }
        if (restoreActionView.isDocumentsChecked()) {
            mediaSize += documentSize;
        }
        long messageSize = 0;
        final Resources resources = activity.getResources();
        // With no message store, no buckets and no-counters off, the whole messages and call-log
        // block is skipped; messageSize stays 0 and those rows keep their previous state.
        if ((null == restoreManager || null == restoreManager.getMessageStore()) && (null == restoreManager || null == restoreManager.getBuckets()) && !isNoMMCountersFeatureEnabled()) {
            // No message counts and no time range buckets: messages and call logs are left as they are
        } else {
            // In no-counters mode without a manager, messages show a generic label and are
            // disabled.
            if (isNoMMCountersFeatureEnabled() && null == restoreManager) {
                messageSize = 0;
                String messagesText = getResources().getString(R.string.dataclass_messages);
                this.restoreActionView.setMessagesDetails(messagesText);
                this.restoreActionView.hideTimeRangeSpinner();
                this.restoreActionView.setMessagesChecked(false);
                this.restoreActionView.disableMessages();
            } else if (isNoMMCountersFeatureEnabled()) {
                CountSummary neutralCount = restoreManager.getMessageStore();
                // Disabled when there is no message source or when calls make up the whole count,
                // for example 10 calls out of a total of 10.
                if ( (null == restoreManager.getMessageSource()) || ( (null != neutralCount) && (neutralCount.getCall() >= neutralCount.getTotal()))) {
                    String textCount = getResources().getQuantityString(R.plurals.restore_scanner_found_messages,
                            0, 0);
                    this.restoreActionView.setMessagesDetails(textCount);
                    this.restoreActionView.hideTimeRangeSpinner();
                    this.restoreActionView.setMessagesChecked(false);
                    this.restoreActionView.disableMessages();
                    this.restoreActionView.setMessagesEstimate(formatSize(0));
                } else {
                    String messagesText = getResources().getString(R.string.dataclass_messages);
                    this.restoreActionView.setMessagesDetails(messagesText);
                    if (restoreManager.getSelectedBucket() != null) {
                        this.restoreActionView.setupTimeRangeSpinner(getActivity(), restoreManager.getBuckets(), !isNoMMCountersFeatureEnabled(), restoreManager.getSelectedIndex(), this);
                    }
                    this.restoreActionView.setMessagesEstimate(null);
                    this.restoreActionView.showTimeRangeSpinner();
                    if (this.restoreActionView.isMessagesChecked()) {
                        // Asks for the messages permission on every refresh while messages are
                        // checked; a false result marks it pending so that the call-log request is
                        // deferred.
                        if (!permissionManager.requestMessagesPermission(getActivity())) {
                            pendingMessagePermission = true;
                        }
                    }
                }
                messageSize = 0;
            } else {
                // Without time ranges, the estimate is each count times the configured average
                // size. For example, with averages of 1,000 and 100,000 bytes, 100 SMS and 2 MMS
                // give 300,000 bytes, and RCS is added only when that feature is on.
                if (null != restoreManager && (!restoreManager.isTimeRangeSelectionEnabled()) && (null != restoreManager.getMessageStore())) {
                    CountSummary neutralCount = restoreManager.getMessageStore();
                    // Messages, without time range bucket specified.
                    int messageCount = neutralCount.getSms() + neutralCount.getMms();
                    if (rcsFeatureChecker.isRcsFeatureEnabled()) {
                        messageCount += neutralCount.getRcs();
                    }
                    String textCount = resources.getQuantityString(R.plurals.restore_scanner_found_messages,
                            messageCount, messageCount);
                    restoreActionView.setMessagesDetails(textCount);

                    CountSummary summary = restoreManager.getMessageStore();
                    long smsSize = summary.getSms() * mApiConfigManager.getAverageSmsSize2();
                    long mmsSize = summary.getMms() * mApiConfigManager.getAverageMmsSize2();
                    messageSize = smsSize + mmsSize;
                    if (rcsFeatureChecker.isRcsFeatureEnabled()) {
                        long rcsSize = summary.getRcs() * mApiConfigManager.getAverageRcsSize2();
                        messageSize += rcsSize;
                    }
                    restoreActionView.setMessagesEstimate(formatSize(messageSize));
                } else if (null != restoreManager && null != restoreManager.getBuckets()) {
                    // Messages, with time range bucket specified.
                    RestoreBucket bucket = restoreManager.getSelectedBucket();
                    // Adds up the count and size from each stats entry the bucket provides; RCS
                    // stats count only when the feature is on, and a null entry is skipped. A
                    // missing selection shows zero messages.
                    if (bucket != null) {
                        int messageCount = 0;
                        RestoreStats stats;
                        if (rcsFeatureChecker.isRcsFeatureEnabled() && null != (stats = bucket.getRcsStats())) {
                            messageCount += (int) stats.getCount();
                            messageSize += stats.getSize();
                        }
                        if (null != (stats = bucket.getSmsStats())) {
                            messageCount += (int) stats.getCount();
                            messageSize += stats.getSize();
                        }
                        if (null != (stats = bucket.getMmsStats())) {
                            messageCount += (int) stats.getCount();
                            messageSize += stats.getSize();
                        }
                        String messagesText = getResources().getQuantityString(R.plurals.restore_scanner_found_messages,
                                messageCount, messageCount);
                        this.restoreActionView.setMessagesDetails(messagesText);
                    } else {
                        String textCount = getResources().getQuantityString(R.plurals.restore_scanner_found_messages,
                                0, 0);
                        this.restoreActionView.setMessagesDetails(textCount);
                    }
                    this.restoreActionView.setMessagesEstimate(formatSize(messageSize));
                } else if (null == restoreManager) {
                    String messagesText = getResources().getString(R.string.dataclass_messages);
                    this.restoreActionView.setMessagesDetails(messagesText);
                    this.restoreActionView.hideTimeRangeSpinner();
                    this.restoreActionView.setMessagesChecked(false);
                    this.restoreActionView.disableMessages();
                }
                // A zero estimate disables messages. Otherwise the estimate counts toward the
                // total only if messages are checked and requestMessagesPermission returns true;
                // the estimate text shown above is kept either way.
                if (0 == messageSize) {
                    // Disable messages cleanly.
                    this.restoreActionView.setMessagesChecked(false);
                    this.restoreActionView.disableMessages();
                    mLog.debug("c", "updateRestoreActionView() disable messages");
                } else if (!restoreActionView.isMessagesChecked() || !permissionManager.requestMessagesPermission(activity)) {
                    // Messages only count towards the total when selected and permitted
                    messageSize = 0;
                }
            }
            // CallLogs:
            int callCount = 0;
            // The call count comes from the message store, or 0 without one; its size is count
            // times the average call size, and a 0 size disables the row.
            if (null != restoreManager && null != restoreManager.getMessageStore()) {
                callCount = restoreManager.getMessageStore().getCall();
            }
            String textCount = resources.getQuantityString(R.plurals.restore_scanner_found_calls,
                    callCount, callCount);
            restoreActionView.setCallsDetails(textCount);
            long callSize = callCount * mApiConfigManager.getAverageCallSize2();
            if (0 == callSize) {
                restoreActionView.setCallsChecked(false);
                restoreActionView.disableCalls();
                mLog.debug("c", "updateRestoreActionView() disable call logs");
            }
            restoreActionView.setCallsEstimate(formatSize(callSize));
            // Checked call logs add to messageSize. Their permission request waits in
            // permissionPending while a messages request is outstanding, so the two dialogs do not
            // overlap.
            if (restoreActionView.isCallsChecked()) {
                messageSize += callSize;
                if (pendingMessagePermission) {
                    permissionPending = true;
                } else {
                    permissionManager.requestCallLogsPermission(getActivity());
                }
            }
        }
        //Size
        long totalSize = mediaSize + messageSize;
        restoreActionView.setTotalSize(formatSize(totalSize));
        //Space:
        File internal = h.f(fileProvider, storage.getDownloadRoot2());
        StatFs stats = new StatFs(internal.getAbsolutePath());
        long internalAvail = stats.getAvailableBlocksLong() * stats.getBlockSizeLong();
        long remaining = internalAvail - totalSize;
        // A shortfall shows as 0; for example, 500 MB free against an 800 MB selection displays 0
        // and disables the restore below.
        if (0 < remaining) {
            restoreActionView.setSpaceRemaining(formatSize(remaining));
        } else {
            restoreActionView.setSpaceRemaining(formatSize(0));
        }
        // Check states are restored before the counts below read them.
        restoreActionView.restoreCheckStates();
        // Restore is enabled only with at least one checked category, at least one enabled
        // category and space left over. The options menu is invalidated either way, so
        // onPrepareOptionsMenu picks up the new flag.
        if ((0 < restoreActionView.countCheckedCategories()) && (0 < restoreActionView.countEnabledCategories()) && (0 < remaining)) {
            restoreEnabled = true;
            getActivity().supportInvalidateOptionsMenu();
        } else {
            restoreEnabled = false;
            getActivity().supportInvalidateOptionsMenu();
            mLog.debug("c", "updateRestoreActionView() disable restore");
        }
        restoreActionView.applyRestoreState(0 < remaining, activity, featureManagerProvider.get().isFeatureEnabled("restoreOnBoarding"));
        if (featureManagerProvider.get().isFeatureEnabled("showContactsSyncUIImprovements")) {
            restoreActionView.setupContactSyncInfo(activity, utilHelper, activityLauncher, accessibilityManager);
        }
    }

    /**
     * An accepted roaming prompt (49182) records the consent and continues to the SMS check, while
     * a cancelled one leaves the screen as it is. The SMS question (49183) sets the messages
     * checkbox from its result and either restores or finishes the activity.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (49182 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                mobileDataAccepted = true;
                checkDefaultSmsApp();
            }
        } else if (49183 == requestCode) {
            restoreActionView.setMessagesChecked(Activity.RESULT_OK == resultCode);
            if (Activity.RESULT_OK == resultCode) {
                triggerRestoreTask();
            } else {
                requireActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A calls checkbox that has just been checked asks for the call-log permission and then
     * refreshes. The continue button opens network selection on a RestoreActivity when onboarding
     * is on. Any other click only refreshes the estimates.
     */
    @Override
    public final void onClick(View view) {
        mLog.debug("c", "onClick %s", view);
        int id = view.getId();
        if (id == R.id.calls_checkbox && view instanceof CheckBox && ((CheckBox) view).isChecked()) {
            permissionManager.requestCallLogsPermission(getActivity());
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new UiRefreshTask());
            }
        } else if (featureManagerProvider.get().isFeatureEnabled("restoreOnBoarding") && id == R.id.continue_button) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof RestoreActivity) {
                RestoreActivity restoreActivity = (RestoreActivity) fragmentActivity;
                if (null != restoreActivity.restoreActionViewModel) {
                    restoreActivity.showNetworkSelectionScreen();
                    restoreActivity.restoreActionViewModel.getShowNetworkSelection().setValue(Boolean.TRUE);
                }
            }
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new UiRefreshTask());
            }
        }
    }

    /**
     * Observes the host's view model with the activity as lifecycle owner, so startRestore and
     * networkType updates stop when the activity is destroyed; other hosts get no observers.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        FragmentActivity activity = getActivity();
        if (activity instanceof RestoreActivity) {
            RestoreActivity restoreActivity = (RestoreActivity)activity;
            if (null != restoreActivity.restoreActionViewModel) {
                restoreActivity.restoreActionViewModel.getCanRestore().observe(activity, new CanRestoreObserver(this));

                restoreActivity.restoreActionViewModel.getNetworkType().observe(activity, new NetworkTypeObserver(this));
            }
        }
    }

    /**
     * The restore menu exists only without onboarding; with onboarding, the continue button in the
     * view takes its place.
     */
    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (!featureManagerProvider.get().isFeatureEnabled("restoreOnBoarding")) {
            inflater.inflate(R.menu.restore_menu, menu);
        }
    }

    /**
     * Returns no view when there is no container. Otherwise it disables restore until the first
     * updateRestoreActionView computes the real state and tracks the screen view.
     */
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.restore_action_fragment, null);
        restoreActionView = view.findViewById(R.id.restore_action_view);
        restoreActionView.setClickListeners(this);
        restoreEnabled = false;
        getActivity().supportInvalidateOptionsMenu();
        updateRestoreActionView(getActivity(), restoreActionView);
        view.setVisibility(View.VISIBLE);
        analyticsManager.trackMediaViewScreen();
        return view;
    }

    /**
     * Only the selection in restoreManager changes here; the view is not refreshed by this call.
     */
    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        restoreManager.selectTimeRange(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        //nop
    }

    /**
     * The restore menu item runs the same flow as a true canRestore value.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_restore) {
            startRestore();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With onboarding on, restoreEnabled drives the continue button. Otherwise it drives the menu
     * item, and the continue button is hidden.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_restore);
        if (featureManagerProvider.get().isFeatureEnabled("restoreOnBoarding")) {
            restoreActionView.setContinueEnabled(restoreEnabled);
        } else if (null != item) {
            item.setEnabled(restoreEnabled);
            restoreActionView.hideContinueButton();
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Tracks the time-range screen on touch down and returns false, so the touch still reaches the
     * spinner.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            analyticsManager.trackMessagesTimeRangeScreen();
        }
        return false;
    }

    /**
     * Sends the count only when it is above 0. Messages are also sent at 0 in no-counters mode,
     * where counts are not known.
     */
    private void logRestoreCount(int count, String dataType, String range) {
        if (count > 0
                || ("Messages".equals(dataType)
                && featureManagerProvider.get().isFeatureEnabled("restoreNoMMCounters"))) {
            analyticsManager.sendContentTypeRestored(count, dataType, range);
        }
    }

    /**
     * Read on every call, so a feature flag change takes effect at the next refresh.
     */
    private boolean isNoMMCountersFeatureEnabled() {
        return featureManagerProvider.get().isFeatureEnabled("restoreNoMMCounters");
    }
}
