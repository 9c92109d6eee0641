/*
 * Drives in-app rating feedback: start loads point values and a rating threshold from the polled
 * feedback config into the ConfigManager, onEvent and onPointsEarned count user events in the
 * AppEventTracker, and sendFeedback posts a comment on a background thread. A comment whose post
 * fails is kept in the ResendMessageStore and resent the next time onEvent runs. One request id
 * links registerInterceptor, which installs the network build service, with sendFeedback, which
 * builds its requests through that id.
 */
package com.minonia.android.features.appfeedback;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.DvProviderFactory;
import com.bridato.syncdrive.android.network.interfaces.appfeedback.AppFeedbackApi;
import com.minonia.android.appconfigs.AppConfigManager;
import com.minonia.android.features.appfeedback.appevent.AppEventTracker;
import com.minonia.android.features.appfeedback.config.ConfigManager;
import com.minonia.android.features.appfeedback.info.ResendMessageStore;
import com.minonia.android.features.appfeedback.network.NetworkServiceFactory;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.network.buildservices.NetworkBuildService;
import com.minonia.android.network.request.NetworkRequest;
import com.minonia.android.snc.provider.PollingConfigProvider;
import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.model.config.Feedback;
import com.minonia.mobilecomponents.android.snc.model.config.Points;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.concurrent.ThreadFactory;

import retrofit2.Response;

public final class AppFeedbackManagerImpl implements AppFeedbackManager {


    private final PollingConfigProvider pollingConfigProvider;
    private final Logger2 logger;
    private final AppConfigManager appConfigManager;
    private final ConfigManager configManager;
    private final AppEventTracker appEventTracker;
    private final ResendMessageStore resendMessageStore;
    private final DvProviderFactory dvProviderFactory;
    private final ThreadFactory threadFactory;
    private final NetworkManager networkManager;
    private final NetworkServiceFactory networkServiceFactory;
    /**
     * Last non-empty key passed to start; when a different key arrives, the re-auth flag is
     * cleared and this is updated, so repeated starts with the same key leave the flag alone.
     */
    private String lastFeedbackKey;

    /**
     * Implementation of AppFeedbackManager
     */
    public AppFeedbackManagerImpl(AppEventTracker appEventTracker, ConfigManager configManager,
                                  ResendMessageStore resendMessageStore, Logger2 logger, DvProviderFactory dvProviderFactory,
                                  ThreadFactory threadFactory, NetworkManager networkManager,
                                  AppConfigManager appConfigManager,
                                  PollingConfigProvider pollingConfigProvider,NetworkServiceFactory networkServiceFactory) {
        this.configManager = configManager;
        this.appEventTracker = appEventTracker;
        this.resendMessageStore = resendMessageStore;
        this.logger = logger;
        this.dvProviderFactory = dvProviderFactory;
        this.threadFactory = threadFactory;
        this.networkManager = networkManager;
        this.appConfigManager = appConfigManager;
        this.pollingConfigProvider = pollingConfigProvider;
        this.networkServiceFactory = networkServiceFactory;
    }

    /**
     * Static accessors that let FeedbackQueueCleanupTask reach the logger and config store from
     * its own thread.
     */
    static Logger2 getLogger(AppFeedbackManagerImpl manager) {
        return manager.logger;
    }

    static ConfigManager getConfigStore(AppFeedbackManagerImpl manager) {
        return manager.configManager;
    }

    @Override
    public final String getFeedbackUrl() {
        SncConfigProvider pollingConfigProvider =this.pollingConfigProvider;

        String feedBackUrl;

       // The polled feedback config is fetched twice; a non-empty URL there is returned, otherwise
       // the app config value under "app_feedback_base_url" is used and logged, so a null or empty
       // polled URL falls back.
       if(!TextUtils.isEmpty( ((Feedback) pollingConfigProvider.getConfig(Feedback.class, "feedback")).getFeedbackUrl())) {
           feedBackUrl =
                   ((Feedback) pollingConfigProvider.getConfig(Feedback.class, "feedback")).getFeedbackUrl();
       } else {
           feedBackUrl = appConfigManager.getConfigValue("app_feedback_base_url");
           logger.info("AppFeedbackManager", "feedback url is: %s", feedBackUrl);
       }
        return feedBackUrl;
    }

