/*
 * Compose link listener that forwards a terms-and-conditions link click to the view model,
 * together with the owning fragment.
 */
package com.minonia.android.managestorage.plans.screens.storageselection.view

import com.minonia.android.managestorage.plans.screens.storageselection.viewmodel.StaticOfferViewModel
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class ViewModelLinkListener(
    val staticOfferScreenViewModel: StaticOfferViewModel,
    val fragment: StaticOfferScreenFragment
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        staticOfferScreenViewModel.onTnCClicked(fragment)
    }
}
