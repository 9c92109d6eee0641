package com.minonia.android.features.userprofile.presenter

import android.app.Activity
import com.minonia.android.features.familyshare.ui.FamilyShareActivity
import com.minonia.android.features.userprofile.view.ProfileManagementView
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory

/**
 * Presenter of the profile management screen. The screen is opened with the caller's
 * "user_profile_view_action": "edit_profile" (the family share screen's edit profile item) opens
 * the profile editing flow, any other action (the create profile approaches) the creation flow.
 */
class ProfileManagementPresenter(
    private val view: ProfileManagementView,
    private val activity: Activity,
    private val intentFactory: IntentFactory,
    private val log: Logger2,
) : ProfileManagementPresentable {

    override fun onViewCreated() {
        val action = activity.intent?.getStringExtra(EXTRA_USER_PROFILE_VIEW_ACTION)
        log.d(TAG, "onViewCreated, action: %s", action)
        if (ACTION_EDIT_PROFILE == action) {
            view.loadEditProfile()
        } else {
            view.loadCreateProfile()
        }
    }

    override fun onProfileCreationCompleted() {
        log.d(TAG, "onProfileCreationCompleted")
    }

    /**
     * The family share screen closed itself when it sent the user to create a profile; with the
     * profile made, the family share screen opens again in its place.
     */
    override fun onProfileCreatedFromFamilyShare() {
        log.d(TAG, "onProfileCreatedFromFamilyShare")
        activity.startActivity(intentFactory.createIntent(activity, FamilyShareActivity::class.java))
        activity.finish()
    }

    private companion object {
        const val TAG = "ProfileManagementPresenter"
        const val EXTRA_USER_PROFILE_VIEW_ACTION = "user_profile_view_action"
        const val ACTION_EDIT_PROFILE = "edit_profile"
    }
}
