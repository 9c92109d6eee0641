/*
 * Compose link listener that first reports a see-details click to the view model and then sets the
 * shared consent state to true, so any composable reading that state recomposes.
 */
package com.minonia.android.managestorage.plans.screens.storageselection.view

import androidx.compose.runtime.MutableState
import com.minonia.android.managestorage.plans.screens.storageselection.viewmodel.StaticOfferViewModel
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class ConsentStateLinkListener(val staticOfferScreenViewModel: StaticOfferViewModel,
                               val consentState: MutableState<Boolean>
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        staticOfferScreenViewModel.onSeeDetailsClicked()
        // Only ever set to true here; nothing in this listener clears it.
        consentState.value = true
    }
}
