package com.minonia.android.features.familyshare.ui

import android.app.Activity
import android.content.Intent

/**
 * The family share screen's presenter: the activity's lifecycle steps and menu actions, over the
 * screen's [FamilySharePresenter] (profiles, broadcasts, dialogs) and the family share picker
 * (the add-content pickers).
 */
class FamilyShareScreenPresenter(
    private val presenter: FamilySharePresenter,
    private val mediaPickerLauncher: MediaPickerLauncher,
) : FamilyShareActivityPresenter {

    override fun onCreate() {
        // The screen shows the family share content itself, so its pending notifications go.
        presenter.cancelNotifications()
    }

    override fun onPostCreate() {
        /* nothing until the view is launched */
    }

    override fun onResume() {
        // The copy and vault sync broadcasts matter only while the screen is in front.
        presenter.registerReceiver()
    }

    override fun onPostResume() {
        /* the profiles are asked for once, when the view is launched */
    }

    override fun onPause() {
        presenter.unregisterReceiver()
    }

    override fun onViewLaunched(activity: Activity) {
        // The avatars come from the members' profiles; the vault sync brings the shared content.
        presenter.getProfiles()
        presenter.startSyncAdapterService(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun editProfile(activity: Activity) {
        presenter.openUserProfile(activity)
    }

    override fun addPhotosVideos(activity: Activity) {
        mediaPickerLauncher.pickFromGallery(activity)
    }

    override fun addMusic(activity: Activity) {
        mediaPickerLauncher.pickMusic(activity)
    }

    override fun addDocuments(activity: Activity) {
        mediaPickerLauncher.pickFromDocuments(activity)
    }
}
