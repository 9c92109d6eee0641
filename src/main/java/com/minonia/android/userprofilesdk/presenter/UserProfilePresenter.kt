/*
 * Drives a profile screen in either create or edit mode, chosen by flags read from the arguments
 * Bundle in setup. User actions go to the model (createProfile, saveProfile, loadProfile), and the
 * model reports back through onProfileLoaded, onSaveResult and showError. These callbacks update
 * the view, hide the shared progress dialog and reset the validity flags. setErrorTextView must
 * run before validateInput or any text change, because errorTextView is lateinit.
 */
package com.minonia.android.userprofilesdk.presenter

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.MessageDialog
import com.minonia.android.userprofilesdk.ProfileNotifier
import com.minonia.android.userprofilesdk.model.UserProfileModel
import com.minonia.android.userprofilesdk.model.UserProfileRequest
import com.minonia.android.userprofilesdk.model.data.ProfileData
import com.minonia.android.userprofilesdk.view.UserProfileView

/**
 * When both the edit and create flags are set, edit wins in setup. The TextWatcher checks create
 * mode first.
 */
class UserProfilePresenter(private val model: UserProfileModel, private val view: UserProfileView, private val notifier: ProfileNotifier) : UserProfileContract {

    private var createProfile: Boolean = false
    private var editProfile: Boolean = false
    private var createValid: Boolean = false
    private var editValid: Boolean = false
    /**
     * This is only assigned when the arguments contain "user_profile_view_action", so
     * getViewAction throws if that key was missing.
     */
    private lateinit var userProfileViewAction: String
    private lateinit var errorTextView: TextView
    private var progressDialog: Dialog? = null

    companion object {
        @JvmStatic
        fun dismissDialog(presenter: UserProfilePresenter) { presenter.progressDialog?.dismiss() }

        @JvmStatic
        fun showMessageDialog(presenter: UserProfilePresenter, title: String, message: String) {
            // The progress dialog is dismissed before the message is shown, so the two never
            // overlap.
            presenter.progressDialog?.dismiss()
            val activity = presenter.view.requireActivity()
            val dialog = MessageDialog(activity, 3)
            presenter.view.showDialog(title, message, dialog)
        }
    }

    /**
     * This is also passed to loadProfile as its error callback, so it runs for load failures as
     * well as save failures.
     */
    fun onSaveResult(errorCode: Long?) {
        editValid = false
        // Invalidating the options menu makes it re-read isEditValid, which was just cleared.
        view.activity?.invalidateOptionsMenu()
        showError(errorCode)

    }

    fun showProgress() {
        // The dialog is created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = view.createProgressDialog()
        }
        progressDialog?.show()
    }

    override fun updateProfile(firstName: String, lastName: String) {
        showProgress()
        model.saveProfile(this, firstName, lastName)
    }

    override fun validateInput(): Boolean {
        // Only letters and spaces match, so a name like "Ann-Marie" fails because of the hyphen.
        // Blank names are not checked here.
        val pattern = "[ a-zA-Z ]+".toRegex()
        if ((hasFirstName() && !pattern.matches(view.firstName)) || (hasLastName() && !pattern.matches(view.lastName))) {
            errorTextView.visibility = View.VISIBLE
        } else {
            errorTextView.visibility = View.GONE
        }
        // Returns true when an invalid name made the error visible. isShown also depends on the
        // view's ancestors being visible.
        return errorTextView.isShown
    }

    override fun buildRequest(firstName: String, lastName: String): UserProfileRequest {
        return UserProfileRequest().apply {
            // init() runs before the names are assigned, so the supplied values replace whatever
            // init sets.
            init()
            firstName?.let { this.firstName = it }
            lastName?.let { this.lastName = it }
        }
    }

    override fun submitProfile(firstName: String, lastName: String, profileCode: String) {
        showProgress()
        model.createProfile(this, firstName, lastName, profileCode)
    }


    fun onProfileLoaded(result: ProfileData?) {
        // A null result skips populating, but progress is still hidden and the menu refreshed.
        result?.also {
            view.populate(it)
        }
        hideProgress()
        editValid = false
        view.activity?.invalidateOptionsMenu()

    }

    override fun showError(errorCode: Long?) {
        val resources = view.context?.resources
        var title = resources?.getString(R.string.create_edit_profile_failure_dialog_title)
        var message = resources?.getString(R.string.create_edit_profile_failure_dialog_message)
        // error code 1 stands for a missing network connection
        if (errorCode != null && errorCode == 1L) {
            title = resources?.getString(R.string.no_internet_connectivity)
            message = resources?.getString(R.string.no_internet_connectivity_message)
        }
        // With no context, both strings are null, so no notification or dialog appears and the
        // progress dialog stays up.
        if (title != null && message != null) {
            notifier.showNotification(title, message)
            // The dialog is posted to the UI thread because model callbacks may arrive on another
            // thread.
            view.activity?.runOnUiThread { showMessageDialog(this, title, message) }
        }
    }


    override fun finishWithResult() {
        hideProgress()
        view.activity?.setResult(Activity.RESULT_OK)
        view.activity?.finish()
    }

    override fun setup(arguments: Bundle?, view: View) {
        arguments?.also { args ->
            args.getString("user_profile_view_action")?.also { userProfileViewAction = it }
            createProfile = args.getBoolean("create_profile", false)
            editProfile = args.getBoolean("edit_profile", false)
        }
        when {
            // Edit mode binds the view and starts a load. Progress is hidden again in
            // onProfileLoaded or in the error path.
            editProfile -> {
                this@UserProfilePresenter.view.bindView(view)
                showProgress()
                model.loadProfile(this::onProfileLoaded, this::onSaveResult)
            }
            // Create mode needs no load. It only binds and initialises the empty form.
            createProfile -> {
                this@UserProfilePresenter.view.bindView(view)
                this@UserProfilePresenter.view.initCreateView(view)
            }
        }
    }

    override fun cancel() {
        hideProgress()
        view.closeView()
    }

    private fun hasFirstName() = view.firstName.trim().isNotEmpty()
    private fun hasLastName() = view.lastName.trim().isNotEmpty()
    override fun getViewAction() = userProfileViewAction
    override fun isEditProfile() = editProfile
    override fun isCreateProfile() = createProfile
    override fun isCreateValid() = createValid

    override fun setErrorTextView(textView: TextView) {
        errorTextView = textView
    }

    override fun createTextWatcher() = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Any edit hides the earlier format error until validateInput runs again.
            errorTextView.visibility = View.GONE
            when {
                isCreateMode() -> createValid = isFormValid()
                isEditMode() -> editValid = isFormValid()
            }
            view.activity?.invalidateOptionsMenu()

        }

        override fun afterTextChanged(editable: Editable) = Unit
    }

    fun setEditValid(valid: Boolean) {
        editValid = valid
    }

    fun setCreateValid(valid: Boolean) {
        createValid = valid
    }

    override fun isEditValid() = editValid

    fun hideProgress() {
        // If the view has no activity, nothing is posted and the dialog stays visible.
        view.activity?.runOnUiThread {
            dismissDialog(this)
        }
    }

    /**
     * Both names must be non-blank after trimming. For example, first "Ann" with last "  " is
     * invalid.
     */
    fun isFormValid() = hasFirstName() && hasLastName()


    fun isCreateMode() = createProfile

    fun isEditMode() = editProfile

    fun getErrorTextView() = errorTextView

}
