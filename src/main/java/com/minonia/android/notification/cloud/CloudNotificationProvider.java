/*
 * Supplies the per-notification content for the app's cloud notifications, keyed by an integer
 * notification id. It extends UploadProgressNotificationBuilder, and each override switches on the
 * id to pick a title, body text, extra flags, icon, ticker, content intent or fallback intent.
 * customizeNotification then adjusts a NotificationBuilder for that id, reading positional values
 * from customParams. Some methods call others: getTicker falls back when getTitle returns null,
 * and getFallbackIntent and customizeNotification take an extra's text from getDefaultText. Every
 * method reads the injected factories, plus context and contextHelper, which are inherited fields.
 */
package com.minonia.android.notification.cloud;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity;
import com.bridato.syncdrive.android.ui.nab.ContactSnapshotFoundActivity;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionActivity;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.battery.BatteryOptimizationReminderActivity;
import com.minonia.android.features.battery.BatteryOptimizationReminderReceiver;
import com.minonia.android.features.hibernation.HibernationReminderActivity;
import com.minonia.android.features.hibernation.HibernationReminderReceiver;
import com.minonia.android.features.music.MusicPlayerListener;
import com.minonia.android.features.restore.activities.RestoreActivity;
import com.minonia.android.features.restore.activities.RestoreOptionsActivity;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FileDetails;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FileViewComposeActivity;
import com.minonia.android.notification.UploadProgressNotificationBuilder;
import com.minonia.android.notification.applaunch.AppLaunchNotificationDismissReceiver;
import com.minonia.android.notification.buildservice.NotificationBuilder;
import com.minonia.android.notification.buildservice.NotificationChannelBuilder;
import com.minonia.android.notification.channel.NotificationChannelImpl;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.app.AppWrapper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.SdkVersion;

import java.util.Map;

/**
 * Ids that no switch lists fall to each method's default branch, so an unknown id still gets a
 * channel, an icon and the application label as title.
 */
public class CloudNotificationProvider extends UploadProgressNotificationBuilder {
    private final ActivityLauncher activityLauncher;
    private final FeatureFlagsBase featureFlags;
    /**
     * Despite its name, this holds the FeatureGate passed to the constructor. getFallbackIntent
     * uses its createIntent(context) as the base intent for ids 6563602, 6567681 and 6567682.
     */
    private final FeatureGate hibernationIntentFactory;
    /**
     * This type and the one on the next field share a simple name but are different types. The
     * unqualified NotificationIntentFactory resolves to this class's own package, so this one has
     * to be fully qualified.
     */
    private final com.minonia.android.notification.NotificationIntentFactory actionFactory;
    /**
     * Builds intents for activities, error codes, quota, actions and music views; most content
     * intents in getFallbackIntent and customizeNotification start from it.
     */
    private final NotificationIntentFactory notificationIntentFactory;
    private final StorageStringProvider storageStringProvider;
    private final SdkVersion osHelper;
    /**
     * Protected and non-final, unlike the other fields; getDefaultText and getTitle resolve their
     * string resources through it.
     */
    protected ResourceFormatter resourceStringProvider;

    public CloudNotificationProvider(final Context context, final FeatureFlagsBase featureFlags,
            final ActivityLauncher activityLauncher, final FeatureGate featureGate,
            final StorageStringProvider storageStringProvider,
            final com.minonia.android.notification.NotificationIntentFactory notificationActionFactory,
            final NotificationIntentFactory notificationIntentFactory,
            final ResourceFormatter resourceStringProvider, final AppWrapper appWrapper,
            final IntentFactory intentFactory, final SdkVersion osHelper) {
        // The superclass receives the context, intent factory, app wrapper and SDK helper. The
        // context and contextHelper fields used throughout this class come from it.
        super(context, intentFactory, appWrapper, osHelper);
        this.notificationIntentFactory = notificationIntentFactory;
        this.actionFactory = notificationActionFactory;
        this.featureFlags = featureFlags;
        this.activityLauncher = activityLauncher;
        this.storageStringProvider = storageStringProvider;
        this.resourceStringProvider = resourceStringProvider;
        // The featureGate parameter is stored under a different field name; see that field for
        // where it is used.
        this.hibernationIntentFactory = featureGate;
        this.osHelper = osHelper;
    }

