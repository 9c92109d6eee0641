package com.minonia.android.tagging.spm.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.minonia.android.search.api.ui.LocaleResolver
import com.minonia.android.tagging.spm.model.OptInViewModel
import com.minonia.android.tagging.spm.views.HasTaggingSettingsView

/**
 * Settings fragment hosted inside an activity that supplies the settings view, binding the
 * presenter as soon as it is created.
 */
class TaggingEmbeddedSettingFragment : TaggingSettingsFragment() {

    lateinit var searchUiApi: LocaleResolver

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement HasTaggingSettingsView or this cast throws; the
        // view model is scoped to the activity so it is shared with other fragments there.
        presenter.bind((activity as HasTaggingSettingsView).taggingSettingsView,
                ViewModelProvider(requireActivity()).get(OptInViewModel::class))
    }
}
