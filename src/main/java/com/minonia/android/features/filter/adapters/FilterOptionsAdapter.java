/*
 * Backs a list of filter options in which each row shows a label and a checkbox. Labels are kept
 * by list position, positionMapping turns a position into a filter id, and checkedStates records
 * selection keyed by that id rather than by position. getView reads the state for each row's id,
 * and selectAll and setCheckedStates change the states. getFilteredItems maps checked ids back to
 * positions to pair each id with its label. Options and mapping must line up index by index for
 * these lookups to agree.
 */
package com.minonia.android.features.filter.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.adapters.AbstractAppAdapter;
import com.minonia.android.adapters.holders.ItemViewHolder;
import com.minonia.android.features.filter.model.FilterDataModel;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;

public final class FilterOptionsAdapter extends AbstractAppAdapter {

    protected final LayoutInflater inflater;

    private final Logger2 logger;

    /**
     * Maps each option position to its filter id.
     */
    private int[] positionMapping;

    /**
     * Selection states for checkbox
     */
    SparseBooleanArray checkedStates;

    /**
     * Option labels shown in the list.
     */
    protected String[] options;

    /**
     * Holds a filter id, not a list position, because getView compares it with positionMapping
     * values; -1 stands for no selection and is restored by selectAll.
     */
    private int selectedPosition = -1;

    /**
     * A null options array empties both arrays, so the adapter shows nothing. A null mapping with
     * non-null options stays null, and getMappedValue then falls back to the position itself.
     */
    public FilterOptionsAdapter(Context context, Logger2 logger, LayoutInflater inflater, @NonNull String[] options, @NonNull int[] mapping) {
        super(context, logger);
        this.logger = logger;
        positionMapping = mapping;
        this.options = options;
        this.inflater = inflater;
        if (this.options == null) {
            this.options = new String[0];
            positionMapping = new int[0];
        }
        checkedStates = new SparseBooleanArray(this.options.length);

    }

    /**
     * A position at or beyond the array length logs a warning and yields an empty label; the
     * position must not be negative.
     */
    public final String getFilterOptionValueFromPosition(int position) {
        if (options != null && options.length > position) {
            return options[position];
        }
        logger.warn("a", "getFilterOptionValueFromPosition no item selected");
        return "";
    }

    /**
     * With mapping {1, 2}, position 1 gives 2, while position 5 is past the end and comes back as
     * 5 after a warning.
     */
    public final int getMappedValue(int position) {
        if (positionMapping != null && positionMapping.length > position) {
            return positionMapping[position];
        } else {
            logger.warn("a", "No mapping, just return position");
            return position;
        }
    }

    /**
     * Walks the sparse array's entries in key order; each key is the id and its label is read
     * from the option position that maps to that id.
     */
    public final ArrayList getFilteredItems() {
        ArrayList<FilterDataModel> filteredItems = new ArrayList<>();
        int i = 0;
        // Entries set to false are skipped. With options {A, B}, mapping {1, 2} and states
        // {1:false, 2:true}, only id 2 is kept; it is found at position 1 and gives the model (B,
        // 2).
        for (; i < checkedStates.size(); i++) {
            if (checkedStates.valueAt(i)) {
                filteredItems.add(new FilterDataModel(getFilterOptionValueFromPosition(getPositionForMappedValue(checkedStates.keyAt(i))), checkedStates.keyAt(i)));
            }
        }

        logger.debug("a", " filtered Items: %s", filteredItems);
        return filteredItems;
    }

    /**
     * Returns the first position holding the id. An id missing from the mapping is returned
     * unchanged and then used as a position, so id 7 with mapping {1, 2} becomes position 7 and an
     * empty label.
     */
    private int getPositionForMappedValue(int id) {
        if (positionMapping != null) {
            for (int p = 0; p < positionMapping.length; p++) {
                if (positionMapping[p] == id) {
                    return p;
                }
            }
        }
        return id;
    }

