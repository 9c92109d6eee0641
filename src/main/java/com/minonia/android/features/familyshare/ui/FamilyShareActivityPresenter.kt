package com.minonia.android.features.familyshare.ui

import android.app.Activity
import android.content.Intent

/**
 * What the family share activity hands its presenter: its lifecycle steps, activity results, the
 * edit-profile menu item and the three add actions of the bottom menu.
 */
interface FamilyShareActivityPresenter {
    fun onCreate()

    fun onPostCreate()

    fun onResume()

    fun onPostResume()

    fun onPause()

    fun onViewLaunched(activity: Activity)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun editProfile(activity: Activity)

    fun addPhotosVideos(activity: Activity)

    fun addMusic(activity: Activity)

    fun addDocuments(activity: Activity)
}
