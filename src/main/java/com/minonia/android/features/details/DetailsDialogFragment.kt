/*
 * Shows a non-cancelable list dialog of details. loadDetails packs a title and an ordered map into
 * the arguments of a new fragment built with the same factory and view model. showDetails adds the
 * fragment through the activity's fragment manager, and onCreateDialog turns those arguments into
 * the dialog.
 */
package com.minonia.android.features.details

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.minonia.android.features.details.viewmodel.DetailsViewModel
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

class DetailsDialogFragment(
    private val dialogFactory: DialogFactory,
    private val detailsViewModel: DetailsViewModel
) : DialogFragment(), DetailsLoader {
    fun showDetails(fragmentActivity: FragmentActivity) {
        show(fragmentActivity.supportFragmentManager, "details_dialog_fragment")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = requireContext()
        val alertBuilder = DialogFactory.createCompatBuilder(context)
        alertBuilder.setTitle(arguments?.getString("description_title"))
        // The view model supplies the adapter built from the arguments and also serves as click
        // listener for its rows and for the Close button.
        alertBuilder.setAdapter(
            detailsViewModel.createAdapter(
                arguments,
                context,
                layoutInflater
            ),
            detailsViewModel
        )
        alertBuilder.setPositiveButton(R.string.close, detailsViewModel)
        alertBuilder.setCancelable(false)
        return alertBuilder.create()
    }

    override fun loadDetails(title: String, map: LinkedHashMap<String, Any>): DetailsDialogFragment {
        val bundle = Bundle()
        bundle.putString("description_title", title)
        // LinkedHashMap keeps its insertion order and is Serializable, so it can be stored in the
        // Bundle.
        bundle.putSerializable("description_hash_map", map)
        val detailsDialogFragment = DetailsDialogFragment(dialogFactory, detailsViewModel)
        detailsDialogFragment.arguments = bundle
        return detailsDialogFragment
    }
}