    /**
     * Returns the adapter's own array, so writes by the caller change what the rows show.
     */
    public final SparseBooleanArray getSelectedFilterSparseArray() {
        return checkedStates;
    }

    /**
     * Marks every mapped id as checked and clears the single selection; other stored entries are
     * left alone, and a null mapping changes nothing.
     */
    public final void selectAll() {
        if (positionMapping != null) {
            for (int value : positionMapping) {
                selectedPosition = -1;
                checkedStates.put(value, true);
            }
        }
    }

    /**
     * An empty array is ignored and the old states stay. A non-empty one replaces the stored array
     * by reference, so later changes by either side are shared.
     */
    public final void setCheckedStates(final SparseBooleanArray status) {
        if (status.size() > 0) {
            checkedStates = status;
        }
    }


    @Override
    public final int getCount() {
        if (options != null) {
            return options.length;
        }
        return 0;
    }

    @Override
    public final Object getItem(final int position) {
        if (options != null) {
            return options[position];
        }
        return "";
    }

    /**
     * Pass a filter id from the mapping, since getView compares this value with mapped ids.
     */
    public final void setSelectedPosition(final int position) {
        this.selectedPosition = position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder mHolder = null;
        CheckedTextView checkedTextView = null;
        // A recycled view without a tag is kept and given a new holder; only a null view is
        // inflated.
        if (convertView == null || convertView.getTag() == null) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.filter_options_list_item, null);
            }
            mHolder = new ItemViewHolder(convertView);
            CheckedTextView mCheckedTextView = convertView.findViewById(R.id.title);
            mHolder.setSelectionView(mCheckedTextView);
            convertView.setTag(mHolder);
        }
        if (mHolder == null) {
            mHolder = (ItemViewHolder) convertView.getTag();
        }

        CheckBox checkBox = convertView.findViewById(R.id.checkbox);

        if (mHolder != null) {
            View selectionView = mHolder.getSelectionView();

            if (selectionView != null && (selectionView instanceof CheckedTextView)) {
                checkedTextView = (CheckedTextView) mHolder.getSelectionView();
                checkedTextView.setText(options != null ? (options[position]) : ("")); //setting the text
            }

            // Without a mapping, the row keeps whatever checked state the recycled view already
            // had.
            if (positionMapping != null) {
                int statesCount = checkedStates.size();

                // With mapping {1, 2} and selectedPosition 2, only the row at position 1 takes
                // this branch.
                if (selectedPosition == positionMapping[position]) {
                    if (statesCount > 0) {
                        boolean shouldCheck = checkedStates.get(selectedPosition);
                        if (checkedTextView != null) {
                            checkedTextView.setChecked(shouldCheck);
                        }
                        checkBox.setChecked(shouldCheck);
                    } else {
                        // With no stored states, the selected row's title shows checked while its
                        // checkbox keeps its previous state.
                        if (checkedTextView != null) {
                            checkedTextView.setChecked(true);
                        }
                    }
                } else {
                    if (statesCount > 0) {
                        // A missing key reads as false from SparseBooleanArray.
                        boolean shouldCheck = checkedStates.get(getMappedValue(position));
                        if (checkedTextView != null) {
                            checkedTextView.setChecked(shouldCheck);
                        }
                        checkBox.setChecked(shouldCheck);
                    } else {
                        // With no stored states the other options show unchecked.
                        if (checkedTextView != null) {
                            checkedTextView.setChecked(false);
                        }
                        checkBox.setChecked(false);
                    }
                }
            }
        }
        return convertView;
    }


    /**
     * Implemented by FilterOptionsAdapterFactory_Impl, which hands both arrays to
     * FilterAdapterProviders.createFilterAdapter.
     */
    public interface FilterOptionsAdapterFactory {
        FilterOptionsAdapter create(@NonNull String[] options, @NonNull int[] mapping);
    }

}
