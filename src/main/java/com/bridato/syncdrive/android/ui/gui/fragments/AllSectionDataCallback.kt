package com.bridato.syncdrive.android.ui.gui.fragments

import android.app.Activity
import android.util.SparseArray
import com.bridato.syncdrive.android.model.datalayer.gui.callback.DataCallback
import com.bridato.syncdrive.android.ui.adapters.SectionedGridAdapter

/**
 * Receives the sections built for the all tab and hands them to the fragment's section adapter,
 * then lets the fragment attach that adapter.
 */
class AllSectionDataCallback(val fragment: AllSectionFragment, val activity: Activity) :
    DataCallback<SparseArray<SectionedGridAdapter.Section>>() {

    /** The callback the sections request reports to: this one. */
    val requestCallback: DataCallback<SparseArray<SectionedGridAdapter.Section>>
        get() = this

    override fun onSuccess(result: SparseArray<SectionedGridAdapter.Section>) {
        val sectionAdapter = fragment.sectionAdapter
        // A result that arrives after the adapter was dropped is ignored.
        if (sectionAdapter != null && com.minonia.android.features.sectiontitle.SectionTitleHelper.isFragmentUsable(fragment)) {
            sectionAdapter.setSections(result)
            AllSectionFragment.onSectionsLoaded(fragment)
        }
    }
}
