/*
 * Adapter observer that runs the owning DataViewFragment's post-load work each time the list
 * adapter reports a change. Unless shouldIgnoreDataChange says to skip, it refreshes the search
 * label for search queries and reports the display count. It then takes one of two paths. When
 * data is present, it marks dataLoaded, refreshes the parent pager, updates the views and notifies
 * a listening activity. When there is no data, it shows an empty view or closes the song picker.
 * All state it reads and writes lives on the fragment it was built with.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity;

final class DataObserver extends RecyclerView.AdapterDataObserver {
    final DataViewFragment fragment;

    DataObserver(DataViewFragment dataViewFragment) {
        this.fragment = dataViewFragment;
    }

    @Override
    public final void onChanged() {
        DataViewFragment dataViewFragment = this.fragment;
        dataViewFragment.mLog.d(dataViewFragment.getLogTag("DataViewFragment"), "RecyclerView.AdapterDataObserver.onChanged");
        if (!DataViewFragment.shouldIgnoreDataChange(this.fragment)) {
            if (this.fragment.queryDto instanceof CloudAppSearchQueryDto) {
                DataViewFragment dataViewFragment2 = this.fragment;
                dataViewFragment2.updateSearchResultLabel(dataViewFragment2.getDisplayCount());
            }
            DataViewFragment dataViewFragment3 = this.fragment;
            dataViewFragment3.onItemCountChanged(dataViewFragment3.getDisplayCount());
            AbstractDescriptionItemAdapter adapter = this.fragment.descriptionItemAdapter;
            // The empty path is taken only when an adapter exists, reports isEmpty2(), the display
            // count is 0 and getDataViewItemCount() is not above 0; a null adapter counts as
            // loaded. Example: an adapter that is empty with count 0 but has 3 data-view items
            // still goes the loaded way.
            if (adapter == null || !adapter.isEmpty2() || this.fragment.getDisplayCount() != 0 || this.fragment.descriptionItemAdapter.getDataViewItemCount() > 0) {
                this.fragment.dataLoaded = true;
                if (this.fragment.attachedToViewPager && (this.fragment.getParentFragment() instanceof MusicViewPagerFragment)) {
                    ((MusicViewPagerFragment) this.fragment.getParentFragment()).notifyTabsChanged(false);
                }
                if (this.fragment.attachedToViewPager && (this.fragment.getParentFragment() instanceof GridListViewPagerFragment)) {
                    DataViewFragment dataViewFragment4 = this.fragment;
                    FragmentQueryLogicHelper queryLogicHelper = dataViewFragment4.mFragmentQueryLogicHelper;
                    String itemType = dataViewFragment4.adapterType;
                    queryLogicHelper.getClass();
                    // In a grid/list pager, the parent's notified flag is reset unless the adapter
                    // type is a document type and displayMode is anything other than 2.
                    if (!FragmentQueryLogicHelper.isDocumentType(itemType) || this.fragment.displayMode == 2) {
                        ((GridListViewPagerFragment) this.fragment.getParentFragment()).setNotified(false);
                    }
                }
                DataViewFragment.onDataLoaded(this.fragment);
                this.fragment.updateViews();
                // With resetAndNotifyOnChange, the pending refresh flag is cleared and the list
                // state reset before the activity hears of the change.
                if (this.fragment.resetAndNotifyOnChange && (this.fragment.getActivity() instanceof FragmentDataSetChangedListener)) {
                    DataViewFragment dataViewFragment5 = this.fragment;
                    dataViewFragment5.refreshPending = false;
                    dataViewFragment5.resetListState();
                    ((FragmentDataSetChangedListener) this.fragment.getActivity()).onFragmentDataSetChanged("", 1);
                }
                // The three flags are checked independently, so the activity can receive
                // onFragmentDataSetChanged up to three times for one change when several flags are
                // set.
                if (this.fragment.notifyOnChange && (this.fragment.getActivity() instanceof FragmentDataSetChangedListener)) {
                    ((FragmentDataSetChangedListener) this.fragment.getActivity()).onFragmentDataSetChanged("", 1);
                }
                if (this.fragment.notifyOnUpdate) {
                    if (this.fragment.getActivity() instanceof FragmentDataSetChangedListener) {
                        ((FragmentDataSetChangedListener) this.fragment.getActivity()).onFragmentDataSetChanged("", 1);
                    }
                }
            } else {
                DataViewFragment dataViewFragment6 = this.fragment;
                // onDataLoaded runs on the empty path too, before the choice between showing the
                // empty view and finishing the activity.
                DataViewFragment.onDataLoaded(dataViewFragment6);
                CloudAppListQueryDto cloudAppListQueryDto = dataViewFragment6.queryDto;
                // An empty favorites or album list closes the song picker instead of showing an empty view
                if (cloudAppListQueryDto == null || (!("GALLERY_FAVORITES".equals(cloudAppListQueryDto.getTypeOfItem()) || "SONG_FAVORITES".equals(dataViewFragment6.queryDto.getTypeOfItem()) || "PICTURE_SCREENSHOTS_ALBUM".equals(dataViewFragment6.queryDto.getTypeOfItem()) || "GALLERY_SCAN_PATH_ALBUMS".equals(dataViewFragment6.queryDto.getTypeOfItem())) || !(dataViewFragment6.getActivity() instanceof PickerSongsActivity))) {
                    dataViewFragment6.showEmptyView2(dataViewFragment6.descriptionItemAdapter.getEmptyViewMessage());
                } else {
                    dataViewFragment6.getActivity().finish();
                }
            }
        }
    }
}
