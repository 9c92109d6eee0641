/*
 * Describes the profile Fragment that the presenter drives. Subclasses supply the entered names,
 * the dialogs, how a loaded profile is shown, and the view setup for edit mode and create mode.
 */
package com.minonia.android.userprofilesdk.view

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import com.bridato.syncdrive.android.ui.gui.fragments.MessageDialog
import com.minonia.android.userprofilesdk.model.data.ProfileData

/**
 * The profile screen the presenter drives: the entered names and the dialogs it shows.
 */
abstract class UserProfileView : Fragment() {

    abstract val firstName: String

    abstract val lastName: String

    abstract fun showDialog(title: String, message: String, dialog: MessageDialog)

    abstract fun createProgressDialog(): Dialog

    /**
     * Fills the screen from a loaded profile.
     */
    abstract fun populate(profile: ProfileData)

    abstract fun bindView(view: View)

    abstract fun initCreateView(view: View)

    abstract fun closeView()
}
