/*
 * Shows two radio buttons, normal and rounded, for the UI preferences setting and sends the user's
 * pick to the presenter. The injected presenter, model and tagger must be set before onAttach and
 * onCreateView, since both read them. onCreateView attaches this view to the presenter, which
 * hands itself back through setAttachedPresenter, and onViewCreated then asks it to refresh the
 * selection. The setting seen at creation is kept so onDestroy logs an analytics event only if the
 * final value differs.
 */
package com.minonia.android.features.settings.uipreferences.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesModel
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSetting
import com.minonia.android.features.settings.uipreferences.notifier.observers.SettingModificationTagger
import com.minonia.android.features.settings.uipreferences.presenter.UiPreferencesPresenter

class UiPreferencesFragment : BaseInjectableFragment(), CompoundButton.OnCheckedChangeListener {

    lateinit var presenter: UiPreferencesPresenter
    lateinit var uiPreferencesModel: UiPreferencesModel
    lateinit var tagEventUiPreferencesSetting: SettingModificationTagger

    private lateinit var normalRadioButtonContainer: ViewGroup
    private lateinit var normalRadioButton: RadioButton
    private lateinit var roundedRadioButtonContainer: ViewGroup
    private lateinit var roundedRadioButton: RadioButton
    /**
     * Captured in onCreateView and compared in onDestroy; the NORMAL default only holds until
     * onCreateView runs.
     */
    private var selectedSetting: UiPreferencesSetting = UiPreferencesSetting.NORMAL
    /**
     * Set by the presenter during attachView; while null, radio button picks reach no presenter.
     */
    private var attachedPresenter: UiPreferencesPresenter? = null

    /**
     * Called from the presenter's refreshView to mirror the model; listeners are detached so
     * setting isChecked does not fire onCheckedChanged and push the same setting back through
     * selectSetting.
     */
    fun updateSelection(setting: UiPreferencesSetting) {
        // empty listeners before setting checked state
        normalRadioButton.setOnCheckedChangeListener(null)
        roundedRadioButton.setOnCheckedChangeListener(null)

        // Any value other than NORMAL checks the rounded button, so exactly one button ends up
        // checked.
        if (setting == UiPreferencesSetting.NORMAL) {
            normalRadioButton.isChecked = true
            roundedRadioButton.isChecked = false
        } else {
            roundedRadioButton.isChecked = true
            normalRadioButton.isChecked = false
        }

        // set listeners again
        normalRadioButton.setOnCheckedChangeListener(this)
        roundedRadioButton.setOnCheckedChangeListener(this)
    }

    fun setAttachedPresenter(presenter: UiPreferencesPresenter) {
        attachedPresenter = presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only a host implementing the listener becomes the presenter's callback; otherwise
        // selectSetting notifies no one.
        if (context is UiPreferencesPresenter.OnSettingsChangedListener) {
            presenter.setCallback(context)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecks are ignored, so each pick calls selectSetting once; clearing the other button
        // below re-enters this method with isChecked false, which stops here.
        if (isChecked) {
            when (buttonView.id) {
                R.id.radio_normal -> {
                    // The other button is cleared directly; e.g. tapping normal while rounded is
                    // checked leaves normal true, rounded false, then selectSetting(NORMAL).
                    roundedRadioButton.isChecked = false
                    attachedPresenter?.selectSetting(UiPreferencesSetting.NORMAL)
                }
                R.id.radio_rounded -> {
                    normalRadioButton.isChecked = false
                    attachedPresenter?.selectSetting(UiPreferencesSetting.ROUNDED)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Attaching before inflation sets attachedPresenter, which onViewCreated needs to call
        // refreshView.
        presenter.attachView(this)

        // tagging
        selectedSetting = uiPreferencesModel.getSetting()

        // Not attached to container here; the returned view is added by the fragment machinery.
        return inflater.inflate(R.layout.setting_ui_preferences, container, false)
    }

    override fun onDestroy() {

        // tagging when UI Preferences setting is changed
        val currentSettingValue = uiPreferencesModel.getSetting()
        // Compares against the model now, so toggles that end where they began log nothing; e.g.
        // NORMAL to ROUNDED to NORMAL gives no event.
        if (selectedSetting != currentSettingValue)
            tagEventUiPreferencesSetting.tagSettingModification(currentSettingValue)

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        normalRadioButton = view.findViewById(R.id.radio_normal)
        roundedRadioButton = view.findViewById(R.id.radio_rounded)
        normalRadioButtonContainer = view.findViewById(R.id.normal_container)
        roundedRadioButtonContainer = view.findViewById(R.id.rounded_container)

        // forward touches on a container to its radio button
        normalRadioButtonContainer.setOnTouchListener { _, event -> onNormalTouch(this, event) }
        roundedRadioButtonContainer.setOnTouchListener { _, event -> onRoundedTouch(this, event) }

        // Listeners are only installed by updateSelection, so with no attached presenter the
        // buttons keep their layout state and picks go unhandled.
        attachedPresenter?.refreshView()
    }

    companion object {

        @JvmStatic
        fun onRoundedTouch(fragment: UiPreferencesFragment, event: MotionEvent): Boolean {
            return fragment.roundedRadioButton.onTouchEvent(event)
        }

        @JvmStatic
        fun onNormalTouch(fragment: UiPreferencesFragment, event: MotionEvent): Boolean {
            return fragment.normalRadioButton.onTouchEvent(event)
        }
    }
}
