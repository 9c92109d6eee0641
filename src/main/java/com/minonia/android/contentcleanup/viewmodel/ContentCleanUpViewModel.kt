package com.minonia.android.contentcleanup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.minonia.android.contentcleanup.model.ContentCleanUpSelectionController

/**
 * Content Cleanup view model holding the selection controller.
 */
class ContentCleanUpViewModel(
        private val savedStateHandle: SavedStateHandle
) : ViewModel() {


    /**
     * LiveData lets observers pick up the model once it has been set.
     */
    private val modelLiveData = MutableLiveData<ContentCleanUpSelectionController>()

    /**
     * Set the [model] and hand it the saved state.
     */
    fun setModel(model: ContentCleanUpSelectionController) {
        // Saved state is handed over before the model is published, so readers of getModel get a
        // model that already holds it.
        with(model) {
            setSavedState(savedStateHandle)
        }
        modelLiveData.value = model
    }

    /**
     * Get the current model.
     */
    fun getModel() = modelLiveData.value
}
