package com.minonia.android.managestorage.plans.screens.storageselection.view

import androidx.compose.ui.text.d
import androidx.compose.ui.text.e
import com.minonia.android.managestorage.plans.screens.storageselection.viewmodel.StaticOfferViewModel

/**
 * Opens the terms and conditions through the view model when the annotated text is clicked.
 */
class ViewModelLinkListener(
    val staticOfferScreenViewModel: StaticOfferViewModel,
    val fragment: StaticOfferScreenFragment
) : e {
    override fun a(text: d) {
        staticOfferScreenViewModel.onTnCClicked(fragment)
    }
}
