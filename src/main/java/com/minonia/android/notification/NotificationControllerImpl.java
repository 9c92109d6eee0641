/*
 * Turns sync, backup, storage, message and story events into NotificationManager calls, mostly by
 * mapping an incoming id, count or set of MessageType flags to a notification id and an Object[]
 * of positional arguments. Several handlers also send local sync-state broadcasts, log analytics
 * events or reset the "back_user" flag in the NAB preferences. The MDN-change path,
 * showMdnChangeError, either starts a reset through a service call or falls back to
 * markMdnChangeIgnored. showProvisionDialog hands MdnChangeResultReceiver to a logout task, and
 * any result sent to that receiver leads to the same fallback. Feature flags are looked up through
 * configProvider each time they are checked.
 */
package com.minonia.android.notification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.compose.ui.node.j0;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivity;
import com.bridato.syncdrive.android.ui.nab.util.LocalContentsTask_Factory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.notification.NotificationRenderer;
import com.minonia.android.stories.api.StoryState;
import com.minonia.android.stories.api.dto.MediaStoryGenerationType;
import com.minonia.android.util.FormattedSize;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.messageminder.MessageType;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.graphics.BitmapUtils;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.syncdrive.android.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CollectionUtils;

public final class NotificationControllerImpl implements ExtendedNotificationController, NotificationProgressListener,
        NotificationRenderer {

    /** Notification id of the contact backup error. */
    private static final int CONTACT_BACKUP_ERROR_ID = 6558043;

    protected final Context context;
    protected final IntentFactory intentFactory;
    /**
     * Kept as a provider and queried on every check, so each feature flag is read at call time.
     */
    private final javax.inject.Provider<BaseFeatureConfig> configProvider;
    private final LocalBroadcastWrapper broadcastManager;
    private final Logger2 logger;
    private final NotificationManager notificationManager;
    private final SyncState syncState;
    private final PreferencesApi preferenceStore;
    private final StoryDescriptionHelper descriptionUtil;
    private final AnalyticsService analytics;
    private final BitmapUtils bitmapFactory;
    private final ImageLoader imageProcessor;
    private final NabAlarmScheduler alarmNotifier;
    private final StoryState notificationIds;
    private final ResourceFormatter textFormatter;
    private final FormatUtils sizeFormatter;
    /**
     * Resolved once at construction; showMdnChangeError creates a new service handler from it on
     * each reset.
     */
    private final NabSyncServiceHandlerFactory serviceHandlerFactory;
    private final LegacyActivityHook analyticsTracker;
    /**
     * get() is called on each use in showMdnChangeError rather than once here.
     */
    private final LocalContentsTask_Factory taskProvider;
    /**
     * Obtained once in the constructor by casting the application instance; showProvisionDialog
     * builds each logout task from it.
     */
    private final LogoutTask.LogoutTaskFactory logoutHandler;
    private final NabUtil nabUtil;

    public NotificationControllerImpl(final Context context,
                                   final Logger2 logger,
                                   final NotificationManager notificationManager,
                                   final javax.inject.Provider<BaseFeatureConfig> configProvider,
                                   final NabUtil nabUtil, final SyncState syncState,
                                   final LocalContentsTask_Factory taskProvider,
                                   final ApplicationInstanceProvider applicationProvider,
                                   final javax.inject.Provider<NabSyncServiceHandlerFactory> factoryProvider,
                                   final PreferencesApi preferenceStore,
                                   final IntentFactory intentFactory,
                                   final LocalBroadcastWrapper broadcastManager, final StoryDescriptionHelper descriptionUtil,
                                   final AnalyticsService analytics, final LegacyActivityHook analyticsTracker,
                                   final ImageLoader imageProcessor,
                                   final NabAlarmScheduler alarmNotifier,
                                   final StoryState notificationIds,
                                   final BitmapUtils bitmapFactory, final FormatUtils sizeFormatter,
                                   final ResourceFormatter textFormatter) {
        this.context = context;
        this.logger = logger;
        this.configProvider = configProvider;
        this.nabUtil = nabUtil;
        this.syncState = syncState;
        this.notificationManager = notificationManager;
        this.taskProvider = taskProvider;
        // Throws ClassCastException, and so fails construction, if the application instance does
        // not implement LogoutTask.LogoutTaskFactory.
        this.logoutHandler = (LogoutTask.LogoutTaskFactory) applicationProvider.get();
        // Resolved eagerly, unlike configProvider and taskProvider, which are kept and called
        // later.
        this.serviceHandlerFactory = factoryProvider.get();
        this.preferenceStore = preferenceStore;
        this.intentFactory = intentFactory;
        this.broadcastManager = broadcastManager;
        this.descriptionUtil = descriptionUtil;
        this.analytics = analytics;
        this.imageProcessor = imageProcessor;
        this.alarmNotifier = alarmNotifier;
        this.notificationIds = notificationIds;
        this.analyticsTracker = analyticsTracker;
        this.bitmapFactory = bitmapFactory;
        this.sizeFormatter = sizeFormatter;
        this.textFormatter = textFormatter;
    }

    /**
     * Static accessor that gives other classes in this package the private nabUtil of a given
     * controller.
     */
    static NabUtil getNabUtil(final NotificationControllerImpl controller) {
        return controller.nabUtil;
    }

    /**
     * Combines the flag bits of every MessageType in types, then picks an id from three cases:
     * call and message flags both set, message flags only, or call flag only. isLegacy chooses
     * between two id sets. Example: a call type plus a message type gives 6558515 with isLegacy
     * false and 6558483 with it true. An empty list, or flags that match neither test, give 0,
     * which callers treat as nothing to show.
     */
    static int resolveMessageNotificationId(final ArrayList<MessageType> types,
                                            final boolean isLegacy) {
        byte flags = 0;
        for (final MessageType type : types) {
            // OR-ing makes duplicate types harmless; the compound assignment narrows back to byte,
            // so only the low eight bits of each flag survive.
            flags |= type.flag;
        }
        int id = 0;
        if (MessageType.isCallFlagOn(flags) && MessageType.isAnyKyndOfMessageFlagOn(flags)) {
            if (isLegacy) {
                id = 6558483;
            } else {
                id = 6558515;
            }
        } else if (MessageType.isAnyKyndOfMessageFlagOn(flags)) {
            if (isLegacy) {
                id = 6558482;
            } else {
                id = 6558514;
            }
        } else if (MessageType.isCallFlagOn(flags)) {
            if (isLegacy) {
                id = 6558481;
            } else {
                id = 6558513;
            }
        }
        return id;
    }

    @Override
    public final void onProgress(final long size, final long percentage, final int id) {
        String message = null;
        final long threshholdFactor = 100L;
        if (threshholdFactor > size) {
            final FormattedSize formattedSize = this.sizeFormatter.formatFileSize(percentage);
            formattedSize.setShortFormat(true);
            message = this.context.getString(R.string.storage_upgrade_message, String.valueOf(size),
                    formattedSize.toString());
            message = this.textFormatter.formatAppLabel(message);
        }
        // A stored "storage_full_percentage" of exactly 100 is removed, so later reads fall back
        // to the default 0; any other stored value is left alone.
        final SharedPreferences sharedPreferences = this.nabUtil.getNabPreferences();
        final long savedSize = sharedPreferences.getLong("storage_full_percentage", 0L);
        if (threshholdFactor == savedSize) {
            sharedPreferences.edit().remove("storage_full_percentage").apply();
        }
        // Positional arguments: the message, possibly null, followed by size as a boxed Long.
        final Object[] args = {message, size};
        this.notificationManager.show(id, args);
    }

    @Override
    public final void onPreparing() {
        final Object[] args = {};
        this.notificationManager.show(6558288, args);
    }

    @Override
    public final void onEnabledChanged(final boolean enabled) {
        // The state-changed broadcast goes out before any notification and the success broadcast
        // after it, for both values of enabled; only the disabled case shows 6558256.
        final Intent broadcastIntent = this.intentFactory.createIntent("com.pelvatix.contacts.SYNC_STATE_CHANGED", false);
        this.broadcastManager.sendBroadcast(broadcastIntent);
        if (!enabled) {
            final Object[] args = {};
            this.notificationManager.show(6558256, args);
        }
        final Intent intent = this.intentFactory.createIntent("com.sync.contacts.success", false);
        this.broadcastManager.sendBroadcast(intent);
    }

    @Override
    public final void onItemsAdded(final ArrayList<?> types) {
        byte changedFlags = 0;
        for (final MessageType type : (ArrayList<MessageType>) types) {
            changedFlags |= type.flag;
        }
        int id = 0;
        if (MessageType.isCallFlagOn(changedFlags) && MessageType.isAnyKyndOfMessageFlagOn(changedFlags)) {
            id = 6558518;
        } else if (MessageType.isAnyKyndOfMessageFlagOn(changedFlags)) {
            id = 6558517;
        } else if (MessageType.isCallFlagOn(changedFlags)) {
            id = 6558516;
        }
        // id stays 0 when no relevant flag is set, including for an empty list, and then nothing
        // is shown.
        if (id > 0) {
            this.notificationManager.show(id);
        }
    }

    @Override
    public final void onVisibilityChanged(final boolean visible) {
        // Becoming visible does nothing; becoming hidden shows 6558224 and resets back_user to
        // false.
        if (!visible) {
            final Object[] args = {};
            this.notificationManager.show(6558224, args);
            this.clearBackUserFlag();
        }
    }

    @Override
    public final void onItemsRemoved(final ArrayList<?> changedCategories) {
        // Uses the non-legacy id set. Unlike onItemsUpdated, it shows without an argument array
        // and leaves back_user untouched.
        final int id = resolveMessageNotificationId((ArrayList<MessageType>) changedCategories, false);
        if (id > 0) {
            this.notificationManager.show(id);
        }
    }

    @Override
    public final void showNotification(final int notificationId) {
        final boolean isCloudNextNotification = 4548 == notificationId;
        final boolean isRaterNotification = 4546 == notificationId;
        int id = 6562080;
        if (isCloudNextNotification) {
            id = 6562081;
        } else if (isRaterNotification) {
            id = 6562082;
        }
        final Object[] args = {};
        this.notificationManager.show(id, args);
    }

    @Override
    public final void onClear() {
        final Context context = this.context;
        final Intent intent = new Intent(context, WarningButtonsActivity.class);
        final Object[] noArgs = {};
        logger.info("q", "onNotEnoughSpace", noArgs);
        if (this.configProvider.get().isFeatureEnabled("premiumCloudStorage")) {
            final Bundle extras = CollectionUtils.createBundle(R.string.warning_no_storage_qst_title,
                    R.string.warning_no_storage_qst_selected_fail_body,
                    "TITLE", "BODY");
            extras.putInt("BUTTON", R.string.ok);
            intent.putExtras(extras);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Context that is not
            // an Activity. setFlags replaces any earlier flags, so it must come before addFlags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public final void onProgressUpdated(final int id) {
        if (6558018 == id) {
            this.notificationManager.cancel(6558720);
            this.notificationManager.cancel(6558752);
        } else {
            if (6558721 == id) {
                this.notificationManager.cancel(6558720);
            }
            if (6558728 == id) {
                // Example: a backup_status of 1 suppresses 6558728, while 0 or any other value
                // lets it show.
                final int status = this.preferenceStore.getInt2("backup_status");
                if (1 != status) {
                    this.notificationManager.show(id);
                }
            } else if (6558040 != id) {
                this.notificationManager.show(id);
            }
        }
        // Checked outside the if/else, so back_user is reset for 6558721 after its cancel and show
        // steps.
        if (6558721 == id) {
            this.clearBackUserFlag();
        }
    }

    @Override
    public final void onItemsUpdated(final ArrayList<?> changedCategories) {
        final int id = resolveMessageNotificationId((ArrayList<MessageType>) changedCategories, true);
        if (id > 0) {
            final Object[] args = {};
            this.notificationManager.show(id, args);
        }
        this.clearBackUserFlag();
    }

    @Override
    public final void onComplete() {
        this.showMdnChangeError();
    }

    /**
     * Shows a story notification for item under notificationId; a null item is only logged. The
     * default story asset is the small image unless lowResImage exists and the large-thumbnail
     * feature is off. In that case lowResImage becomes the small image and no big image is passed.
     * Example: lowResImage present with the feature on gives the default small image plus
     * lowResImage as big; lowResImage null gives the default small image and a null big image.
     */
    @Override
    public final void render(final int notificationId,
                             @Nullable final Bitmap lowResImage, @Nullable final StoryDescriptionItem item) {

        if (null != item) {
            final String storyDisplayTitle = StoryDescriptionHelper.getDisplayTitle(item);
            final Bitmap defaultStoryImage = BitmapUtils.loadBitmap(R.drawable.asset_notification_story, this.context);
            Bitmap smallImage = this.imageProcessor.transformBitmap(defaultStoryImage, this.context);
            Bitmap bigImage = lowResImage;
            // Without the large thumbnail feature the story image is shown as the small image only
            if (lowResImage != null
                    && !this.configProvider.get().isFeatureEnabled("storiesEnLargeThumbnailNotification")) {
                smallImage = this.imageProcessor.transformBitmap(lowResImage, this.context);
                bigImage = null;
            }
            // Enhanced stories get their own message, story key and alarm; every other generation
            // type shares the standard ones.
            int messageId = R.string.stories_created;
            if (MediaStoryGenerationType.ENHANCED == item.getGeneratedType()) {
                messageId = R.string.enhanced_stories_created;
                this.notificationIds.setStoryKey("TAG_ENHANCED_STORIES_NOTIFICATION_ID");
                this.alarmNotifier.scheduleEnhancedStoryAlarm();
            } else {
                this.notificationIds.setStoryKey("STORIES_NOTIFICATION_ID");
                this.alarmNotifier.scheduleStoryAlarm();
            }
            // Called after the type-specific setStoryKey, so this is always the last key passed to
            // notificationIds in a render.
            this.notificationIds.setStoryKey("STORIES_NOTIFICATION_SIZE");
            final String storyTemplate = item.getStoryTemplate();
            final HashMap<String, String> attrs = new HashMap<>();
            // The attribute values are fixed strings except Type, which carries the item's story
            // template.
            attrs.put("Total Number of Notifications Sent", "Count");
            attrs.put("Type", storyTemplate);
            this.analytics.logEventWithAttributes(R.string.event_story_notifications, attrs);
            // Positional arguments: the formatted message, the small image, the big image
            // (possibly null), the display title, and the item itself.
            final Object[] args = {this.context.getString(messageId, storyDisplayTitle), smallImage, bigImage, storyDisplayTitle, item};
            this.notificationManager.show(notificationId, args);
        } else {
            final Object[] args = {};
            logger.debug("q", "storyNotify() skipped due to (null == StoryDescriptionItem)", args);
        }
    }

    @Override
    public final void onCountChanged(final int successes) {
        final Intent broadcastIntent = this.intentFactory.createIntent("com.pelvatix.contacts.SYNC_STATE_CHANGED", false);
        this.broadcastManager.sendBroadcast(broadcastIntent);
        if (1 == successes) {
            this.showMdnChangeError();
        } else {
            if (2 == successes) {
                this.notificationManager.show(6558273);
            } else if (3 == successes) {
                this.notificationManager.show(6558274);
            } else if (4 == successes) {
                this.notificationManager.show(6558272);
            } else if (5 == successes
                    || 6 == successes) {
                this.notificationManager.show(6562049);
            } else if (9 == successes) {
                this.notificationManager.show(6558307);
            } else if (8 == successes) {
                this.notificationManager.show(6558306);
            } else if (10 == successes) {
                this.notificationManager.show(6558304);
            } else if (7 == successes) {
                this.notificationManager.show(6558305);
            } else {
                this.notificationManager.show(6558272);
            }
        }
        final Intent intent = this.intentFactory.createIntent("com.sync.contacts.failure", false);
        this.broadcastManager.sendBroadcast(intent);
    }

    @Override
    public final void showContactBackupError(final boolean remindLater) {
        // Positional arguments: null first, then remindLater as a boxed Boolean.
        // cancelContactBackupNotification clears the same id.
        final Object[] args = {null, remindLater};
        this.notificationManager.show(CONTACT_BACKUP_ERROR_ID, args);
    }

    @Override
    public final void cancelContactBackupNotification() {
        this.notificationManager.cancel(CONTACT_BACKUP_ERROR_ID);
    }

    @Override
    public final void onFailed() {
        // A sync the user cancelled produces no failure notification.
        final boolean isCanceledByUser = this.syncState.isCancelledByUser();
        if (!isCanceledByUser) {
            final Object[] args = {};
            this.notificationManager.show(6558032, args);
        }
    }

    @Override
    public final void dismissNotification(final int notificationId) {
        final boolean isCloudNextNotification = 4548 == notificationId;
        final boolean isRaterNotification = 4546 == notificationId;
        int id = 6562064;
        if (isCloudNextNotification) {
            id = 6562065;
        } else if (isRaterNotification) {
            id = 6562066;
        }
        final Object[] args = {};
        this.notificationManager.show(id, args);
    }

    /**
     * Logs an app-error analytics event built from the MDN-change title and message, then chooses
     * between resetting and ignoring. The reset runs only when NAB is provisioned and
     * "MDN_CHANGED_RESET_APP" is absent. contains checks only for the key, so a stored value of
     * any kind blocks the reset. Otherwise markMdnChangeIgnored runs at once.
     */
    final void showMdnChangeError() {
        final Object[] noArgs = {};
        logger.debug("q", "tagMDNChangeLocalytics error backGround", noArgs);
        final Context context = this.context;
        final String mdnChangeTitle = context.getString(R.string.mdn_change_title);
        final String mdnChangeMessage = context.getString(R.string.mdn_change_localytics_message);
        this.analytics.logEventWithAttributes(R.string.event_app_error, this.analytics.buildAttributes(15, mdnChangeTitle,
                mdnChangeMessage));
        if (this.nabUtil.isStateProvisioned()
                && !this.nabUtil.getNabPreferences().contains("MDN_CHANGED_RESET_APP")) {
            // The task from taskProvider executes before service call 9 is issued with a null
            // argument and a ResetAppCallback that is given this controller.
            this.taskProvider.get().execute();
            final ResetAppCallback resetCallback = new ResetAppCallback(this);
            this.serviceHandlerFactory.create(resetCallback).makeServiceCall(9, null);
        } else {
            this.markMdnChangeIgnored();
        }
    }

    final void showProvisionDialog() {
        // Builds a logout task around MdnChangeResultReceiver, so any result the task sends to
        // that receiver ends in markMdnChangeIgnored.
        final j0 infoHandler = new j0(this.context, this.logger);
        final MdnChangeResultReceiver receiver = new MdnChangeResultReceiver(this);
        this.logoutHandler.create(infoHandler, true, receiver, false).execute();
    }

    final void markMdnChangeIgnored() {
        // apply() writes the ignore flag asynchronously, then 6554112 is shown. Repeated calls
        // rewrite the same true value and show the notification again.
        this.nabUtil.getNabPreferences().edit().putBoolean("MDN_CHANGED_IGNORE_PROVISIONED_STATE_FOR_DIALOG", true).apply();
        this.notificationManager.show(6554112);
    }

    final void clearBackUserFlag() {
        // Writes false rather than removing the key, so a later contains check on back_user still
        // finds it.
        final SharedPreferences preferences = this.nabUtil.getNabPreferences();
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("back_user", false);
        editor.apply();
    }

}
