package com.minonia.android.features.familyshare

import android.app.Activity

/**
 * Feedback the family share flows give the user.
 */
interface FamilyShareActions {

    fun showErrorDialog(activity: Activity, title: String?, message: String?)
}
