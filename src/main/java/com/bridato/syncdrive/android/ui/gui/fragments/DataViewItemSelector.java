/*
 * Handles a sort choice from a picker. It logs the choice and forwards the id to the adapter's own
 * DataViewFragment when the adapter type is "DOCUMENT". It then sends a sort analytics event for
 * document and song item types, and finally applies the sort on the fragment it holds.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;

public final class DataViewItemSelector {
    public final DataViewFragment fragment;

    public DataViewItemSelector(DataViewFragment dataViewFragment) {
        this.fragment = dataViewFragment;
    }

    public final void onItemSelected(int selectedId, String selectedText) {
        DataViewFragment dataViewFragment = this.fragment;
        dataViewFragment.mLog.d("DataViewFragment", "onClick(), selectedId: %d, selectedText: %s", selectedId, selectedText);
        dataViewFragment.mLog.d("DataViewFragment", "performOnItemSelected(%d, %s)", selectedId, selectedText);
        AbstractDescriptionItemAdapter adapter = dataViewFragment.descriptionItemAdapter;
        if (adapter != null && adapter.getDataViewFragment() != null) {
            FragmentQueryLogicHelper queryLogicHelper = dataViewFragment.mFragmentQueryLogicHelper;
            String adapterType = dataViewFragment.adapterType;
            queryLogicHelper.getClass();
            // Forwards the choice to the fragment the adapter reports, which can be a different
            // DataViewFragment from the one this selector holds.
            if ("DOCUMENT".equals(adapterType)) {
                dataViewFragment.descriptionItemAdapter.getDataViewFragment().onSortBySelected(selectedId);
            }
        }
        androidx.collection.ArrayMap attributes = new androidx.collection.ArrayMap<>();
        String typeOfItem = dataViewFragment.queryDto.getTypeOfItem();
        // queryDto must be set for this switch on its item type. Item types other than the three
        // listed send no event, but the sort below still runs.
        switch (typeOfItem) {
            case "DOCUMENT_FAVORITES":
            case "DOCUMENT":
                attributes.put("Attribute", "Documents");
                // The displayed option text, not the id, is what analytics receives, so renaming a
                // sort label changes the tracked value.
                attributes.put("Sort Option", selectedText);
                dataViewFragment.analyticsService.trackEvent(R.string.event_media_sort, attributes);
                break;
            case "SONG":
                attributes.put("Attribute", "music");
                attributes.put("Sort Option", selectedText);
                dataViewFragment.analyticsService.trackEvent(R.string.event_media_sort, attributes);
                break;
            default:
                break;
        }
        dataViewFragment.onSortBySelected(selectedId);
    }
}