    @Override
    public final void registerInterceptor(@NonNull NetworkManager networkManager) {
        // 318767104 is the same id sendFeedback passes to buildNetworkRequest, so the service
        // registered here is the one that builds feedback requests; the manager passed in is used,
        // not the injected field.
        networkManager.registerNetworkBuildService(
                318767104, (NetworkBuildService) networkServiceFactory.get());
    }

    @Override
    public final void sendFeedback(final String comment) {
        // upload runs on a separate thread
        Runnable feedbackPost = new Runnable() {
            @Override
            public void run () {
                logger.info("AppFeedbackManager", "Performing RatingFeedback upload...");

                logger.info("AppFeedbackManager", "comment: %s", comment);

                try {
                    // Building the request, the blocking execute call and the response handling
                    // all sit inside the try, so any exception, including a network failure,
                    // stores the comment for a later resend.
                    NetworkRequest request =networkManager.buildNetworkRequest(318767104,comment);
                    Response<?> response = ((AppFeedbackApi)dvProviderFactory.get())
                            .postFeedBack(request.getUrl(),request.getBody(), request.getHeaders(),request.getQueryParameters())
                            .execute();
                    handleFeedbackResponse(response, comment);
                } catch (Exception e) {
                    storeFailedFeedback(comment);
                   logger.error("AppFeedbackManager", "Post feedback exception", e);
                }
            }
        };
        // A new thread is started per call and the method returns at once; the caller gets no
        // result, so success or failure shows only in the logs and the resend store.
        threadFactory.newThread(feedbackPost).start();
    }