    /**
     * Adds a "take action" and a "not now" button. The "not now" intent is also the delete intent,
     * so swiping the notification away has the same effect as tapping "not now". Each button uses
     * its own request code (actionRequestCode and dismissRequestCode), which keeps the two pending
     * intents separate.
     */
    private void addActionButtons(final NotificationBuilder builder,
            final CharSequence contentText, final Intent actionIntent, final Intent dismissIntent,
            final int actionRequestCode,
            final int dismissRequestCode) {
        // The action button passes 1 as the second argument to createPendingIntent, and the
        // dismiss button passes 0. Both pending intents are immutable.
        final PendingIntent actionPendingIntent = createPendingIntent(actionRequestCode, 1, actionIntent, PendingIntent.FLAG_IMMUTABLE);
        final Context context = this.context;
        builder.addAction(0, context.getString(R.string.notification_action_take_action),
                actionPendingIntent);
        // The long body is set here, so callers only pass contentText and do not set the big text
        // themselves.
        builder.setBigText(contentText);
        // The extra carries the dismiss request code, not the notification id. For the battery
        // reminder, the receiver gets 6567429 rather than 6567430.
        dismissIntent.putExtra("NotificationId", dismissRequestCode);
        PendingIntent dismissPendingIntent = createPendingIntent(dismissRequestCode, 0, dismissIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(0, context.getString(R.string.notification_action_not_now), dismissPendingIntent);
        // The same PendingIntent object serves as both the button and the delete intent, so either
        // path delivers an identical intent to the receiver.
        builder.setDeleteIntent(dismissPendingIntent);
    }

    @Override
    public final NotificationChannelImpl buildChannel(final NotificationChannelBuilder channelBuilder) {
        final Context context = this.context;
        channelBuilder.setChannelName(context.getString(R.string.channel_name_default));
        channelBuilder.setDescription(context.getString(R.string.channel_desc_default));
        // The channel is silent, so any sound for these notifications would have to come from
        // somewhere other than the channel.
        channelBuilder.clearSound();
        channelBuilder.enableShowBadge();
        return channelBuilder.build();
    }

    @Override
    public PendingIntent getFallbackIntent(final int notificationId) {
        final FeatureGate featureGate = this.hibernationIntentFactory;
        final ActivityLauncher activityLauncher = this.activityLauncher;
        // contextHelper is the inherited IntentFactory. It is used only for the upload-cancel
        // action string below.
        final IntentFactory intentFactory = this.contextHelper;
        final NotificationIntentFactory notificationIntentFactory = this.notificationIntentFactory;
        final Context context = this.context;
        Intent intent;
        switch (notificationId) {
            // For these ids the tap opens the app's launch intent. The notification's body text
            // goes in as "extra_notification_title", so the launched screen knows which
            // notification was tapped.
            case 6554112:
            case 6558033:
            case 6558042:
            case 6558728:
            case 6562049:
            case 6562064:
            case 6562065:
            case 6562066:
            case 6562080:
            case 6562081:
            case 6562082:
            case 6562304:
            case 6562563:
            case 6567686:
            case 6567687:
                intent = activityLauncher.createIntentForAppLaunch(context);
                // getDefaultText resolves the body string for this id. For 6554112 that is the
                // autosync "mobile number changed" text, converted to a plain String for the
                // extra.
                intent.putExtra("extra_notification_title", getDefaultText(notificationId).toString());
                break;
            case 6554368:
            case 6554624:
            case 6567172:
                // These three ids open the permission screen. The extras mark the screen as coming
                // from a notification, select screen 2 and flag a background launch.
                intent = new Intent(context, PermissionActivity.class);
                intent.putExtra("analytics_from_notification", true);
                intent.putExtra("WHICH_SCREEN", 2);
                intent.putExtra("FROM_BACKGROUND", true);
                break;
            case 6558032:
            case 6558224:
            case 6558240:
            case 6558256:
            case 6558272:
            case 6558273:
            case 6558274:
            case 6558288:
            case 6558481:
            case 6558482:
            case 6558483:
            case 6558513:
            case 6558514:
            case 6558515:
            case 6558721:
            case 6558726:
            case 6558977:
            case 6558978:
            case 6559522:
            case 6559523:
            case 6559537:
                // An empty Intent with no component or action: tapping still yields a
                // PendingIntent, but it names no target.
                intent = new Intent();
                break;
            case 6558724:
            case 6558725:
            case 6558753:
            case 6559524:
            case 6559553:
            case 6559569:
                // These ids delegate entirely to createActionIntent, which receives the
                // notification id to pick the action.
                intent = notificationIntentFactory.createActionIntent(notificationId);
                break;
            case 6558738:
            case 6558755:
                // The upload-cancel action is built through contextHelper from a fixed action
                // string. The second argument is false.
                intent = intentFactory.createIntent("com.bridato.syncdrive.intent.action.CANCEL_UPLOAD", false);
                break;
            case 6559520:
                // Both restore ids open their activity with "called_from_notification" set.
                // 6559520 opens RestoreActivity and 6559521 opens RestoreOptionsActivity.
                intent = notificationIntentFactory.createIntent(RestoreActivity.class);
                intent.putExtra("called_from_notification", true);
                break;
            case 6559521:
                intent = notificationIntentFactory.createIntent(RestoreOptionsActivity.class);
                intent.putExtra("called_from_notification", true);
                break;
            case 6560000:
                intent = notificationIntentFactory.createIntent(ContactSnapshotFoundActivity.class);
                break;
            case 6562564:
                // Uses the package manager's launcher intent for this app's own package rather
                // than ActivityLauncher. The "skip_get_started" extra is added on top of it.
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.putExtra("skip_get_started", true);
                break;
            case 6563602:
                intent = featureGate.createIntent(context);
                // The percentage is fixed at 100 here, so this fallback always presents the
                // storage-full case, regardless of the percentage that customizeNotification
                // received.
                intent.putExtra("storage_consumed_percentage", 100L);
                break;
            case 6567171:
                intent = notificationIntentFactory.createIntent(NabSettingsActivity.class);
                // The settings screen is deep-linked to the backup-choice section, with the
                // all-files-access flag also set.
                intent.putExtra("deepLinkWhatToBackup", true);
                intent.putExtra("deepLinkWhatToBackupAllFilesAccess", true);
                intent.putExtra("called_from_notification", true);
                break;
            case 6567430:
                intent = new Intent(context, BatteryOptimizationReminderActivity.class)
                        .putExtra("called_from_notification", true);
                break;
            case 6567681:
                intent = featureGate.createIntent(context);
                // 6567681 and 6567682 share the same deep link and differ only in "isTransparent":
                // false here and true in the next case.
                intent.putExtra("isTransparent", false);
                intent.putExtra("DeeplinkToHibernation", true);
                break;
            case 6567682:
                intent = featureGate.createIntent(context);
                intent.putExtra("isTransparent", true);
                intent.putExtra("DeeplinkToHibernation", true);
                break;
            case 6567684:
                intent = new Intent(context, HibernationReminderActivity.class);
                break;
            case 6567685:
                // Unlike the app-launch group above, this id builds its intent through
                // createIntentForDataClassNotification, then adds the same title extra.
                intent = activityLauncher.createIntentForDataClassNotification(context);
                intent.putExtra("extra_notification_title", getDefaultText(notificationId).toString());
                break;
            default:
                return null;
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // request code, so repeated calls for one id carry the newest extras.
        return createPendingIntent(notificationId, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public CharSequence getDefaultText(int notificationId) {
        final ResourceFormatter resourceFormatter = this.resourceStringProvider;
        // This initial value is the result for ids 6558274 and 6562560, whose shared case breaks
        // without assigning a resource.
        int number = R.string.hybrid_hux_provisioning_error_foreground_service_notification;
        switch (notificationId) {
            case 6554112:
                number = R.string.autosync_notification_not_allowed_mobile_number_changed;
                break;
            case 6554368:
            case 6554624:
                number = R.string.permission_notification_msg;
                break;
            case 6558032:
                number = R.string.sync_canceled;
                break;
            case 6558033:
                number = R.string.autosync_notification_no_wifi;
                break;
            case 6558034:
                number = R.string.autosync_notification_no_wifi_or_mobile;
                break;
            case 6558035:
                number = R.string.autosync_notification_battery_low;
                break;
            case 6558036:
                number = R.string.autosync_notification_not_allowed_while_roaming;
                break;
            case 6558037:
                number = R.string.autosync_notification_no_storage;
                break;
            case 6558038:
                // This id returns early through formatResource instead of formatResourceWithLinks,
                // which every other listed id reaches at the end.
                return resourceFormatter.formatResource(R.string.autosync_notification_no_data_types);
            case 6558039:
                number = R.string.autosync_notification_wifi_canceled;
                break;
            case 6558042:
                number = R.string.autosync_notification_contenttext_backup_canceled_no_wifi_remote_backup;
                break;
            case 6558224:
                number = R.string.autosync_contacts_started;
                break;
            case 6558240:
                number = R.string.autosync_contacts_in_progress;
                break;
            case 6558256:
                number = R.string.autosync_contacts_success;
                break;
            case 6558272:
                number = R.string.autosync_contacts_failed;
                break;
            case 6558273:
                number = R.string.autosync_contacts_failed_comm_error;
                break;
            case 6558274:
            case 6562560:
                break;
            case 6558288:
                number = R.string.autosync_contacts_cancelled;
                break;
            case 6558307:
                number = R.string.autosync_contacts_failed_over_quota;
                break;
            case 6558481:
                number = R.string.sync_calls_started;
                break;
            case 6558482:
                number = R.string.sync_messages_started;
                break;
            case 6558483:
                number = R.string.sync_calls_messages_started;
                break;
            case 6558513:
                number = R.string.sync_calls_complete;
                break;
            case 6558514:
                number = R.string.sync_messages_complete;
                break;
            case 6558515:
                number = R.string.sync_calls_messages_complete;
                break;
            case 6558516:
                number = R.string.sync_calls_failed;
                break;
            case 6558517:
                number = R.string.sync_messages_failed;
                break;
            case 6558518:
                number = R.string.sync_calls_messages_failed;
                break;
            case 6558723:
                number = R.string.upload_download_queue_foreground_service_notification;
                break;
            case 6558724:
            case 6558725:
            case 6558753:
                number = R.string.file_action_upload_in_progress;
                break;
            case 6558726:
            case 6559522:
                number = R.string.wifi_notification_connecting;
                break;
            case 6558728:
                number = R.string.autosync_notification_backup_no_data;
                break;
            case 6558736:
                number = R.string.upload_error;
                break;
            case 6558738:
                number = R.string.upload_download_status_cancel;
                break;
            case 6558739:
                number = R.string.warning_duplicates;
                break;
            case 6558977:
                number = R.string.share_download_started;
                break;
            case 6558978:
                number = R.string.share_download_finished;
                break;
            case 6559232:
                number = R.string.contacts_delete_notification_text;
                break;
            case 6559520:
            case 6559521:
                number = R.string.tap_to_view_options_to_restore;
                break;
            case 6559523:
                number = R.string.preparing_search_download_toast;
                break;
            case 6559526:
                number = R.string.file_action_restore_in_progress;
                break;
            case 6559536:
                number = R.string.warning;
                break;
            case 6559571:
                number = R.string.notification_restore_failed;
                break;
            case 6560000:
                number = R.string.hybrid_hux_tap_to_view_options;
                break;
            case 6562049:
                number = R.string.account_suspended_title;
                break;
            case 6562064:
            case 6562065:
            case 6562066:
                number = R.string.media_backup_available_notification;
                break;
            case 6562080:
            case 6562081:
            case 6562082:
                number = R.string.media_backup_not_available_notification;
                break;
            case 6562304:
                number = R.string.nab_deactivated_title;
                break;
            case 6562561:
                number = R.string.hybrid_hux_account_member_error_foreground_service_notification;
                break;
            case 6562562:
                number = R.string.hybrid_hux_insufficient_account_error_foreground_service_notification;
                break;
            case 6562563:
                number = R.string.hybrid_hux_provisioning_aborted;
                break;
            case 6562564:
                number = R.string.hybrid_hux_authentication_required;
                break;
            case 6563601:
            case 6563602:
                number = R.string.storage_full_backup_incomplete;
                break;
            case 6566657:
                number = R.string.notification_turn_on_all;
                break;
            case 6566658:
                number = R.string.notification_turn_on_photos_videos;
                break;
            case 6566659:
                number = R.string.notification_turn_on_photos;
                break;
            case 6566660:
                number = R.string.notification_turn_on_videos;
                break;
            case 6566661:
                number = R.string.notification_turn_on_music;
                break;
            case 6566662:
                number = R.string.notification_turn_on_documents;
                break;
            case 6566663:
                number = R.string.notification_turn_on_messages;
                break;
            case 6566664:
                number = R.string.notification_turn_on_call_history;
                break;
            case 6566665:
                number = R.string.notification_turn_on_contacts;
                break;
            case 6567171:
                number = R.string.notification_documents_backup_paused_text;
                break;
            case 6567172:
                number = R.string.permission_notification_msg_for_download;
                break;
            case 6567430:
                number = R.string.notification_text_battery_optimization_repeat_reminder;
                break;
            case 6567681:
            case 6567682:
                number = R.string.hibernation_notification_message;
                break;
            case 6567684:
                number = R.string.notification_text_hibernation_disable_repeat_reminder;
                break;
            case 6567685:
                number = R.string.notification_text_no_data_classes_for_backup;
                break;
            case 6567686:
                number = R.string.notification_text_when_backup_in_progress;
                break;
            case 6567687:
                number = R.string.app_launch_notification_30_days_body;
                break;
            case 6568192:
                number = R.string.notification_vault_sync;
                break;
            default:
                // Unknown ids give "" rather than null. Callers such as getFallbackIntent call
                // toString() on the result, so they get an empty extra instead of a
                // NullPointerException.
                return "";
        }
        // All listed ids except the early-return one reach this line with their chosen resource.
        return resourceFormatter.formatResourceWithLinks(number);
    }

    @Override
    public CharSequence getTitle(int notificationId) {
        int number;
        switch (notificationId) {
            case 6554368:
                number = R.string.permission_notification_title;
                break;
            case 6554624:
                number = R.string.permission_notification_title_read_phone_numbers;
                break;
            case 6558016:
            case 6558727:
            case 6558728:
                number = R.string.autosync_notification_backup_finished;
                break;
            case 6558033:
            case 6558034:
            case 6558035:
            case 6558036:
            case 6558037:
            case 6558038:
            case 6558039:
            case 6558040:
            case 6558041:
            case 6558738:
                number = R.string.autosync_notification_backup_canceled;
                break;
            case 6558042:
                number = R.string.autosync_notification_title_backup_canceled_remote_backup;
                break;
            case 6558224:
            case 6558240:
            case 6558256:
            case 6558272:
            case 6558273:
            case 6558288:
            case 6558481:
            case 6558482:
            case 6558483:
            case 6558513:
            case 6558514:
            case 6558515:
                // These ids return null rather than a string; getTicker then falls back to the
                // superclass title for them.
                return null;
            case 6558274:
                number = R.string.hybrid_hux_title_contacts_failed;
                break;
            case 6558721:
                number = R.string.autosync_notification_backup_started;
                break;
            case 6558736:
            case 6558739:
            case 6559536:
            case 6567172:
                number = R.string.warning;
                break;
            case 6558737:
            case 6558755:
            case 6559537:
            case 6559538:
                number = R.string.file_action_cancelled;
                break;
            case 6558754:
                number = R.string.uploaded;
                break;
            case 6559232:
                number = R.string.contacts_delete_notification_title;
                break;
            case 6559520:
                number = R.string.content_found;
                break;
            case 6559521:
                number = R.string.hhux_content_found;
                break;
            case 6559524:
            case 6559569:
                number = R.string.file_action_restore_in_progress;
                break;
            case 6559525:
                number = R.string.restored;
                break;
            case 6559553:
                number = R.string.file_action_download_in_progress;
                break;
            case 6559554:
                number = R.string.downloaded;
                break;
            case 6559570:
                number = R.string.notification_restore_complete;
                break;
            case 6560000:
                number = R.string.hybrid_hux_contacts_found;
                break;
            case 6562065:
                number = R.string.media_backup_available_notification_header;
                break;
            case 6562066:
                number = R.string.media_activated_notification_header;
                break;
            case 6562081:
                number = R.string.media_backup_not_available_notification_header;
                break;
            case 6562082:
                number = R.string.media_deactivated_notification_header;
                break;
            case 6562560:
                number = R.string.hybrid_hux_provisioning_title_error_foreground_service_notification;
                break;
            case 6563600:
                number = R.string.storage_almost_full_message;
                break;
            case 6563601:
            case 6563602:
                number = R.string.storage_full_message;
                break;
            case 6567171:
                number = R.string.notification_documents_backup_paused_title;
                break;
            case 6567430:
                number = R.string.notification_title_battery_optimization_repeat_reminder;
                break;
            case 6567681:
            case 6567682:
                number = R.string.hibernation_notification_title;
                break;
            case 6567684:
                number = R.string.notification_title_hibernation_disable_repeat_reminder;
                break;
            case 6567685:
                number = R.string.notification_title_no_data_classes_for_backup;
                break;
            case 6567686:
                number = R.string.notification_title_when_backup_in_progress;
                break;
            case 6567687:
                number = R.string.app_launch_notification_30_days_title;
                break;
            default:
                // Any id not listed, including ones that getDefaultText does handle, shows the
                // application label as its title.
                number = R.string.application_label;
                break;
        }
        // Unlike getDefaultText, the formatter here always formats with links, even for the
        // default label.
        return this.resourceStringProvider.formatResourceWithLinks(number);
    }

    // Notification flags for the given notification id
    @Override
    public int getExtraFlags(final int notificationId) {
        // The returned value depends only on the id.
        switch (notificationId) {
            // These ids return FLAG_NO_CLEAR, so the notification is not removed by a clear-all.
            case 6553857:
            case 6553858:
            case 6554368:
            case 6554624:
            case 6558721:
            case 6558724:
            case 6558726:
            case 6558753:
            case 6559522:
            case 6559523:
            case 6559524:
            case 6559553:
            case 6559569:
            case 6562564:
            case 6563601:
            case 6563602:
                return Notification.FLAG_NO_CLEAR;
            // FLAG_ONGOING_EVENT marks these ids as ongoing; they include the reminder ids that
            // customizeNotification gives action buttons.
            case 6554112:
            case 6562049:
            case 6562304:
            case 6564096:
            case 6567430:
            case 6567684:
            case 6567685:
                return Notification.FLAG_ONGOING_EVENT;
            // FLAG_AUTO_CANCEL removes the notification when the user taps it. This is the largest
            // group.
            case 6558032:
            case 6558033:
            case 6558034:
            case 6558035:
            case 6558036:
            case 6558037:
            case 6558038:
            case 6558039:
            case 6558040:
            case 6558041:
            case 6558042:
            case 6558224:
            case 6558240:
            case 6558256:
            case 6558272:
            case 6558273:
            case 6558274:
            case 6558288:
            case 6558481:
            case 6558482:
            case 6558483:
            case 6558513:
            case 6558514:
            case 6558515:
            case 6558728:
            case 6558736:
            case 6558737:
            case 6558738:
            case 6558977:
            case 6558978:
            case 6559520:
            case 6559521:
            case 6559536:
            case 6559537:
            case 6559538:
            case 6560000:
            case 6562064:
            case 6562065:
            case 6562066:
            case 6562080:
            case 6562081:
            case 6562082:
            case 6563600:
            case 6563840:
            case 6566675:
            case 6567171:
            case 6567172:
            case 6567681:
            case 6567682:
            case 6567686:
                return Notification.FLAG_AUTO_CANCEL;
            // Only this id gets FLAG_ONLY_ALERT_ONCE, so repeated updates of the notification do
            // not alert again.
            case 6558725:
                return Notification.FLAG_ONLY_ALERT_ONCE;
            case 6567687:
                // This id returns FLAG_NO_CLEAR only below Tiramisu. From Tiramisu on, it falls
                // through to 0.
                if (!SdkVersion.isAtLeastTiramisu()) {
                    return Notification.FLAG_NO_CLEAR;
                }
                break;
            default:
                break;
        }
        // Unlisted ids add no extra flags.
        return 0;
    }

    @Override
    public final PendingIntent getContentIntent(int notificationId) {
        switch (notificationId) {
            case 6558034:
            case 6558035:
            case 6558036:
            case 6558037:
            case 6558038:
            case 6558039:
            case 6558040:
            case 6558723:
            case 6558727:
            case 6558728:
            case 6558754:
            case 6559525:
            case 6559526:
            case 6559554:
            case 6559570:
            case 6559571:
            case 6562560:
            case 6562561:
            case 6562562:
                // The notification id doubles as the key passed to createActivityIntent. The null
                // second argument means no extras bundle.
                return createActivityIntent(notificationId, null);
            default:
                return null;
        }
    }

    @Override
    public final int getSmallIcon(int notificationId) {
        // Id 6564096 is the one that customizeNotification fills with music player views; it alone
        // gets the music icon, and every other id gets the cloud icon.
        return notificationId != 6564096 ? R.drawable.asset_notification_cloud : R.drawable.asset_notification_music;
    }

    @Override
    public final CharSequence getTicker(int notificationId) {
        CharSequence cs = getTitle(notificationId);
        return cs == null ? super.getTitle(notificationId) : cs;
    }

    @Override
    public void customizeNotification(final NotificationBuilder builder,
            int notificationId,
            final CharSequence contentText, final Object... customParams) {
        final FeatureFlagsBase featureFlagsBase = this.featureFlags;
        final com.minonia.android.notification.NotificationIntentFactory notificationActionFactory = this.actionFactory;
        final NotificationIntentFactory notificationIntentFactory = this.notificationIntentFactory;
        final IntentFactory intentFactory = this.contextHelper;
        final Context context = this.context;
        switch (notificationId) {
            case 6553857:
            case 6553858: {
                // customParams[1] is the action string. For 6553858 only, customParams[2] must be
                // a Bundle of extras; for 6553857 the extras are null.
                String action = (String) customParams[1];
                Bundle extras = 6553858 == notificationId ? (Bundle) customParams[2] : null;
                builder.setBigText(contentText);
                // The content intent comes from createUriIntent, with the notification id as
                // request code.
                builder.setContentIntent(createPendingIntent(notificationId, 1,
                        notificationActionFactory.createUriIntent(extras, action), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                builder.setPriority(Notification.PRIORITY_MAX);
                break;
            }
            // These ids only become visible on the lock screen and use the default lights. Their
            // tap behavior comes from getContentIntent or getFallbackIntent.
            case 6554112:
            case 6558032:
            case 6558224:
            case 6558240:
            case 6558256:
            case 6558272:
            case 6558273:
            case 6558274:
            case 6558288:
            case 6558481:
            case 6558482:
            case 6558483:
            case 6558513:
            case 6558514:
            case 6558515:
            case 6558738:
            case 6558977:
            case 6558978:
            case 6559526:
            case 6562049:
            case 6562064:
            case 6562065:
            case 6562066:
            case 6562080:
            case 6562081:
            case 6562082:
            case 6562304:
                builder.setVisibilityPublic();
                builder.enableDefaultLights();
                break;
            // These ids are forced not ongoing and auto-cancelling, so a tap dismisses them.
            case 6558016:
            case 6558727:
            case 6558728:
            case 6558754:
                builder.setOngoing(false);
                builder.setAutoCancel(true);
                break;
            case 6558038:
            case 6558307:
            case 6567171:
            case 6567681:
            case 6567682:
                builder.setBigText(contentText);
                break;
            case 6558041:
            case 6558737:
            case 6559538: {
                // The error intent is built for the fixed code "err_card_not_inserted". When one
                // is returned, it gets a new-document flag and a "DO_EXIT" extra written back into
                // its extras.
                Intent intent = notificationIntentFactory.createErrorIntent("err_card_not_inserted");
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    Bundle extras = intent.getExtras();
                    extras.putBoolean("DO_EXIT", true);
                    intent.putExtras(extras);
                }
                // FLAG_CANCEL_CURRENT discards any earlier pending intent with this request code
                // before creating the new one.
                builder.setContentIntent(createPendingIntent(notificationId, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                break;
            }
            case 6558724:
            case 6558725:
            case 6558753: {
                // Progress views take customParams[1] as an Integer and [2] as a String; [3] is
                // optional. With three entries, the last argument is null, and with four or more
                // it is the String at index 3.
                RemoteViews views = createProgressRemoteViews((Integer) customParams[1], (String) customParams[2],
                        customParams.length > 3 ? (String) customParams[3] : null);
                // The same RemoteViews object is set as the content, the big content and the
                // custom content view, so collapsed and expanded states look the same.
                builder.setContent(views);
                builder.setCustomBigContentView(views);
                builder.setCustomContentView(views);
                builder.setAutoCancel(false);
                builder.setDecoratedCustomViewStyle();
                builder.setVisibilityPublic();
                break;
            }
            case 6558726:
            case 6559522: {
                // These ids show the progress layout with 0 and no texts, and take nothing from
                // customParams.
                RemoteViews views = createProgressRemoteViews(0, null, null);
                builder.setVisibilityPublic();
                builder.setContent(views);
                builder.setCustomBigContentView(views);
                break;
            }
            case 6558736: {
                // customParams[1] is the error code string. createErrorIntent builds the tap
                // intent from it.
                String errorCode = (String) customParams[1];
                builder.setVisibilityPublic();
                builder.setContentIntent(createPendingIntent(notificationId, 1,
                        notificationIntentFactory.createErrorIntent(errorCode), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                break;
            }
            case 6558739: {
                Intent intent = new Intent(context, AlertActivity.class);
                // customParams[1] must be an Integer, and it is sent as a String: 42 becomes "42".
                // The title, message and button extras are resource ids, not text.
                intent.putExtra("id", String.valueOf(((Integer) customParams[1]).intValue()));
                intent.putExtra("title", R.string.warning_duplicates);
                intent.putExtra("message", R.string.warning_duplicates_upload_details);
                intent.putExtra("actionbuttontext", R.string.yes);
                intent.putExtra("cancelbuttontext", R.string.no);
                // NEW_TASK together with MULTIPLE_TASK lets each tap start the alert in a separate
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                builder.setContentIntent(createPendingIntent(notificationId, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                break;
            }
            case 6559232:
                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setBigText(contentText);
                break;
            case 6559524:
            case 6559553:
            case 6559569:
                // The progress views are built only when customParams has at least three entries.
                // With fewer, the notification keeps its standard layout but is still made
                // non-auto-cancel and public.
                if (2 < customParams.length) {
                    RemoteViews views = createProgressRemoteViews((Integer) customParams[1],
                            (String) customParams[2], null);
                    builder.setContent(views);
                    builder.setCustomBigContentView(views);
                    builder.setCustomContentView(views);
                    builder.setDecoratedCustomViewStyle();
                }
                builder.setAutoCancel(false);
                builder.setVisibilityPublic();
                break;
            case 6559536: {
                String errorCode = (String) customParams[1];
                PendingIntent intent = createPendingIntent(notificationId, 1,
                        notificationIntentFactory.createErrorIntent(errorCode), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Only the no-space error code replaces the content text with the storage warning
                // title; other error codes keep the text passed in.
                if ("err_no_space_on_device".equals(errorCode)) {
                    builder.setContentText(context.getText(R.string.warning_no_storage_title));
                }
                builder.setVisibilityPublic();
                builder.setContentIntent(intent);
                break;
            }
            case 6559537:
                builder.setVisibilityPublic();
                break;
            case 6562561:
            case 6562562: {
                Intent intent = new Intent(context, NabSplashLogoActivity.class);
                intent.putExtra("extra_post_action_notification_cancel", false);
                builder.setBigText(contentText);
                builder.setContentIntent(createPendingIntent(notificationId, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                break;
            }
            case 6562563:
                // Both ongoing and auto-cancel are set for this id.
                builder.setOngoing(true);
                builder.setAutoCancel(true);
                break;
            case 6563600:
            case 6563601: {
                // customParams[1] must be a non-null Long, because it is unboxed below for the
                // bundle and the 95/100 check.
                Long percentage = (Long) customParams[1];
                // With "addStorage" on, an add-storage button and content intent are built with
                // request key 6563586 and the percentage in the bundle.
                if (featureFlagsBase.getFlag("addStorage")) {
                    long longValue = percentage;
                    Bundle storageBundle = new Bundle();
                    storageBundle.putLong("storage_consumed_percentage", longValue);
                    PendingIntent intent = createActivityIntent(6563586, storageBundle);
                    builder.addAction(R.drawable.asset_notification_storage, storageStringProvider.getStorageUpgradeAddStorageText(),
                            intent);
                    builder.setContentIntent(intent);
                }
                // When "pwaManageAccountEnabled" is on, the manage intent is set as content intent
                // after any add-storage one, so it is the one that remains. Both use key 6563586.
                if (featureFlagsBase.getFlag("pwaManageAccountEnabled")) {
                    PendingIntent noThanksIntent = createActivityIntent(6567170, null);
                    builder.addAction(0, context.getString(R.string.no_thanks_btn_upper), noThanksIntent);
                    long longValue = percentage;
                    Bundle storageBundle = new Bundle();
                    storageBundle.putLong("storage_consumed_percentage", longValue);
                    PendingIntent manageIntent = createActivityIntent(6563586, storageBundle);
                    builder.addAction(R.drawable.asset_notification_storage,
                            context.getString(R.string.manage_account_notification_action), manageIntent);
                    builder.setContentIntent(manageIntent);
                    builder.setBigText(contentText);
                } else {
                    long longValue = percentage;
                    Bundle storageBundle = new Bundle();
                    storageBundle.putLong("storage_consumed_percentage", longValue);
                    // Without the manage-account flag, a "Later" button with key 6563587 is added
                    // and the notification is grouped.
                    PendingIntent laterIntent = createActivityIntent(6563587, storageBundle);
                    builder.addAction(R.drawable.asset_notification_snooze,
                            context.getString(R.string.storage_upgrade_Later), laterIntent);
                    builder.setGroup();
                    builder.setBigText(contentText);
                }
                // Only exactly 95 or 100 adds FLAG_NO_CLEAR. For example, 90 leaves the flag
                // unset, while 95 or 100 keeps the notification from being cleared in bulk.
                if (95L != percentage.longValue() && 100L != percentage.longValue()) {
                    break;
                }
                builder.setExtraFlags(Notification.FLAG_NO_CLEAR);
                break;
            }
            case 6563602:
                // The quota intent uses request code 6563585 rather than the notification id, so
                // its pending intent is kept separate from the one for 6563602 in
                // getFallbackIntent.
                builder.setContentIntent(createPendingIntent(6563585, 1,
                        notificationIntentFactory.createQuotaIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                builder.setGroup();
                builder.setBigText(contentText);
                break;
            case 6563840:
                // Building is handed to postNotification with customParams[1] cast to a Bundle and
                // no image.
                notificationActionFactory.postNotification(this, builder, notificationId, contentText,
                        (Bundle) customParams[1], null);
                break;
            case 6564096: {
                // customParams[1] is the player state, [2] the song item and [3] the artwork
                // Bitmap.
                MusicPlayerListener.State state = (MusicPlayerListener.State) customParams[1];
                SongDescriptionItem item = (SongDescriptionItem) customParams[2];
                Bitmap bitmap = (Bitmap) customParams[3];
                builder.setVisibilityPublic();
                // Two views are built from the same inputs. The boolean is false for the collapsed
                // content and true for the big content view.
                builder.setContent(notificationIntentFactory.buildMusicNotification(this, state, false, item, bitmap));
                builder.setCustomBigContentView(
                        notificationIntentFactory.buildMusicNotification(this, state, true, item, bitmap));
                Intent intent;
                // The "newFilesUxEnabled" flag picks the tap target: the file viewer, given
                // FileDetails built from the song's name, repo and folder, or the player screen
                // with "showPlayer".
                if (featureFlagsBase.getFlag("newFilesUxEnabled")) {
                    FileDetails fileDetails = new FileDetails(item.getFileName(), item.getRepoName(),
                            item.getParentFolderPath(), "", -1L, null);
                    intent = new Intent(context, FileViewComposeActivity.class);
                    intent.putExtra("folder_item_details", fileDetails);
                } else {
                    intent = new Intent(context, PlayNowActivity.class);
                    intent.putExtra("showPlayer", true);
                }
                builder.setContentIntent(createPendingIntent(notificationId, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                break;
            }
            case 6566144:
            case 6566145:
            case 6566146: {
                // customParams[1] is the message Uri, and [2] to [4] are the display name, address
                // and message type strings.
                Uri uri = (Uri) customParams[1];
                String displayName = (String) customParams[2];
                String address = (String) customParams[3];
                String messageType = (String) customParams[4];
                // The request code is the Uri's last path segment parsed as an integer: a Uri
                // ending in "/57" gives 57, and a null Uri gives 0. A non-numeric segment makes
                // Integer.valueOf throw a NumberFormatException.
                int requestCode = uri == null ? 0 : Integer.valueOf(uri.getLastPathSegment()).intValue();
                Intent intent = intentFactory.createIntent("com.bridato.syncdrive.intent.action.DISPLAY_NEW_MESSAGE",
                        false);
                // NEW_TASK with CLEAR_TASK makes the message screen start in a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("MESSAGE_URI", uri);
                intent.putExtra("MESSAGE_DISPLAY_NAME", displayName);
                intent.putExtra("MESSAGE_BODY", contentText);
                intent.putExtra("MESSAGE_ADDRESS", address);
                intent.putExtra("MESSAGE_TYPE", messageType);
                // The title is the new_message format string filled with the sender's display
                // name.
                builder.setContentTitle(context.getString(R.string.new_message, displayName));
                // FLAG_ONE_SHOT makes this pending intent usable only once.
                builder.setContentIntent(createPendingIntent(requestCode, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
                break;
            }
            case 6566657:
            case 6566658:
            case 6566659:
            case 6566660:
            case 6566661:
            case 6566662:
            case 6566663:
            case 6566664:
            case 6566665: {
                // customParams[1] is an action string, and [2] a raw Map of optional button
                // definitions.
                String action = (String) customParams[1];
                Map buttons = (Map) customParams[2];
                Bundle bundle;
                // A button is added only when both its label and action keys are present and
                // createPendingIntent returns non-null. The three buttons use request codes
                // 6566672, 6566673 and 6566674.
                if (buttons != null && buttons.size() > 0) {
                    if (buttons.containsKey("firstButtonLabel") && buttons.containsKey("firstButtonAction")) {
                        PendingIntent intent = notificationActionFactory.createPendingIntent(this,
                                (String) buttons.get("firstButtonAction"), 6566672);
                        if (intent != null) {
                            builder.addAction(0, (CharSequence) buttons.get("firstButtonLabel"), intent);
                        }
                    }
                    if (buttons.containsKey("secondButtonLabel") && buttons.containsKey("secondButtonAction")) {
                        PendingIntent intent = notificationActionFactory.createPendingIntent(this,
                                (String) buttons.get("secondButtonAction"), 6566673);
                        if (intent != null) {
                            builder.addAction(0, (CharSequence) buttons.get("secondButtonLabel"), intent);
                        }
                    }
                    if (buttons.containsKey("thirdButtonLabel") && buttons.containsKey("thirdButtonAction")) {
                        PendingIntent intent = notificationActionFactory.createPendingIntent(this,
                                (String) buttons.get("thirdButtonAction"), 6566674);
                        if (intent != null) {
                            builder.addAction(0, (CharSequence) buttons.get("thirdButtonLabel"), intent);
                        }
                    }
                    // A non-empty map takes this branch even if it holds no complete button pair.
                    // The content bundle then carries an empty "url" instead of the action.
                    bundle = notificationActionFactory.createBundle("url", "");
                } else {
                    // A null or empty map makes the content intent carry customParams[1] under
                    // "action".
                    bundle = notificationActionFactory.createBundle("action", action);
                }
                builder.setContentIntent(createActivityIntent(notificationId, bundle));
                builder.setBigText(contentText);
                builder.setAutoCancel(true);
                break;
            }
            case 6566675: {
                Object extrasArg = customParams[1];
                // Entries of the wrong type become null instead of throwing: a non-Bundle
                // customParams[1] gives null extras, and a non-Bitmap customParams[2] gives no
                // image.
                Bundle bundle = extrasArg instanceof Bundle ? (Bundle) extrasArg : null;
                Object imageArg = customParams[2];
                notificationActionFactory.postNotification(this, builder, notificationId, contentText, bundle,
                        imageArg instanceof Bitmap ? (Bitmap) imageArg : null);
                break;
            }
            case 6567168: {
                Object sourceType = customParams[1];
                Bundle bundle;
                // A String source type is passed on in a bundle under "sourceTypePrefsKey"; any
                // other type leaves the bundle null.
                if (sourceType instanceof String) {
                    String sourceTypeKey = (String) sourceType;
                    bundle = new Bundle();
                    bundle.putString("sourceTypePrefsKey", sourceTypeKey);
                } else {
                    bundle = null;
                }
                // "No thanks" uses key 6567170 without extras, and "Yes" uses key 6567169 with the
                // source-type bundle.
                PendingIntent noThanksIntent = createActivityIntent(6567170, null);
                builder.addAction(0, context.getString(R.string.no_thanks_btn_upper), noThanksIntent);
                PendingIntent yesIntent = createActivityIntent(6567169, bundle);
                builder.addAction(0, context.getString(R.string.yes), yesIntent);
                builder.setContentIntent(createActivityIntent(6567170, bundle));
                builder.setContentIntent(yesIntent);
                builder.setBigText(contentText);
                builder.setAutoCancel(true);
                break;
            }
            case 6567430: {
                Intent batteryOptimizationReminderActivityIntent = new Intent(context,
                        BatteryOptimizationReminderActivity.class).putExtra("called_from_notification", true);
                // The reminder activity is the action target and its receiver handles dismissal.
                // The request codes are 6567428 for the action and 6567429 for the dismissal.
                addActionButtons(builder, contentText, batteryOptimizationReminderActivityIntent,
                        new Intent(context, BatteryOptimizationReminderReceiver.class),
                        6567428, 6567429);
                break;
            }
            case 6567684: {
                Intent intent = new Intent(context, HibernationReminderActivity.class);
                // Same two-button pattern as the battery reminder, using request codes 6567424 and
                // 6567425 for the hibernation reminder's activity and receiver.
                addActionButtons(builder, contentText,
                        intent,
                        new Intent(context, HibernationReminderReceiver.class),
                        6567424, 6567425);
                break;
            }
            case 6567685:
            case 6567686:
            case 6567687: {
                // The extra named title holds getDefaultText's body text, matching what
                // getFallbackIntent puts in the same extra for these ids.
                String title = getDefaultText(notificationId).toString();
                Intent intent = new Intent(context, AppLaunchNotificationDismissReceiver.class);
                intent.putExtra("extra_notification_notify_action_id", notificationId);
                intent.putExtra("extra_notification_title", title);
                // The delete intent sends the notification id and text to the dismiss receiver
                // when the notification is swiped away. It uses the id as request code and 0 as
                // the second argument.
                final PendingIntent deleteIntent = createPendingIntent(notificationId, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setBigText(contentText);
                builder.setDeleteIntent(deleteIntent);
                break;
            }
            default:
                break;
        }
    }
}
