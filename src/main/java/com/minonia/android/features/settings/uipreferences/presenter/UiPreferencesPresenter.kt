/*
 * Sits between the UI preferences model and its fragment: a chosen setting is stored, published
 * and reported to an optional callback, and the view is refreshed from the model's current value.
 * attachView must run before refreshView can reach the view, and until setCallback is called
 * selectSetting notifies nobody.
 */
package com.minonia.android.features.settings.uipreferences.presenter

import com.minonia.android.features.settings.uipreferences.model.UiPreferencesModel
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSetting
import com.minonia.android.features.settings.uipreferences.view.UiPreferencesFragment

class UiPreferencesPresenter(private val model: UiPreferencesModel) {

    private var view: UiPreferencesFragment? = null
    private var callback: OnSettingsChangedListener? = null

    fun attachView(view: UiPreferencesFragment) {
        this.view = view
        // Hands itself back so the fragment can route radio button picks through this presenter.
        view.setAttachedPresenter(this)
    }

    fun selectSetting(setting: UiPreferencesSetting) {
        // Stored first so publishSetting runs with the model already holding the new value.
        model.setSetting(setting)
        model.publishSetting()
        callback?.onUiPreferencesSettingsChanged()
    }

    fun refreshView() {
        view?.updateSelection(model.getSetting())
    }

    fun setCallback(callback: OnSettingsChangedListener) {
        this.callback = callback
    }

    interface OnSettingsChangedListener {

        fun onUiPreferencesSettingsChanged()
    }
}
