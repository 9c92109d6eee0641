/*
 * Drives the family share screen: it fetches and sorts member profiles from the profile service,
 * passes them to the view, and turns profile load failures into a create-profile flow or an error
 * dialog. It also acts as a broadcast receiver for copy-completed and vault-sync results, and each
 * one reloads content, starts the sync intent service or shows an error. registerReceiver must run
 * before those broadcasts can arrive, and unregisterReceiver should pair with it. Dialogs built
 * here receive the presenter itself. After an error, restartOrFinish uses the presenter's app
 * feature to decide where the user lands.
 */
package com.minonia.android.features.familyshare.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AlertDialog
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.features.AppFeature
import com.minonia.android.features.familyshare.FamilyShareAnalyticsHelper
import com.minonia.android.features.familyshare.FamilySharePickerCallbacks
import com.minonia.android.features.familyshare.FamilyShareUxService
import com.minonia.android.features.familyshare.FamilyShareUxServiceProvider
import com.minonia.android.features.familyshare.filter.FamilyShareFilter
import com.minonia.android.features.familyshare.service.FamilyShareSyncAdapterIntentService
import com.minonia.android.features.notifier.Notifier
import com.minonia.android.userprofileux.interfaces.UserProfileUxService
import com.minonia.android.familyshare.api.FamilyShareApi
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.userprofilesdk.UserProfileSdk
import com.minonia.android.userprofilesdk.model.data.ProfileData
import com.minonia.android.userprofilesdk.util.ProfileDataComparator
import com.minonia.android.util.Logger
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.content.IntentFilterFactory
import com.minonia.mockable.android.support.v4.content.LocalBroadcastManager2

