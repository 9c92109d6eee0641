package com.minonia.android.managestorage.plans.screens.storageselection.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.d
import androidx.compose.ui.text.e
import com.minonia.android.managestorage.plans.screens.storageselection.viewmodel.StaticOfferViewModel

class ConsentStateLinkListener(val staticOfferScreenViewModel: StaticOfferViewModel,
                               val consentState: MutableState<Boolean>
) : e {
    /**
     * Marks consent details as seen after notifying the view model, so the composable state
     * observing it recomposes.
     */
    override fun a(text: d) {
        staticOfferScreenViewModel.onSeeDetailsClicked()
        consentState.value = true
    }
}
