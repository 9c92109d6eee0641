/*
 * Connects the Family Share screens to the user profile service: it loads and refreshes the family
 * profile list, checks whether the signed-in user has a profile before copying items, and clears
 * cached Family Share data. Network calls are launched in GlobalScope on contextPool.context and
 * then switched to contextPool.ioDispatcher. Results come back only through the caller's lambdas
 * or FamilyShareOnUserProfileExist. Error codes from the profile service are mapped to a callback,
 * the create-profile screen or an error dialog. The familyMembers field is written only when
 * getProfileList succeeds and is reset by clearFamilyShareInfo.
 */
package com.minonia.android.features.familyshare

import android.app.Activity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager
import com.bridato.syncdrive.android.model.util.sync.dv.SearchQueryResultHelper
import com.minonia.android.authentication.atp.AuthenticationManager
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.familyshare.api.FamilyShareApi
import com.minonia.android.familyshare.api.FamilyShareConfiguration
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.familyshare.sdk.SelectionSource
import com.minonia.android.networkmanager.reachability.ReachabilityChecker
import com.minonia.android.userprofilesdk.interfaces.UserProfileService
import com.minonia.android.userprofilesdk.model.data.ProfileData
import com.minonia.android.userprofileux.interfaces.UserProfileUxService
import com.minonia.android.util.Logger
import com.minonia.mockable.android.content.IntentFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One object serves three interfaces, so the cached familyMembers list is shared by the UX, copy
 * and API callers.
 */
