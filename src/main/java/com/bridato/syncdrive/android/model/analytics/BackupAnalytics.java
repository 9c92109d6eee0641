/*
 * Reports "backup completed" analytics events for media, contacts and messages backups, using
 * three flags so each started backup yields at most one event. markBackupStarted sets a flag by
 * content type code, and sendBackupCompletedEvent or sendCancelledBackupEvents sends the event
 * with Status and Backup Type attributes and clears that flag. Both sending paths first check for
 * blocked network domains and for a background backup, and in either case clear all three flags
 * and send nothing. The caller's attribute maps are written into, not copied.
 */
package com.bridato.syncdrive.android.model.analytics;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.analytics.api.AnalyticsEventTagger;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.network.NetworkManager;

import java.util.HashMap;

import javax.inject.Provider;

public class BackupAnalytics implements AnalyticsEventTagger {
    /**
     * Content type codes map to these flags as 0 media, 1 messages, 2 contacts; each flag is
     * cleared once its event is sent or suppressed.
     */
    boolean contactsBackupActive;
    boolean mediaBackupActive;
    boolean messagesBackupActive;
    protected final AnalyticsService analytics;
    private final NabUtil nabUtil;
    private final NetworkManager networkState;
    private final Provider<BaseFeatureConfig> configProvider;

    public BackupAnalytics(AnalyticsService analytics,
                           NabUtil nabUtil,
                           NetworkManager networkState,
                           Provider<BaseFeatureConfig> configProvider) {
        this.analytics = analytics;
        this.nabUtil = nabUtil;
        this.networkState = networkState;
        this.configProvider = configProvider;
    }

    public final boolean isMediaBackupActive() {
        return mediaBackupActive;
    }

    public final void sendCancelledBackupEvents(@NonNull HashMap<String, String> nabPhotosAttributes,
                                                @NonNull HashMap<String, String> nabContactAttributes,
                                                @NonNull HashMap<String, String> nabMessageAttributes) {
        final SharedPreferences prefs = nabUtil.getNabPreferences();
        // Read once up front; the marker written just below does not change this local.
        final boolean isPreviouslyCancelled = prefs.getBoolean("BACKUP_CANCELLED_NEEDED", false);
        // When a backup was active and no earlier cancellation was recorded, the stored
        // cancellation marker is recorded.
        if ((contactsBackupActive || mediaBackupActive ) && isPreviouslyCancelled == false) {
            SharedPreferences.Editor edit = nabUtil.getNabPreferences().edit();
            edit.putBoolean("BACKUP_CANCELLED_NEEDED", true);
            edit.apply();
        }

        // Maps are checked only for active backups and only until one shows a background state;
        // for example, an active contacts backup with State "Background" and the feature off sets
        // this true and skips the media and messages maps.
        boolean inBackground = false;
        if(contactsBackupActive) {
            inBackground = isBackgroundBackup(nabContactAttributes);
        }
        if(mediaBackupActive && !inBackground) {
            inBackground = isBackgroundBackup(nabPhotosAttributes);
        }
        if(messagesBackupActive && !inBackground) {
            inBackground = isBackgroundBackup(nabMessageAttributes);
        }
        // The cancellation marker above has already been written even when this path returns
        // early.
        if (networkState.hasBlockedDomains() || inBackground) {
            //If Any of the API events is blocked then dont send any of NAB Event as availability of API events is inconsistent
            contactsBackupActive = false;
            mediaBackupActive = false;
            messagesBackupActive = false;
            return;
        }

        // Unless the "back_user" preference is true no event is sent and the flags stay set, so a
        // later completion event can still be reported.
        if (prefs.getBoolean("back_user", false) == true) {
            if (contactsBackupActive) {
                nabContactAttributes.put("Status", "Cancelled");
                nabContactAttributes.put("Backup Type", "Contacts");
                analytics.logEventWithAttributes(R.string.event_backup_completed, nabContactAttributes);
                contactsBackupActive = false;
            }
            if (mediaBackupActive) {
                nabPhotosAttributes.put("Status", "Cancelled");
                nabPhotosAttributes.put("Backup Type", "Media");
                analytics.logEventWithAttributes(R.string.event_backup_completed, nabPhotosAttributes);
                mediaBackupActive = false;
            }
            if (messagesBackupActive) {
                nabMessageAttributes.put("Status", "Cancelled");
                nabMessageAttributes.put("Backup Type", "Messages");
                analytics.logEventWithAttributes(R.string.event_backup_completed, nabMessageAttributes);
                messagesBackupActive = false;
            }
        }
    }

    public final void sendBackupCompletedEvent(@NonNull String status, int contentType, @NonNull HashMap<String, String> attributes) {
        // Only the given map's State is checked, yet all three flags are cleared, not just the one
        // for contentType.
        if (networkState.hasBlockedDomains() || isBackgroundBackup(attributes)) {
            //If Any of the API events is blocked then don't send any of NAB Event as availability of API events is inconsistent
            contactsBackupActive = false;
            mediaBackupActive = false;
            messagesBackupActive = false;
            return;
        }
        // Status is added before the type check, so it is written into the map even when no event
        // follows.
        attributes.put("Status", status);
        // Codes other than 0, 1 and 2 send nothing and leave the flags unchanged.
        switch (contentType) {
            case 0:
                if (mediaBackupActive) {
                    attributes.put("Backup Type", "Media");
                    analytics.logEventWithAttributes(R.string.event_backup_completed, attributes);
                    mediaBackupActive = false;
                }
                break;
            case 2:
                if (contactsBackupActive) {
                    attributes.put("Backup Type", "Contacts");
                    analytics.logEventWithAttributes(R.string.event_backup_completed, attributes);
                    contactsBackupActive = false;
                }
                break;
            case 1:
                if (messagesBackupActive) {
                    attributes.put("Backup Type", "Messages");
                    analytics.logEventWithAttributes(R.string.event_backup_completed, attributes);
                    messagesBackupActive = false;
                }
                break;
        }
    }

    public final void markBackupStarted(int contentType) {
        // Setting an already set flag changes nothing, and unknown codes are ignored.
        switch (contentType) {
            case 0:
                mediaBackupActive = true;
                break;
            case 2:
                contactsBackupActive = true;
                break;
            case 1:
                messagesBackupActive = true;
                break;
        }
    }

    protected final boolean isBackgroundBackup(@NonNull HashMap<String, String> hashMap) {
        // True only when the tagEventBackupCompleteBackground feature is off and State is exactly
        // "Background"; a missing State gives false, and the config is fetched from the provider
        // on every call.
        return !configProvider.get().isFeatureEnabled("tagEventBackupCompleteBackground") && ("Background".equals(hashMap.get("State")));
    }
}
