/*
 * Extends CloudNotificationProvider for a small set of notification ids and defers every other id
 * to the parent. Each override is a when on the id. 6554368 is customized in all five methods,
 * 6554372 in text, title and customization, 6554371 in text and customization, and 6554373 in
 * fallback intent, text and customization. 6554369 and 6554370 appear only as NotificationId
 * extras and pending-intent ids for the action intents built for 6554368.
 */
package com.minonia.android.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.storagestring.StorageStringProvider
import com.minonia.android.notification.buildservice.NotificationBuilder
import com.minonia.android.notification.cloud.CloudNotificationProvider
import com.minonia.android.ui.application.SetupCompleteNotificationActionReceiver
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.SdkVersion

/** Building Post Setup Complete Notifications. */
class SetupCompleteNotificationBuilder(
    context: Context,
    featureFlag: FeatureFlagsBase,
    activityLauncher: ActivityLauncher,
    appFeature: FeatureGate,
    storageString: StorageStringProvider,
    pushNotificationBuildHelper: NotificationIntentFactory,
    cloudNotificationBuildHelper: com.minonia.android.notification.cloud.NotificationIntentFactory,
    placeholderHelper: ResourceFormatter,
    pendingIntentFactory: AppWrapper,
    intentFactory: IntentFactory,
    build: SdkVersion
) : CloudNotificationProvider(
    context,
    featureFlag,
    activityLauncher,
    appFeature,
    storageString,
    pushNotificationBuildHelper,
    cloudNotificationBuildHelper,
    placeholderHelper,
    pendingIntentFactory,
    intentFactory,
    build
) {

    private val intentFactory = intentFactory
    /**
     * Kept as a property so the overrides below can build app-launch intents.
     */
    private val activityLauncher = activityLauncher

    /**
     * Both customized ids resolve to an app-launch intent; any other id goes to the parent.
     */
    override fun getFallbackIntent(id: Int): PendingIntent {
        val context = context
        val activityLauncher = activityLauncher
        val pendingIntent: PendingIntent
        when (id) {
            // setup complete
            6554368 -> {
                val intent = activityLauncher.createIntentForAppLaunch(context)
                // Tags the launch with 6554369, the same value the open action in
                // customizeNotification puts on its intent.
                intent.putExtra("NotificationId", 6554369)
                // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's
                // extras, and FLAG_IMMUTABLE stops holders from filling in the intent.
                pendingIntent = createPendingIntent(id,
                    1, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }
            // storage offer for an existing user
            6554373 -> {
                // Unlike 6554368, this launch intent carries no NotificationId extra.
                val intent = activityLauncher.createIntentForAppLaunch(context)
                pendingIntent = createPendingIntent(id,
                    1, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }
            else -> {
                pendingIntent = super.getFallbackIntent(id)
            }
        }
        return pendingIntent
    }

    override fun getDefaultText(id: Int): CharSequence {
        val context = context
        val text: CharSequence
        // Text is overridden for four ids. 6554371 and 6554372 have no fallback intent override,
        // so they get the parent's.
        when (id) {
            6554368 -> {
                text = context.getText(R.string.notification_complete_appsetup_text)
            }
            6554371 -> {
                text = context.getText(R.string.notification_static_offer_user_ineligible)
            }
            6554372 -> {
                text = context.getText(R.string.manage_storage_upgrade_failed_message)
            }
            6554373 -> {
                text = context.getText(R.string.notification_static_offer_existing_user)
            }
            else -> {
                text = super.getDefaultText(id)
            }
        }
        return text
    }

    override fun getTitle(id: Int): CharSequence {
        val context = context
        val text: CharSequence
        // Only two ids get their own title; 6554371 and 6554373 still use the parent's title
        // alongside their own text.
        when (id) {
            6554368 -> {
                text = context.getText(R.string.notification_complete_appsetup_title)
            }
            6554372 -> {
                text = context.getText(R.string.manage_storage_upgrade_failed_title)
            }
            else -> {
                text = super.getTitle(id)
            }
        }
        return text
    }

    override fun getExtraFlags(id: Int): Int {
        val flags: Int
        // For 6554368 the parent's flags are replaced, not combined, so this returns exactly
        // FLAG_ONGOING_EVENT.
        when (id) {
            6554368 -> {
                // Setup complete is an ongoing notification. Other ids use the parent's flags.
                flags = Notification.FLAG_ONGOING_EVENT
            }
            else -> {
                flags = super.getExtraFlags(id)
            }
        }
        return flags
    }

    override fun customizeNotification(builder: NotificationBuilder, id: Int, contentTxt: CharSequence,
                              vararg extra: Any?) {
        when (id) {
            // Adds two actions, open then dismiss, before the expanded text; the parent's
            // customizeNotification is not called for this id.
            6554368 -> {
                val activityLauncher = activityLauncher
                val context = context
                val intent = activityLauncher.createIntentForAppLaunch(context)
                intent.putExtra("NotificationId", 6554369)
                // Unlike the fallback intent, this one is created without FLAG_UPDATE_CURRENT.
                val pendingIntent = createPendingIntent(6554369, 1,
                    intent, PendingIntent.FLAG_IMMUTABLE)
                builder.addAction(0, context.getString(
                        R.string.notification_complete_appsetup_action_open), pendingIntent)

                // The dismiss action targets SetupCompleteNotificationActionReceiver directly
                // rather than launching the app, and is tagged with 6554370.
                val intentDismiss = Intent(context,
                    SetupCompleteNotificationActionReceiver::class.java)
                intentDismiss.putExtra(
                    "NotificationId",
                    6554370)
                val pendingDismissIntent = createPendingIntent(6554370, 0, intentDismiss,
                    PendingIntent.FLAG_IMMUTABLE)
                builder.addAction(0, context.getString(
                        R.string.notification_complete_appsetup_action_dismiss),
                    pendingDismissIntent)
                builder.setBigText(contentTxt)
            }
            // These three ids only get expanded text; they also skip the parent's customization
            // and ignore the vararg extras.
            6554371, 6554373,
            6554372 -> {
                builder.setBigText(contentTxt)
            }
            else -> {
                // The spread operator forwards the original extras unchanged.
                super.customizeNotification(builder, id, contentTxt, *extra)
            }
        }
    }
}