    private void handleFeedbackResponse(Response response, String comment) {
        // A 401 sets the re-auth flag and, being unsuccessful, also stores the comment: a 401 both
        // flags and stores, a 200 only logs, a 500 only stores.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            configManager.setReAuthRequired(true);
        }
        if (response.isSuccessful()) {
            logger.info("AppFeedbackManager", "RatingFeedback uploaded to server %s", response.message());
        } else {
            storeFailedFeedback(comment);
            logger.info("AppFeedbackManager", "Failed to post feedback %s", response.message());
        }
    }

    private void storeFailedFeedback(String comment) {
        resendMessageStore.setResendMessage(comment);
    }

    @Override
    public final void start(@NonNull Context context, @Nullable String key) {

        // Both branches rewrite the rating logic, e.g. a total of 50 gives "total[ALL] >= 50". The application's start
        // passes no key; a screen passes its session token, which is blank while a token refresh runs.
        if (TextUtils.isEmpty(key)) {
            // An empty or null key takes this branch, since TextUtils.isEmpty treats both as
            // empty; it refreshes only the threshold and restores event counts, without touching
            // point values or the re-auth flag.
            String ratinglogic = "total[ALL] >= " + ((Feedback) pollingConfigProvider.getConfig(Feedback.class, "feedback")).getPoints().getTotalAll();
            configManager.saveConfig( configManager.getConfig()
                    .setRatingLogic(ratinglogic)
                    .setLastUpdateTime(System.currentTimeMillis()));

            // These twenty names match the keys written in the other branch, one for one and in
            // the same order; a new event must be added to both lists.
            String[] allEvents = {
                    "MULTI_FILE_DOWNLOAD",
                    "SETTINGS_CHANGED",
                    "HOMESCREEN_LAUNCH",
                    "VIEW_PICTURE",
                    "NEW_ALBUM",
                    "ADD_PICTURE_TO_ALBUM",
                    "VIDEO_PLAYBACK",
                    "MUSIC_PLAYBACK",
                    "MANUAL_SYNC_COMPLETED",
                    "MANUAL_UPLOAD_MEDIA",
                    "UPGRADE",
                    "CLOUD_APP_INTERACTIONS",
                    "SCHEDULED_BACKUP",
                    "SETTINGS_OFF_TO_ON",
                    "DELETE_CONTENT_FROM_CLOUD",
                    "RESTORE",
                    "CANCEL_DOWNLOAD",
                    "STORAGE_DOWNGRADE",
                    "UPGRADE_VIA_NOTIFICATION",
                    "MANUAL_SYNC_INITIATED"
            };
            appEventTracker.restoreEventCounts(allEvents);
        } else {
            // Only a key different from the last one clears the re-auth flag, so a 401 seen after
            // the current key was recorded stays flagged until a new key arrives.
            if (key != null && !key.equals(lastFeedbackKey)) {
                configManager.setReAuthRequired(false);
                lastFeedbackKey = key;
            }

            final Points points = ((Feedback) pollingConfigProvider.getConfig(Feedback.class, "feedback")).getPoints();
            // An anonymous HashMap subclass filled in its initializer maps each event name to its
            // point value from the polled config; UPGRADE reads getStorageUpgrade and
            // CANCEL_DOWNLOAD reads getCancelsDownload.
            configManager.updateConfigValues(
                    new HashMap<String, String>() {
                        {
                            put("MULTI_FILE_DOWNLOAD", points.getMultiFileDownload());
                            put("SETTINGS_CHANGED", points.getSettingsChanged());
                            put("HOMESCREEN_LAUNCH", points.getHomescreenLaunch());
                            put("VIEW_PICTURE", points.getViewPicture());
                            put("NEW_ALBUM", points.getNewAlbum());
                            put("ADD_PICTURE_TO_ALBUM", points.getAddPictureToAlbum());
                            put("VIDEO_PLAYBACK", points.getVideoPlayback());
                            put("MUSIC_PLAYBACK", points.getMusicPlayback());
                            put("MANUAL_SYNC_COMPLETED", points.getManualSyncCompleted());
                            put("MANUAL_UPLOAD_MEDIA", points.getManualUploadMedia());
                            put("UPGRADE", points.getStorageUpgrade());
                            put("CLOUD_APP_INTERACTIONS", points.getCloudAppInteractions());
                            put("SCHEDULED_BACKUP", points.getScheduledBackup());
                            put("SETTINGS_OFF_TO_ON", points.getSettingsOffToOn());
                            put("DELETE_CONTENT_FROM_CLOUD", points.getDeleteContentFromCloud());
                            put("RESTORE", points.getRestore());
                            put("CANCEL_DOWNLOAD", points.getCancelsDownload());
                            put("STORAGE_DOWNGRADE", points.getStorageDowngrade());
                            put("UPGRADE_VIA_NOTIFICATION", points.getUpgradeViaNotification());
                            put("MANUAL_SYNC_INITIATED", points.getManualSyncInitiated());
                        }
                    }
            );
            // The threshold is written after the point values, from a fresh fetch of the polled
            // config.
            String ratinglogic = "total[ALL] >= " + ((Feedback) pollingConfigProvider.getConfig(Feedback.class, "feedback")).getPoints().getTotalAll();
            configManager.saveConfig( configManager.getConfig()
                    .setRatingLogic(ratinglogic)
                    .setLastUpdateTime(System.currentTimeMillis()));

            // Task-queue cleanup runs on its own thread and only on the keyed branch.
            FeedbackQueueCleanupTask cleanupTask = new FeedbackQueueCleanupTask(this, context);
            threadFactory.newThread(cleanupTask).start();
        }
    }

    @Override
    public final void onPointsEarned(int eventID) {
        // Only ids 4 and 8 map to events (NEW_ALBUM and ADD_PICTURE_TO_ALBUM); any other id is
        // ignored and nothing is recorded.
        switch (eventID) {
            case 4:
                onEvent("NEW_ALBUM");
                break;
            case 8:
                onEvent("ADD_PICTURE_TO_ALBUM");
                break;
        }
    }

    @Override
    public final void onEvent(String name) {
        //Check to see if there are any pending feedback messages to resend
        synchronized (this) {
            String resendMessage = resendMessageStore.getResendMessage();
            if (resendMessage != null && !resendMessage.isEmpty()) {
                logger.debug("AppFeedbackManager", "Found feedback for send retry");
                // Clearing before sending means a resend that fails again is stored anew by the
                // upload thread and retried on a later event rather than in a loop.
                resendMessageStore.clearResendMessage();
                sendFeedback(resendMessage);
            }
        }

        //Track the event in the app's counter
        appEventTracker.recordEvent(name);
    }


}
