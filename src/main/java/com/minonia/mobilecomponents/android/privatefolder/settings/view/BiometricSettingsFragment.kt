/*
 * Shows the private folder settings as a RecyclerView and implements SettingsView for the
 * presenter. After injection in onAttach, onViewCreated builds the adapter from the presenter's
 * options. onStart then lets the presenter set the switch state and refresh the list. A switch tap
 * ends in showSettings, which either builds a confirmation dialog or starts authorization, and
 * hideLoading builds the dialog that offers to enable biometrics. The lateinit fields depend on
 * this order: the injected ones are empty before onAttach, and settingsListAdapter is empty before
 * onViewCreated.
 */
package com.minonia.mobilecomponents.android.privatefolder.settings.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.actions.DialogClickHandler
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ActionClickListener
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.features.account.delete.survey.DeleteAccountDialogClickListener
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelFlagViewModel
import com.minonia.mobilecomponents.android.privatefolder.settings.SwitchSettingOption
import com.minonia.mobilecomponents.android.privatefolder.settings.presenter.PrivateFolderSettingsPresenter
import javax.inject.Inject

class BiometricSettingsFragment : Fragment(), SettingsView {
    /**
     * Holds the most recently built dialog; showSettings and hideLoading each replace it.
     */
    lateinit var dialog: AlertDialog
    @Inject lateinit var labelFlagViewModel: LabelFlagViewModel

    @Inject
    lateinit var settingsPresentable: PrivateFolderSettingsPresenter

    /**
     * Assigned in onViewCreated; calling showLoading before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsListAdapter: SettingOptionListAdapter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var log: Logger2

    override fun showSettings(settingOption: SwitchSettingOption) {
        log.d("a", "biometricToggleClick")
        // An enabled switch gets a confirmation dialog with cancel and ok wired to the two
        // listeners. A disabled switch starts authorization, and success toggles the stored
        // preference.
        if (settingOption.isEnabled) {
            log.d("a", "showBiometricConfirmationDialog")
            dialog = DialogFactory.createDialog(
                DialogDetails(
                    this.activity,
                    getString(R.string.private_folder_settings_biometric_dialog_title),
                    getString(
                        R.string.private_folder_settings_biometric_dialog_message,
                    ),
                    getString(R.string.cancel),
                    DeleteAccountDialogClickListener(
                        this,
                        6,
                    ),
                    getString(R.string.ok),
                    ActionClickListener(this, 7),
                ),
            )
            // Back presses and outside taps do not close it, so it closes only through one of its
            // buttons.
            dialog.setCancelable(false)
        } else {
            // Skipped when the fragment is detached, since start needs a context.
            context?.also {
                settingsPresentable.start(it)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showLoading() {
        log.d("a", "refreshAdapter")
        // Rebinds every row, so each switch picks up the current isEnabled.
        settingsListAdapter.notifyDataSetChanged()
    }

    override fun hideLoading() {
        log.d("a", "showEnableBiometricsDialog")
        // Builds the enable-biometrics dialog, set up the same way as the confirmation dialog in
        // showSettings, including not cancelable.
        dialog = DialogFactory.createDialog(
            DialogDetails(
                this.activity,
                getString(R.string.private_folder_enable_biometrics_dialog_title),
                getString(
                    R.string.private_folder_enable_biometrics_dialog_message,
                ),
                getString(R.string.no_thanks_button),
                DeleteAccountDialogClickListener(
                    this,
                    6,
                ),
                getString(R.string.ok),
                DialogClickHandler(this, 8),
            ),
        )
        dialog.setCancelable(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onViewCreated and onStart, which use the injected presenter, view model
        // and logger.
        DependencyInjector.inject(this, activity = this.activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    @SuppressLint("MissingSuperCall")
    override fun onStart() {
        super.onStart()
        // With no context, the presenter is not asked to refresh the switch state.
        context?.also {
            settingsPresentable.onStart(it)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log.d("a", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view_settings)
        recyclerView.setLayoutManager(layoutManager)
        // The adapter keeps the presenter's own list, so later getOptions calls change what it
        // shows once it is notified.
        val settingsItems = settingsPresentable.getOptions()
        settingsListAdapter = SettingOptionListAdapter(settingsItems, labelFlagViewModel)
        recyclerView.setAdapter(settingsListAdapter)
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
