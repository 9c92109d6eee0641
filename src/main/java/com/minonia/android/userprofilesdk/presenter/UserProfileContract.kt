package com.minonia.android.userprofilesdk.presenter

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.minonia.android.userprofilesdk.model.UserProfileRequest

/**
 * What the profile screen asks of its presenter, in create mode and in edit mode.
 */
interface UserProfileContract {

    fun updateProfile(firstName: String, lastName: String)

    /** @return true when the entered names are not valid and the error is shown */
    fun validateInput(): Boolean

    fun buildRequest(firstName: String, lastName: String): UserProfileRequest

    fun submitProfile(firstName: String, lastName: String, profileCode: String)

    fun showError(errorCode: Long?)

    fun finishWithResult()

    fun setup(arguments: Bundle?, view: View)

    fun cancel()

    fun getViewAction(): String

    fun isEditProfile(): Boolean

    fun isCreateProfile(): Boolean

    fun isCreateValid(): Boolean

    fun setErrorTextView(textView: TextView)

    fun createTextWatcher(): TextWatcher

    fun isEditValid(): Boolean
}
