/*
 * Works out how an activity was launched and logs one app-launch event carrying that source, the
 * network type, the referring app, a deep-link target and an authentication trigger. The source is
 * picked by a fixed chain of checks on the intent flags, the extras, the activity's manifest
 * meta-data and the intent action; a null source means no event is logged. The session ID
 * dimension is set afterwards whenever the funnel flag is on, even when no event was logged.
 */
package com.bridato.syncdrive.android.ui.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;

import java.util.HashMap;

import javax.inject.Provider;

public final class AnalyticsLaunchTracker {
    private final AnalyticsService analytics;
    private final Provider<BaseFeatureConfig> configurationProvider;
    private final Context context;
    private final StoryItemConverter converter;
    private final Logger2 logger;
    private final CloudAppNabUtil nabUtil;
    private final NativeIntegration nativeIntegration;
    private final PackageManager packageManager;
    private final ReachabilityMonitor reachability;

    public AnalyticsLaunchTracker(AnalyticsService analyticsService, StoryItemConverter storyItemConverter, PackageManager packageManager, NativeIntegration nativeIntegration, Logger2 logger, ReachabilityMonitor reachabilityMonitor, Context context, CloudAppNabUtil cloudAppNabUtil, Provider<BaseFeatureConfig> configProvider) {
        this.converter = storyItemConverter;
        this.nativeIntegration = nativeIntegration;
        this.reachability = reachabilityMonitor;
        this.packageManager = packageManager;
        this.analytics = analyticsService;
        this.configurationProvider = configProvider;
        this.context = context;
        this.logger = logger;
        this.nabUtil = cloudAppNabUtil;
    }

    /**
     * Returns true only when the activity's manifest meta-data holds a boolean true under the key
     * named by the given string resource; a missing bundle, a missing key or an unknown component
     * all give false.
     */
    private boolean hasMetaDataFlag(Activity activity, int stringId) {
        try {
            // Without GET_META_DATA, metaData is left null.
            BaseBundle metaData = this.packageManager.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getBoolean falls back to false, so a key stored with a non-boolean value
            // counts as unset.
            if (metaData == null || !metaData.getBoolean(this.context.getString(stringId))) {
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            this.logger.d("a", "Failed to load meta-data, NameNotFound: " + e, new Object[0]);
            return false;
        }
    }

    public final void trackActivityLaunch(Activity activity) {
        String actionSource;
        char actionIndex;
        String source = null;
        Intent intent = activity.getIntent();
        // The action is read up front but consulted only after the flag, extras and meta-data
        // checks have all failed.
        String action = intent.getAction();
        // This check comes first, so a history relaunch wins over any notification or deep-link
        // extras still on the intent.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) > 0) {
            source = "recentes";
        } else if (intent.getBooleanExtra("analytics_from_notification", false)) {
            source = "local notification";
        } else if (intent.hasExtra("opened_from_notification")) {
            source = "Push Notification";
        } else if (intent.hasExtra("from_deeplink")) {
            source = "Deep Link";
        } else if (hasMetaDataFlag(activity, R.string.non_ui_activity)) {
            source = null;
        } else if (hasMetaDataFlag(activity, R.string.ui_activity)) {
            source = "direct";
        } else if (action == null) {
            source = null;
        } else if (action.equals(this.nativeIntegration.getActionSettings())) {
            source = "account settings";
        } else {
            // Each hash case also compares the full string, so a colliding action falls to 65535
            // and then to the default; MAIN maps to "direct", while SEND, SEND_MULTIPLE and every
            // other action map to "other app".
            switch (action.hashCode()) {
                case -1173447682:
                    if (action.equals("android.intent.action.MAIN")) {
                        actionIndex = 0;
                        break;
                    }
                    actionIndex = 65535;
                    break;
                case -1173264947:
                    if (action.equals("android.intent.action.SEND")) {
                        actionIndex = 1;
                        break;
                    }
                    actionIndex = 65535;
                    break;
                case -58484670:
                    if (action.equals("android.intent.action.SEND_MULTIPLE")) {
                        actionIndex = 2;
                        break;
                    }
                    actionIndex = 65535;
                    break;
                default:
                    actionIndex = 65535;
                    break;
            }
            switch (actionIndex) {
                case 0:
                    actionSource = "direct";
                    break;
                case 1:
                case 2:
                default:
                    actionSource = "other app";
                    break;
            }
            source = actionSource;
        }
        // Only a non-empty source reaches here; the referring app is read only for deep links and
        // is "N/A" otherwise.
        if (!TextUtils.isEmpty(source)) {
            String stringExtra = source.equals("Deep Link") ? activity.getIntent().getStringExtra("refferer") : "N/A";
            Intent intent2 = activity.getIntent();
            String target = "N/A";
            if (intent2.hasExtra("deepLinkUrl")) {
                String[] split = intent2.getStringExtra("deepLinkUrl").split("/");
                String lastSegment = split[split.length - 1];
                // A last segment containing a digit is treated as an item token: for
                // "share/item/ab12", a picture item gives "share/item/photo", a movie gives
                // "share/item/video", and anything else, including no item, leaves "N/A".
                if (lastSegment.matches(".*\\d+.*")) {
                    DescriptionItem descriptionItemByToken = this.converter.getDescriptionItemByToken(lastSegment);
                    String itemType = !(descriptionItemByToken instanceof PictureDescriptionItem) ? !(descriptionItemByToken instanceof MovieDescriptionItem) ? "N/A" : "video" : "photo";
                    if (itemType.equals("N/A")) {
                        target = "N/A";
                    } else {
                        split[split.length - 1] = itemType;
                        target = TextUtils.join("/", split);
                    }
                } else {
                    // Without a digit the path is rejoined unchanged, except that split drops
                    // trailing empty segments, so "a/b/" becomes "a/b".
                    target = TextUtils.join("/", split);
                }
            }
            // Only the presence of this extra matters, not its value.
            String trigger = activity.getIntent().hasExtra("extra_trigger_need_authentication") ? "Auth Needed" : "N/A";
            HashMap hashMap = new HashMap();
            hashMap.put("Network Type", this.reachability.getNetworkType());
            hashMap.put("Source", source);
            hashMap.put("Source Application", stringExtra);
            hashMap.put("Target", target);
            hashMap.put("Trigger", trigger);
            this.analytics.logEventWithAttributes(R.string.event_app_launch, hashMap);
        }
        // Runs for every launch, including unreported ones, so the session ID dimension is
        // refreshed even when no event was sent.
        if (this.configurationProvider.get().isLocalyticsFunnelEnabled()) {
            this.logger.b("a", "SessionId not created only reported to Localytics  %s", this.nabUtil.getSessionId());
            this.analytics.setCustomDimension("SessionID", this.nabUtil.getSessionId());
        }
    }
}
