/*
 * Maps a case number fixed at construction to a members injector for one service, receiver,
 * provider, activity or fragment type. `create` runs the `when` on `caseIndex` and casts the
 * instance, discarding the result, so a mismatched instance fails before anything is built. It
 * then returns a new injector that holds only the component. Several case numbers share one
 * injector class, so that injector must accept every type routed to it.
 */
package com.minonia.android.ui.application

import dagger.android.AndroidInjector

/**
 * Injector factory for the components that inject themselves but had no injector: picks one
 * injector by the index fixed at construction, after checking the instance is of the type that
 * case serves (a wrong type throws ClassCastException before any injector is built).
 */
internal class InjectorFactory6(private val component: ApplicationComponentImpl, val caseIndex: Int) : AndroidInjector.Factory<Any> {

    /**
     * A new injector is built on every `create` call and none is cached here. For example,
     * `caseIndex` 13 with a `HowToBackUpActivity` passes the cast and returns a
     * `HowToBackUpActivityInjector`, whose `inject` casts the instance again before filling the
     * base activity layers.
     */
    override fun create(instance: Any): AndroidInjector<Any> = when (caseIndex) {
        // Each branch is a block whose last expression, the injector, is the value of the branch.
        // The cast before it is a statement whose value is unused.
        0 -> { instance as com.bridato.syncdrive.android.model.util.sync.BackupService; SyncBackupServiceInjector(component) }
        1 -> { instance as com.bridato.syncdrive.android.ui.analytics.push.RichPushService; RichPushServiceInjector(component) }
        2 -> { instance as com.bridato.syncdrive.android.ui.cast.CastNotificationService; CastNotificationServiceInjector(component) }
        3 -> { instance as com.minonia.android.features.familyshare.service.FamilyShareSyncAdapterIntentService; FamilyShareSyncAdapterIntentServiceInjector(component) }
        4 -> { instance as com.minonia.android.features.printservice.sdk.CloudInterfaceService; CloudInterfaceServiceInjector(component) }
        5 -> { instance as com.minonia.android.features.restore.CloudAppRestoreForeGroundService; CloudAppRestoreForeGroundServiceInjector(component) }
        6 -> { instance as com.bridato.syncdrive.android.ui.messaging.SmsReceiver; SmsReceiverInjector(component) }
        7 -> { instance as com.minonia.print.service.fuji.PrintServiceAnalyticsReceiver; PrintServiceAnalyticsReceiverInjector(component) }
        8 -> { instance as com.torsavio.android.sync.receivers.AlarmBroadcastReceiver; AlarmBroadcastReceiverInjector(component) }
        9 -> { instance as com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.ServiceUnavailableHandler.AlarmReceiver; ServiceUnavailableAlarmReceiverInjector(component) }
        10 -> { instance as com.minonia.android.settings.provider.settings.SettingsProvider; SettingsProviderInjector(component) }
        11 -> { instance as com.minonia.android.whatsnew.WhatsNewActivity; WhatsNewActivityInjector(component) }
        12 -> { instance as com.bridato.syncdrive.android.ui.gui.activities.BackupActionActivity; BackupActionActivityInjector(component) }
        13 -> { instance as com.minonia.android.features.settings.backup.HowToBackUpActivity; HowToBackUpActivityInjector(component) }
        14 -> { instance as com.bridato.syncdrive.android.ui.nab.NotificationSettingsActivity; NotificationSettingsActivityInjector(component) }
        // Cases 14 and 15 cast to two different `NotificationSettingsActivity` classes from
        // separate packages but return the same `NotificationSettingsActivityInjector`, so that
        // injector has to handle both types.
        15 -> { instance as com.minonia.android.notification.settings.NotificationSettingsActivity; NotificationSettingsActivityInjector(component) }
        16 -> { instance as com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity; DetailsActivityInjector(component) }
        17 -> { instance as com.minonia.android.passcodeprompt.AttSplashConnectingActivity; AttSplashConnectingActivityInjector(component) }
        18 -> { instance as com.minonia.android.restorenonmedia.AttNonMediaContentRestoreActivity; AttNonMediaContentRestoreActivityInjector(component) }
        // Cases 19 and 20 route a sync service and a sync adapter intent service to the one
        // `DvSyncServiceInjector`.
        19 -> { instance as com.bridato.syncdrive.android.model.util.sync.dv.SyncService; DvSyncServiceInjector(component) }
        20 -> { instance as com.bridato.syncdrive.android.model.util.sync.dv.SyncAdapterIntentService; DvSyncServiceInjector(component) }
        21 -> { instance as com.minonia.android.slideshows.ui.changetext.ChangeTextActivity; ChangeTextActivityInjector(component) }
        22 -> { instance as com.minonia.android.privatefolder.view.DeviceSecureWarningActivity; PrivateFolderDeviceSecureWarningActivityInjector(component) }
        23 -> { instance as com.bridato.syncdrive.android.ui.nab.fragments.NotificationSettingsFragment; NotificationSettingsFragmentsInjector(component) }
        24 -> { instance as com.bridato.syncdrive.android.ui.nab.fragments.NotificationSettingsDisabledFragment; NotificationSettingsFragmentsInjector(component) }
        25 -> { instance as com.bridato.syncdrive.android.ui.gui.activities.RestoreSetDefaultSmsAppQuestionActivity; PlainScreensInjector(component) }
        26 -> { instance as com.bridato.syncdrive.android.ui.gui.activities.PhotoPrintShopActivity; PlainScreensInjector(component) }
        // Case 27 and the `else` branch both return `NabSignUpScreensInjector`, one for the
        // promotion activity and one for the prepay offer selection activity.
        27 -> { instance as com.bridato.syncdrive.android.ui.nab.SignUpFlowPromotionActivity; NabSignUpScreensInjector(component) }
        // No branch is written for 28, so `caseIndex` 28 falls to the `else` branch, like any
        // negative value or any value above 35, and must then be given a
        // `SignUpFlowPrepayOfferSelectionActivity`.
        29 -> { instance as com.minonia.android.features.userprofile.view.ProfileManagementActivity; PresenterScreensInjector(component) }
        30 -> { instance as com.minonia.android.screenshots.view.ScreenshotsAlbumActivity; PresenterScreensInjector(component) }
        31 -> { instance as com.minonia.android.features.familyshare.ui.FamilyShareActivity; PresenterScreensInjector(component) }
        // Cases 32 to 35 share `SlideshowSupportPrintScreensInjector`, including two
        // `PrintFolderActivity` classes from different packages.
        32 -> { instance as com.bridato.syncdrive.android.ui.gui.activities.CreateSlideshowActivity; SlideshowSupportPrintScreensInjector(component) }
        33 -> { instance as com.bridato.syncdrive.android.ui.gui.activities.SupportActivity; SlideshowSupportPrintScreensInjector(component) }
        34 -> { instance as com.minonia.print.service.fuji.printfolder.views.PrintFolderActivity; SlideshowSupportPrintScreensInjector(component) }
        35 -> { instance as com.minonia.print.service.ux.printfolder.views.PrintFolderActivity; SlideshowSupportPrintScreensInjector(component) }
        else -> { instance as com.bridato.syncdrive.android.ui.nab.prepay.SignUpFlowPrepayOfferSelectionActivity; NabSignUpScreensInjector(component) }
    }
}
