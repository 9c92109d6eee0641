/*
 * Hosts the profile creation and profile editing flows. onCreate sets the layout and then tells
 * the presentable the view exists; loadCreateProfile and loadEditProfile configure the action bar,
 * add flags to a shared Bundle and pass it to the navigator. When creation completes, the
 * requested action decides whether the activity returns a result, hands off to the presentable or
 * does nothing more.
 */
package com.minonia.android.features.userprofile.view

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.minonia.android.features.AppFeature
import com.minonia.android.features.userprofile.presenter.ProfileManagementPresentable
import com.minonia.android.userprofileux.interfaces.ProfileCreationCallback
import com.minonia.android.userprofileux.navigator.ProfileNavigator
import com.minonia.mockable.android.content.IntentFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

class ProfileManagementActivity : BaseActivity(), ProfileManagementView,
    HasAndroidInjector, ProfileCreationCallback {

    /**
     * Every lateinit field below throws UninitializedPropertyAccessException if read before it is
     * assigned, and onCreate reads this one, so it must be set before onCreate runs.
     */
    internal lateinit var profileManagementPresentable: ProfileManagementPresentable

    internal lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    internal lateinit var appFeature: AppFeature

    internal lateinit var profileNavigator: ProfileNavigator

    /**
     * Both load methods write into this same Bundle, so a flag added by one call is still present
     * on any later navigate.
     */
    internal lateinit var bundle: Bundle

    internal lateinit var intentFactory: IntentFactory

    /**
     * onCreate reaches the superclass onCreate only through this method.
     */
    fun superOnCreateProfileManagementActivity(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
    }

    override fun onCreate(savedInstance: Bundle?) {
        superOnCreateProfileManagementActivity(savedInstance)
        setContentView(R.layout.activity_profile_management)
        // Called after setContentView, so the layout exists before the presentable reacts.
        profileManagementPresentable.onViewCreated()
    }

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    fun getActivity(): Activity = this

    override fun loadCreateProfile() {
        setActionBarTitle(R.string.shared_folder)
        setHomeActionBar()
        setupActionBar()
        bundle.putBoolean("create_profile", true)
        // Copies the launch intent's action string unchanged; if the extra is absent, null is
        // stored.
        bundle.putString("user_profile_view_action", intent.getStringExtra("user_profile_view_action"))
        profileNavigator.navigate(bundle)
    }

    @SuppressLint("WrongConstant")
    override fun loadEditProfile() {
        setActionBarTitle(R.string.edit_profile)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.show()
        actionBar?.setDisplayOptions(22)
        actionBar?.setHomeButtonEnabled(true)
        bundle.putBoolean("edit_profile", true)
        profileNavigator.navigate(bundle)
    }

    override fun onProfileCreationCompleted(userProfileViewAction: String) {
        // The presentable is notified for every action; only the two values below trigger further
        // steps.
        profileManagementPresentable.onProfileCreationCompleted()
        if (userProfileViewAction == "create_profile_from_add_to_family_share") {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (userProfileViewAction == "create_profile_from_family_share") {
            profileManagementPresentable.onProfileCreatedFromFamilyShare()
        }
    }

    override fun onBackPressed() {
        // Only when launched for the family share flow and this is the task's root activity does
        // back open the appFeature screen instead of ending the task.
        if ("create_profile_from_family_share" == intent.getStringExtra("user_profile_view_action") && isTaskRoot) {
            startActivity(appFeature.createIntent(this))
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