class FamilyShareUxServiceProvider(
    private val intentFactory: IntentFactory,
    private val intentActivityManager: IntentActivityManager,
    private val familyShareConfiguration: FamilyShareConfiguration,
    private val userProfileServiceProvider: UserProfileService,
    private val userProfileUxServiceProvider: UserProfileUxService,
    private val contextPool: CoroutineContextPool,
    private val reachability: ReachabilityChecker,
    private val authenticationManager: AuthenticationManager,
    private val searchQueryResultHelper: SearchQueryResultHelper,
    private val log: Logger

) : FamilyShareUxService, FamilyShareCopyService, FamilyShareApi {
    companion object {
        private const val TAG = "FamilyShareUxServiceProvider"

        // Error codes reported by the user profile service
        private const val OFF_LINE_ERROR = 1L
        private const val PROFILE_NOT_FOUND = 1100L
        private const val SYNC_SDK_ERROR = 0L

        /**
         * Key passed to clearSearchQuery so that only the search query stored under this id is
         * dropped.
         */
        private const val FAMILY_SHARE_ID = 2
        /**
         * Passed to openCreateProfile as the approach label when the copy flow finds no profile.
         */
        private const val CREATE_PROFILE_APPROACH = "create_profile_from_add_to_family_share"
    }

    /**
     * Starts empty and stays empty until getProfileList first succeeds. It is written on whatever
     * thread the profile service uses for its success callback. refreshProfileList does not update
     * it.
     */
    private var familyMembers: List<ProfileData> = emptyList()

    override fun getFamilyMembers(): List<ProfileData> = familyMembers

    override fun clearFamilyShareInfo() {
        log.d(TAG, "Clearing Family Share feature related information...")
        // Reset before the try block, so the cached list is cleared even if a later clear call
        // throws.
        familyMembers = emptyList()
        // If one call throws, the calls after it are skipped. The throwable is logged and not
        // rethrown, so callers cannot tell whether clearing finished.
        try {
            familyShareConfiguration.clear()
            userProfileServiceProvider.clearCache()
            searchQueryResultHelper.clearSearchQuery(FAMILY_SHARE_ID)
        } catch (t: Throwable) {
            log.e(TAG, "Something went wrong deleting Family Share info.", t)
        }
        log.d(TAG, "Finished clearing Family Share feature related information.")
    }

    override fun getProfileList(userId: String, onProfileListReceived: (profileList: List<ProfileData>) -> Unit, onProfileListError: (errorCode: Long) -> Unit) {
        // When the network is unreachable, no request is made. The error callback runs at once on
        // the caller's thread with OFF_LINE_ERROR.
        if (!reachability.isReachable("Any")) {
            log.d(TAG, "Get Profiles network Failed due to unavailable network")
            onProfileListError(OFF_LINE_ERROR)
            return
        }
        GlobalScope.launch(contextPool.context) {
            withContext(contextPool.ioDispatcher) {
                log.d(TAG, "Calling get Profiles network api")
                try {
                    // The request asks for a one-element list holding the configuration's account
                    // id.
                    userProfileServiceProvider.getProfileList(listOf(familyShareConfiguration.accountId()), {
                        onUserProfileListReceived(it, onProfileListReceived)
                    }, {
                        onGetUserProfileListFailed(onProfileListError, it)
                    })
                } catch (t: Throwable) {
                    log.e(TAG, "Throwing exception from onUserProfileGetResult ", t)
                    onProfileListError(SYNC_SDK_ERROR)
                }
            }
        }
    }

    override fun copyToFamilyShareIfProfileExist(
        familyShareOnUserProfileExist: FamilyShareOnUserProfileExist,
        descriptionItems: List<DescriptionItem>,
        activity: Activity,
        selectionSource: SelectionSource
    ) {
        // The profile looked up is the authenticated user's own uid.
        val accountId = authenticationManager.getUserUid()
        userProfileServiceProvider.getProfile(accountId, {
            onUserProfileExistSuccess(familyShareOnUserProfileExist, it, descriptionItems, activity, selectionSource)
        }, {
            onUserProfileExistFailed(familyShareOnUserProfileExist, it, activity)
        }, true)
    }

    /**
     * Unlike getProfileList, this has no reachability check and does not cache the result. Both
     * callbacks are forwarded to the caller unchanged.
     */
    override fun refreshProfileList(onProfileListReceived: (profileList: List<ProfileData>) -> Unit, onProfileListError: (errorCode: Long) -> Unit) {
        GlobalScope.launch(contextPool.context) {
            withContext(contextPool.ioDispatcher) {
                try {
                    userProfileServiceProvider.refreshProfiles({
                        onProfileListReceived(it)
                    }, {
                        onProfileListError(it)
                    })
                } catch (t: Throwable) {
                    log.e(TAG, "Throwing exception from refreshProfileList ", t)
                    onProfileListError(SYNC_SDK_ERROR)
                }
            }
        }
    }

    /**
     * Opens the shared folder screen and finishes the given activity.
     */
    override fun openSharedFolder(activity: Activity) = intentActivityManager.startIntent(intentFactory.createAppIntent(intentActivityManager.actionSharedFolder)).also {
        // Runs after startIntent through also, so the method still returns startIntent's result.
        activity.finish()
    }

    /**
     * The thread each code is delivered on depends on the code. For 1 or 1100, the callback is
     * launched on contextPool.context. For 0, it is called directly on the current thread. For
     * null or any other code, onProfileListError is never called.
     */
    fun onGetUserProfileListFailed(onProfileListError: (errorCode: Long) -> Unit, errorCode: Long?) {
        if (errorCode == OFF_LINE_ERROR) {
            GlobalScope.launch(contextPool.context) { onProfileListError(errorCode) }
        }
        if (errorCode == PROFILE_NOT_FOUND) {
            GlobalScope.launch(contextPool.context) {
                log.d(TAG, "Get Profile call not found error")
                onProfileListError(errorCode)
            }
        } else if (errorCode == SYNC_SDK_ERROR) {
            log.d(TAG, "Get Profile call un known error")
            onProfileListError(errorCode)
        }
    }

    /**
     * The same list is cached and then passed on, so getFamilyMembers returns it from this point
     * on.
     */
    fun onUserProfileListReceived(userProfiles: List<ProfileData>, onProfileListReceived: (profileList: List<ProfileData>) -> Unit) {
        log.d(TAG, "Returning Profiles ...${userProfiles.size}  $userProfiles")
        familyMembers = userProfiles
        onProfileListReceived(userProfiles)
    }

    fun onUserProfileExistSuccess(
        familyShareOnUserProfileExist: FamilyShareOnUserProfileExist,
        profile: ProfileData?,
        descriptionItems: List<DescriptionItem>,
        activity: Activity,
        selectionSource: SelectionSource
    ) {
        // A null profile ends the flow silently: no callback runs and no dialog is shown.
        profile?.let {
            GlobalScope.launch(contextPool.context) {
                familyShareOnUserProfileExist.onFamilyShareUserProfileExist(activity, descriptionItems, selectionSource)
            }
        }
    }

    /**
     * PROFILE_NOT_FOUND opens profile creation, offline shows a no-connectivity dialog, and
     * SYNC_SDK_ERROR shows a generic error dialog. Any other code, or null, does nothing.
     */
    fun onUserProfileExistFailed(familyShareOnUserProfileExist: FamilyShareOnUserProfileExist, errorCode: Long?, activity: Activity) {
        if (errorCode == PROFILE_NOT_FOUND) {
            GlobalScope.launch(contextPool.context) {
                userProfileUxServiceProvider.openCreateProfile(activity, CREATE_PROFILE_APPROACH)
            }
        } else if (errorCode == OFF_LINE_ERROR) {
            log.d(TAG, "Get Profile call Network error ")
            GlobalScope.launch(contextPool.context) {
                // The strings are resolved inside the coroutine on contextPool.context, just
                // before the dialog is requested.
                var errorDialogTitle = activity.getString(R.string.no_internet_connectivity_title)
                val errorDialogMessage = activity.getString(R.string.no_internet_connectivity_message)
                familyShareOnUserProfileExist.showErrorDialog(activity, errorDialogTitle, errorDialogMessage)
            }
        } else if (errorCode == SYNC_SDK_ERROR) {
            log.d(TAG, "Get Profile call un known error")
            GlobalScope.launch(contextPool.context) {
                // Same dialog path as the offline branch, with generic error texts instead.
                var errorDialogTitle = activity.getString(R.string.error_generic)
                val errorDialogMessage = activity.getString(R.string.error_generic_details)
                familyShareOnUserProfileExist.showErrorDialog(activity, errorDialogTitle, errorDialogMessage)
            }
        }
    }
}
