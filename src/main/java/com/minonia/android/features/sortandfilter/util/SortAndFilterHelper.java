package com.minonia.android.features.sortandfilter.util;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.minonia.android.features.filter.model.FilterDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort and filter operations that the data views, the sort and filter screens and their
 * adapters use; SortAndFilterUtils does the work.
 */
public abstract class SortAndFilterHelper {
    public final PreferenceStore preferenceStore;

    protected SortAndFilterHelper(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    public abstract boolean isSourcesEnabled();

    public abstract boolean isDateRangeEnabled();

    public abstract void resetDateRange();

    public abstract String getTypeOfItem(String str);

    public abstract String getDateRangeText(String str);

    public abstract int getFilterMode(String str);

    public abstract ArrayList getSavedSourcesOptionsFromPrefs(String str, PreferenceStore store);

    public abstract void saveSortOption(int i, String str);

    /** The file type filters saved as selected for the adapter type. */
    public abstract SparseBooleanArray getSavedFilterOptionsFromPrefs(String str, PreferenceStore store);

    /** The filter chips of the file type codes. */
    public abstract ArrayList<FilterDataModel> getFilterOptions(List<Integer> list);

    /** Drops the date range saved for the adapter type. */
    public abstract void clearDateRange(String str);

    /** The date range saved for the adapter type, or null. */
    public abstract DateRange getDateRange(String str);

    /** Moves the gallery filter option saved by older versions into the current form. */
    public abstract SparseBooleanArray restorePreviouslySelectedFilterOption(PreferenceStore store);

    /** Sizes the list to the height of all its rows. */
    public void fixListViewHeight(ListView listView) {
        SortAndFilterUtils.setListViewHeightBasedOnChildren(listView);
    }

    /** The shown name of a source or item type. */
    public String getLocalizedString(String name) {
        return getTypeOfItem(name);
    }

    public boolean isAllTabViewBySourcesEnabled() {
        return isSourcesEnabled();
    }

    public boolean isSourceFilterEnabled() {
        return isSourcesEnabled();
    }

    public boolean isDateRangeFilterEnabled() {
        return isDateRangeEnabled();
    }

    /** The label of the date range saved for the adapter type, or null when none is saved. */
    public String getDateRangeFilterName(String adapterType) {
        return getDateRangeText(adapterType);
    }

    /** How many file type filters the adapter type offers. */
    public int getFilterCount(String adapterType) {
        return getFilterMode(adapterType);
    }

    /** The sources saved as selected for the adapter type. */
    public ArrayList<String> getRepoNameList(String adapterType, PreferenceStore store) {
        return getSavedSourcesOptionsFromPrefs(adapterType, store);
    }

    public void saveSortSelection(int position, String adapterType) {
        saveSortOption(position, adapterType);
    }

    /** The selected file types' names, comma separated, as analytics takes them. */
    public String fileTypesToApi(List<FilterDataModel> fileTypes) {
        List<String> names = new ArrayList<>();
        for (FilterDataModel fileType : fileTypes) {
            if (fileType.getName() != null) {
                names.add(fileType.getName());
            }
        }
        return TextUtils.join(", ", names);
    }

    /** The selected sources, comma separated, as analytics takes them. */
    public String sourcesToApi(List<String> sources) {
        return TextUtils.join(", ", sources);
    }
}