public class FamilySharePresenter(
    private val familySharePicker: FamilySharePickerCallbacks,
    view: FamilyShareActivity,
    profileService: FamilyShareUxServiceProvider,
    private val userProfileService: UserProfileUxService,
    private val intentFactory: IntentFactory,
    private val log: Logger,
    private val reachability: ReachabilityChecker,
    private val localBroadcastManager: LocalBroadcastManager2,
    private val intentFilterFactory: IntentFilterFactory,
    private val authenticationManager: AuthenticationManager,
    private val notifier: Notifier,
    private val activityLauncher: ActivityLauncher,
    private val userProfileSdk: UserProfileSdk,
    private val familyShareTracker: FamilyShareAnalyticsHelper,
    familyShareApi: FamilyShareFilter,
    private val navigator: FamilyShareErrorDialogUtil,
    private val appFeature: AppFeature,
) : BroadcastReceiver(), FamilySharePresenterContract, FamilyShareNavigation {
    /**
     * Stored as FamilyShareView, while getActivity casts it back to FamilyShareActivity; the
     * constructor only accepts that activity type, so the cast holds.
     */
    private val view: FamilyShareView = view
    /**
     * This assignment compiles only because FamilyShareUxServiceProvider is a subtype of
     * FamilyShareUxService.
     */
    private val profileService: FamilyShareUxService = profileService
    private val familyShareApi: FamilyShareFilter = familyShareApi

    override fun cancelNotifications() = this.notifier.cancelNotifications()

    /**
     * Each new DialogHandler gets this presenter along with the dialog and activity.
     */
    override fun createDialogHandler(activity: Activity, dialog: AlertDialog?): DialogHandler = DialogHandler(dialog, activity, this)

    override fun unregisterReceiver() {
        this.localBroadcastManager.unregisterReceiver(this)
    }

    override fun openUserProfile(activity: Activity) {
        // The SDK is prepared before the edit-profile view is launched with the "edit_profile"
        // source.
        this.userProfileSdk.prepareEditProfile()
        this.activityLauncher.launchUserProfileView(activity, "edit_profile")
    }

    override fun refreshProfile() {
        // Success goes to updateUserProfiles, while getProfiles sends its success to
        // refreshAvatars; both send failures to handleProfileError.
        this.profileService.refreshProfileList({ profiles -> this.updateUserProfiles(profiles) }, { error -> this.handleProfileError(error) })
    }

    override fun registerReceiver() {
        // The same receiver is registered once per action, and onReceive tells the three apart by
        // action string.
        this.localBroadcastManager.registerReceiver(this, IntentFilter("com.bridato.syncdrive.intent.action.FAMILY_SHARE_COPY_COMPLETED"))
        this.localBroadcastManager.registerReceiver(this, IntentFilter("com.bridato.syncdrive.intent.action.FAMILY_SHARE_VAULT_SYNC_FAILED"))
        this.localBroadcastManager.registerReceiver(this, IntentFilter("com.bridato.syncdrive.intent.action.FAMILY_SHARE_VAULT_SYNC_SUCCEED"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // && binds tighter than ||, so request 24 reaches the fragment with any result code, but
        // 8888 only with RESULT_OK; for example, 24 with RESULT_CANCELED is forwarded and 8888
        // with RESULT_CANCELED is dropped.
        if (8888 == requestCode && Activity.RESULT_OK == resultCode || 24 == requestCode) {
            this.view.fragment.onActivityResult(requestCode, resultCode, data)
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            this.refreshProfile()
        }
    }

    override fun getProfiles() {
        // Loads the profiles for the signed-in user's uid, and on success the avatar list is drawn
        // through refreshAvatars.
        this.profileService.getProfileList(this.authenticationManager.userUid, { profiles -> this.refreshAvatars(profiles) }, { error -> this.handleProfileError(error) })
    }

    override fun showPicker(activity: Activity) {
        this.familySharePicker.showPicker(activity)
    }

    override fun startSyncAdapterService(context: Context) {
        this.log.d(CLASS_NAME, "startSyncAdapterService()")
        // Any exception from startService is caught and only logged, so the caller gets no sign
        // that the service did not start.
        try {
            context.startService(Intent(context, FamilyShareSyncAdapterIntentService::class.java))
        } catch (e: Exception) {
            this.log.d(CLASS_NAME, "Exception at startService(FamilyShareSyncAdapterIntentService.class)")
        }
    }

    override fun showFamilyShareDialog(activity: Activity) {
        this.familySharePicker.showFamilyShareDialog(activity)
    }

    override fun showFamilyShareInfo(activity: Activity) {
        this.familySharePicker.showFamilyShareInfo(activity)
    }

    fun getActivity(): Activity {
        return (this.view as FamilyShareActivity).activity
    }

    fun refreshAvatars(profiles: List<ProfileData>) {
        this.log.d(CLASS_NAME, "Going to refresh Avatars view $profiles")
        // Both this method and updateUserProfiles sort with ProfileDataComparator, so each view
        // update shows the same order.
        val sortedProfileList = profiles.sortedWith(comparator = ProfileDataComparator())
        this.familyShareTracker.stopTracking()
        this.view.showAvatarsListView(sortedProfileList)
        // Tracking stops before the list is shown, and the notifier hears about the loaded
        // profiles only after the view has them.
        this.notifier.notifyProfilesLoaded()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        this.log.d(CLASS_NAME, "onReceive")
        // The String?.equals extension accepts a null receiver, so a null intent or action matches
        // no branch and nothing happens.
        if (intent?.action.equals("com.bridato.syncdrive.intent.action.FAMILY_SHARE_VAULT_SYNC_SUCCEED", ignoreCase = false)) {
            this.log.d(CLASS_NAME, "refreshOnRepoSync")
            if (null != intent && "command_repo_sync" == intent.getStringExtra("command_extra")) {
                // Missing counts default to -1, which fails both tests below, so content reloads
                // only when the sync reported at least one insert or delete; for example, inserted
                // 0 and deleted 2 reloads, while 0 and 0 does not.
                val insertedCount = intent.getLongExtra("vault_sync_inserted_count", -1L)
                val deletedCount = intent.getLongExtra("vault_sync_deleted_count", -1L)
                if (0L < insertedCount || 0L < deletedCount) {
                    this.view.loadContent()
                }
            }
        } else if (intent?.action.equals("com.bridato.syncdrive.intent.action.FAMILY_SHARE_COPY_COMPLETED", ignoreCase = false)) {
            val extras = intent?.extras
            val actionType = extras?.getString("action_type")
            val copiedItems = extras?.getSerializable("item_copy_success")
            // The sync service starts only for an ADD_TO_FAMILY_SHARE copy that has a non-empty
            // success list and a non-null context.
            if (null != context && "ADD_TO_FAMILY_SHARE" == actionType && null != copiedItems && !(copiedItems as ArrayList<*>).isEmpty()) {
                this.startSyncAdapterService(context)
            }
        } else if (intent?.action.equals("com.bridato.syncdrive.intent.action.FAMILY_SHARE_VAULT_SYNC_FAILED", ignoreCase = false) &&
            this.reachability.isAvailable("Any")
        ) {
            // A failed vault sync shows the error dialog only while the reachability check reports
            // a connection; otherwise the broadcast is ignored.
            this.navigator.showErrorDialog(this.getActivity(), this)
        }
    }

    fun handleProfileError(code: Long?) {
        this.log.d(CLASS_NAME, "Get Profile n/w call failed with profile not found error: $code")
        // Codes are handled only while the activity is alive; a null code or any code other than
        // 1100, 1 and 0 does nothing.
        if (!this.getActivity().isDestroyed && !this.getActivity().isFinishing) {
            // 1100 means the user has no profile yet
            if (null != code && code == 1100L) {
                this.log.d(CLASS_NAME, "Get Profile n/w call failed with profile not found error")
                this.userProfileService.openCreateProfile(this.getActivity(), "create_profile_from_family_share")
                this.getActivity().finish()
            } else {
                if (null != code && code == 1L) {
                    this.log.d(CLASS_NAME, "Get Profile n/w call failed with network error")
                    // Codes 1 and 0 both stop tracking before their dialog, just as refreshAvatars
                    // does on success.
                    this.familyShareTracker.stopTracking()
                    this.navigator.showNetworkErrorDialog(this.getActivity(), this)
                } else {
                    if (null != code && code == 0L) {
                        this.familyShareTracker.stopTracking()
                        this.navigator.showErrorDialog(this.getActivity(), this)
                    }
                }
            }
        }
    }

    fun updateUserProfiles(profileList: List<ProfileData>) {
        val sortedProfileList = profileList.sortedWith(comparator = ProfileDataComparator())
        // Matches the signed-in user's uid; when no profile matches, the filter name is left
        // unchanged, but the list is still shown.
        val userProfile = sortedProfileList.firstOrNull { this.authenticationManager.userUid == it.geUserLcid() }
        if (null != userProfile) {
            // keep the filter's display name in sync when it points at the current user
            if (this.familyShareApi.getFilterLcid() == userProfile.geUserLcid()) {
                // For example, first name Ana and last name Ruiz give the display name "Ana Ruiz".
                this.familyShareApi.setFilterDisplayName("${userProfile.getProfileFirstName()} ${userProfile.getProfileLastName()}")
            }
        }
        this.view.showRefreshUserProfiles(sortedProfileList)
    }

    public companion object {
        private const val CLASS_NAME = "FamilySharePresenter"

        // Closes the dialog and either returns to the app's start screen or finishes the activity.
        @JvmStatic
        public fun restartOrFinish(alertDialog: AlertDialog, activity: Activity, presenter: FamilySharePresenter) {
            alertDialog.cancel()
            // A task-root activity has nothing beneath it in its task, so the app feature's start
            // intent is launched instead of simply finishing.
            if (activity.isTaskRoot) {
                activity.startActivity(presenter.appFeature.createIntent(activity))
            } else {
                activity.finish()
            }
        }
    }
}
