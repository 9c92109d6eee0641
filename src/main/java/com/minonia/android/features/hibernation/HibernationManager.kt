/*
 * Tracks whether the system may hibernate this app through unused-app restrictions, and decides
 * when to ask the user to turn that off. register reads the stored dialog flag, subscribes as a
 * BackupListener to the contacts, digital-vault and messages backup services, then asks
 * PackageManagerCompat for the restriction status. The status arrives later on the main executor;
 * the listener records it, reports it to analytics and, when restrictions are on, either posts a
 * reminder notification on the timer path or launches the hibernation activity (or a fallback
 * notification) once every started backup has finished. Each backup completion or failure updates
 * a per-service flag and re-runs register, so the popup check repeats. scheduleOrCancelReminder
 * arms or cancels the alarm whose receiver calls checkIfHibernationDisabled with the timer flag
 * set.
 */
package com.minonia.android.features.hibernation

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.PackageManagerCompat
import androidx.core.content.UnusedAppRestrictionsConstants
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService
import com.minonia.mobilecomponents.android.messageminder.MessagesService
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.java.lang.MockableObject
import com.minonia.nab.sync.BackUpSyncAdapter

class HibernationManager(
        private val log: Logger2,
        private val context: Context,
        private val analyticsService: AnalyticsService,
        private val preferencesEndPoint: PreferenceStore,
        private val contactService: BackUpSyncAdapter,
        private val digitalVaultBackUpService: DigitalVaultBackUpService,
        private val messagesServiceFactory: MessagesService.MessagesServiceFactory,
        private val apiConfigManager: AppConfig,
        private val intentFactory: IntentFactory,
        private val notificationManager: NotificationManager,
        private val featureManager: BaseFeatureConfig,
        private val setupModeHelper: StorageSetupCallback,
        systemUtils: MockableObject,
        private val alarmSchedulerUtil: NabAlarmScheduler,
        private val permissionManager: PermissionRequestManager): BackupListener {

    /**
     * Set only by register while the "hibernation" feature is enabled; when true, the non-timer
     * path never shows the popup. Backup callbacks call register with false, so they clear it.
     */
    private var isFromHomeScreen: Boolean = false
    /**
     * Copy of the stored "isHibernationDialogShown" preference, reloaded on every register call;
     * while true, register does not subscribe to backup services and the popup is blocked.
     */
    private var isHibernationDialogShown: Boolean = false
    private var isBackUpStarted: Boolean = false
    /**
     * Non-null means this object is subscribed to the backup services; register subscribes only
     * while it is null, and it is nulled after unsubscribing so a later register can subscribe
     * again.
     */
    private var messagesService: MessagesService? = null
    /**
     * The three done flags start true so a service that never reports a start cannot block the
     * popup; onBackUpStarted sets a flag false, and completion or failure sets it back to true.
     */
    private var isDigitalVaultBackUpDone: Boolean = true
    private var isMessagesBackUpDone: Boolean = true
    private var isContactsBackUpDone: Boolean = true
    /**
     * Last level received from the status request; stays DISABLED until the first result arrives.
     */
    private var hibernationState: Int = UnusedAppRestrictionsConstants.DISABLED

      /**
       * FLAG_ACTIVITY_NEW_TASK is needed because the launch uses the injected Context rather than
       * an Activity, and setting the package keeps the custom action within this app.
       */
      private fun startHibernationActivity(isTransparent: Boolean) {
          intentFactory.createAppIntent(context.packageName + ".HIBERNATION_ACTION").apply {
              `package` = context.packageName
              putExtra("isTransparent", isTransparent)
              flags = Intent.FLAG_ACTIVITY_NEW_TASK
              context.startActivity(this)
          }
      }

      /**
       * Picks the flag by the runtime type of the reporting service; a BackupManager of any other
       * type changes nothing.
       */
      private fun setServiceBackUpDone(backUpService: BackupManager, completionState: Boolean) {
       if (backUpService is DigitalVaultBackUpService) {
            isDigitalVaultBackUpDone = completionState
        } else if (backUpService is MessagesService) {
            isMessagesBackUpDone = completionState
        } else if (backUpService is BackUpSyncAdapter) {
            isContactsBackUpDone = completionState
        }
    }

      /**
       * The status request uses the injected context; the context parameter only supplies the main
       * executor that runs the listener.
       */
      fun checkIfHibernationDisabled(context: Context, isTimerExpired: Boolean) {
        log.debug(TAG, "checkIfHibernationDisabled isTimerExpired = $isTimerExpired")
        val getRequest = PackageManagerCompat.getUnusedAppRestrictionsStatus(this.context)
        val logger = log
        val analytics = analyticsService
        getRequest.addListener(Runnable {
            // The listener runs after the future has completed, so get returns the stored result
            // here.
            val level = getRequest.get().toInt()
            logger.debug(TAG, "onResult isTimerExpired = $isTimerExpired")
            hibernationState = level
            // Every branch stores the level first, so getHibernationState reflects the latest
            // result even for FEATURE_NOT_AVAILABLE or ERROR.
            when (level) {
                UnusedAppRestrictionsConstants.FEATURE_NOT_AVAILABLE -> {
                    logger.debug(TAG, "onResult FEATURE_NOT_AVAILABLE")
                }
                UnusedAppRestrictionsConstants.DISABLED -> {
                    logger.debug(TAG, "onResult DISABLED")
                    updateHibernationSetting(false)
                    if (isTimerExpired) {
                        // If the alarm is expired but no action from user just reschedule the alarm to check again
                        scheduleOrCancelReminder()
                    }
                }
                // All three API variants count as enabled: the setting is reported as true, and
                // the reminder or popup logic follows.
                UnusedAppRestrictionsConstants.API_30_BACKPORT, UnusedAppRestrictionsConstants.API_30,
                UnusedAppRestrictionsConstants.API_31 -> {
                    updateHibernationSetting(true)
                    logger.debug(TAG, "onResult ENABLED API Level: %d isFromHomeScreen:%b", level, isFromHomeScreen)
                    // The timer path only posts the reminder notification, and only when the
                    // showHibernationDisableNotification feature is on; it never opens the popup.
                    if (isTimerExpired) {
                        if(featureManager.isFeatureEnabled("showHibernationDisableNotification")) {
                            logger.debug(TAG, "Notify the Hibernation alarm notification")
                            notificationManager.postNotification(6567684)
                            analytics.setUserSegment(R.string.screen_disable_hibernation_reminder_notification)
                        }
                    } else if (!isFromHomeScreen) {
                        // The popup is only shown once every backup started here has finished
                        val canDisplayHibernationPopup = !isHibernationDialogShown && isDigitalVaultBackUpDone && isContactsBackUpDone &&
                                isMessagesBackUpDone && isBackUpStarted && !setupModeHelper.isSetupComplete() && !permissionManager.isCustomDialogShowing()
                        logger.debug(TAG, " handleHibernationState canDisplayHibernationPopup: %b", canDisplayHibernationPopup)
                        // Example: onBackUpStarted from the messages service sets
                        // isMessagesBackUpDone false and isBackUpStarted true; its completion sets
                        // the flag true and calls register, and the popup is allowed if the dialog
                        // was not shown, setup is not complete and no custom permission dialog is
                        // showing. With no backup started, isBackUpStarted stays false and nothing
                        // is shown.
                        if (canDisplayHibernationPopup) {
                            val appUpgradedFrom = preferencesEndPoint.getString2("app_upgraded_from_name")
                            logger.debug(TAG, "isAppUpgraded appUpgradedFrom: %s", appUpgradedFrom)
                            // A null or empty "app_upgraded_from_name" means this is not treated
                            // as an upgrade.
                            val isAppUpgraded = !appUpgradedFrom.isNullOrEmpty()
                            if (isAppUpgraded) {
                                logger.debug(TAG, " isAppUpgraded :App upgraded")
                            }
                            // The upgrade branch launches a non-transparent activity and, unlike
                            // the other branch, leaves the backup observers registered.
                            if (isAppUpgraded && !preferencesEndPoint.getBoolean2("isHibernationPreambleShown")) {
                                // Here, we have app upgraded case and user has not seen preamble one before so start the activity
                                logger.debug(TAG, "handleHibernationState onUpgrade")
                                // If the app config is not initialized yet, a notification is
                                // posted in place of launching the activity.
                                if (apiConfigManager.isInitialized()) {
                                    startHibernationActivity(false)
                                } else {
                                    notificationManager.postNotification(6567681)
                                }
                            }else if(!isHibernationDialogShown) {
                                // Here, we have non-upgrade case and have not seen  hibernation dialog/notification previously
                                logger.debug(TAG, "handleHibernationState not onUpgrade")
                                if (apiConfigManager.isInitialized()) {
                                    startHibernationActivity(true)
                                } else {
                                    notificationManager.postNotification(6567682)
                                }
                                // After the popup path the manager unsubscribes from all three
                                // services and drops the messages service, so register will create
                                // and subscribe a new one only if the stored dialog flag is still
                                // false.
                                log.debug(TAG, "unRegisteredBackupServices")
                                contactService.removeBackUpObserver(this)
                                messagesService?.removeBackUpObserver(this)
                                messagesService = null
                                digitalVaultBackUpService.removeBackUpObserver(this)
                            }
                            // Cleared on both popup branches, so the next popup needs a fresh
                            // onBackUpStarted.
                            isBackUpStarted = false
                        }
                    }
                }
                UnusedAppRestrictionsConstants.ERROR -> {
                    logger.debug(TAG, "onResult ERROR")
                }
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Returns the cached level without querying; it is DISABLED before the first result.
     */
    fun getHibernationState(): Int {
        return hibernationState
    }


    /**
     * UnusedAppRestriction that should be enabled on device by guiding user to go in General Setting.
     */
    fun openUnusedAppRestrictions(context: AppCompatActivity) {
        log.debug(TAG, " handleRestrictions ")
        val packageName = context.packageName

        // Throws when the feature is unavailable, so callers must check or catch before calling.
        if (!PackageManagerCompat.areUnusedAppRestrictionsAvailable(context.packageManager)) {
            throw UnsupportedOperationException("Unused App Restriction features are not available on this device")
        }
        // From Android S the app-details settings screen is opened; on older versions the
        // auto-revoke permissions screen is used for this package.
        val intent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", packageName, null))
                } else {
                    val autoRevokeIntent =
                            Intent(Intent.ACTION_AUTO_REVOKE_PERMISSIONS).setData(Uri.fromParts("package", packageName, null))

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        // Before Android R the intent is handled by the permission revocation verifier app
                        autoRevokeIntent.setPackage(PackageManagerCompat.getPermissionRevocationVerifierApp(context.packageManager)!!)
                    }
                    autoRevokeIntent
                }
        // The result comes back to the calling activity's onActivityResult with request code 6083.
        context.startActivityForResult(intent, 6083)
    }


    /**
     * Always sets the analytics dimension, but logs the change event and stores the value only
     * when it differs from the stored one.
     */
    fun updateHibernationSetting(appHibernationEnabled: Boolean) {
        val hibernationVal: String = java.lang.Boolean.toString(appHibernationEnabled)
        val segmentCloud: AnalyticsService = analyticsService
        segmentCloud.setCustomDimension("App Hibernation", hibernationVal)
        // Defaulting to the opposite value makes the first call count as a change: the first call
        // with true finds nothing stored, reads false, logs and stores true; a second call with
        // true logs nothing.
        val previousValue: Boolean? = preferencesEndPoint.getBooleanPref("prefHibernationLastKnownState", !appHibernationEnabled)
        if (appHibernationEnabled != previousValue) {
            log.debug(TAG, "Hibernation setting changed from last known (" + previousValue + "->" + appHibernationEnabled + ")")
            segmentCloud.logEventWithAttributes(R.string.event_hibernation_setting_updated, mapOf("Setting value" to hibernationVal))
            preferencesEndPoint.putBoolean("prefHibernationLastKnownState", appHibernationEnabled)
        }
    }

    fun register(context: Context, isFromHomeScreen: Boolean) {
        log.debug(TAG, "register")
        // When the "hibernation" feature is off, register does nothing, including the status
        // check.
        if (featureManager.isFeatureEnabled("hibernation")) {
            log.debug(TAG, "register Hibernation feature enabled")
            this.isFromHomeScreen = isFromHomeScreen
            // This is to get and store value if the hibernation dialog shown once or not.
            isHibernationDialogShown = preferencesEndPoint.getBoolean2("isHibernationDialogShown")
            // If hibernation dialog is already shown no sense to register for back up complete callback
            if (!isHibernationDialogShown && messagesService == null) {
                contactService.addBackUpObserver(this)
                digitalVaultBackUpService.addBackUpObserver(this)
                // The messages service is built by the factory with null arguments and kept so it
                // can be unsubscribed later.
                messagesService = messagesServiceFactory.create(null, null)
                messagesService!!.addBackUpObserver(this)
            }
            // Runs on every register, including those triggered by backup callbacks, with the
            // timer flag off.
            this.checkIfHibernationDisabled(context, false)
        }
    }

    /**
     * Schedules when the reminder feature is on; otherwise cancels through a PendingIntent with
     * the same request code 1234 and receiver so it matches the scheduled alarm.
     */
    fun scheduleOrCancelReminder() {
        if (featureManager.isFeatureEnabled("showHibernationDisableNotification")) {
            val alarmIntent = Intent(context, HibernationReminderReceiver::class.java)
            // The delay comes from hibernationReminderDuration in the app config; the preference
            // key is the one the receiver resets to -1 when the alarm fires.
            alarmSchedulerUtil.scheduleReminder(1234, apiConfigManager.hibernationReminderDuration.toLong(),
                    "HIBERNATION_REMAINING_TIME_FOR_NOTIF_PREF", alarmIntent)
        } else {
            log.debug(TAG, "Canceling the Hibernation alarm")
            //Nulling off the alarm
            val sender = PendingIntent.getBroadcast(context, 1234,
                    Intent(context, HibernationReminderReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
            alarmSchedulerUtil.cancelAlarm(sender)
        }

    }

    companion object {
        const val TAG = "b"
    }

    override fun onBackUpCompleted(backUpService: BackupManager) {
        log.debug(TAG, "onBackUpCompleted %s", backUpService)
        // A failure is treated like a completion so a failed backup cannot block the popup;
        // register then re-runs the check.
        setServiceBackUpDone(backUpService, true)
        register(context, false)
    }

    override fun onBackUpFailed(backUpService: BackupManager, errorCode: Int) {
        log.debug(TAG, "onBackUpFailed %s", backUpService)
        setServiceBackUpDone(backUpService, true)
        register(context, false)
    }

    override fun onBackUpProgress(backUpService: BackupManager, transferredSize: Float) {
        // Not required here
    }

    /**
     * Marks this service as busy and records that a backup started, which the popup check needs.
     */
    override fun onBackUpStarted(backUpService: BackupManager) {
        log.debug(TAG, "onBackUpStarted %s", backUpService)
        setServiceBackUpDone(backUpService, false)
        isBackUpStarted = true
    }

    /**
     * Only logs; content transfer does not change any backup flag.
     */
    override fun onContentTransferCompleted(backUpService: BackupManager) {
        log.debug(TAG, "onContentTransferCompleted %s", backUpService)
    }

}
