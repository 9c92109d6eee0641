/*
 * Spinner adapter over RestoreBucket items. getView and getDropDownView differ only in the layout
 * they pass to createItemView. createItemView reuses or inflates a row, finds its CheckedTextView
 * time_range_text and sets it to the string resource named by the bucket's time range type. When
 * showDuration is set, the bucket count is appended in parentheses.
 */
package com.bridato.syncdrive.android.ui.restore;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringHelper;

/**
 * Adapter to show custom views in spinner to select restore time range.
 */

public final class TimeRangeAdapter extends ArrayAdapter<RestoreBucket> {

    private final boolean showDuration;

    /**
     * Public constructor
     * @param context Defines general behaviors and context-specific resources
     * @param data Defines list items
     * @param showDuration Whether to append the bucket count to each label
     */
    public TimeRangeAdapter(Activity context, List<RestoreBucket> data, boolean showDuration) {
        // ArrayAdapter never inflates layout resource 0 here, because both view methods are
        // overridden and build their rows through createItemView.
        super(context, 0, data);
        this.showDuration = showDuration;
    }

    @NonNull
    @Override
    public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent, R.layout.restore_time_range_spinner_item);
    }

    @NonNull
    @Override
    public final View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent, R.layout.restore_time_range_spinner_dropdown_item);
    }

    /**
     * Creates and returns the view for a list item
     */
    final View createItemView(int position, View convertView, ViewGroup parent, @LayoutRes int layout) {
        // A recycled convertView is reused as it is, so each of the two layouts must contain
        // time_range_text for the lookup below to find it.
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layout, parent, false);
        }

        CheckedTextView checkedTextView = view.findViewById(R.id.time_range_text);

        RestoreBucket item = getItem(position);

        Resources resources = getContext().getResources();

        String timeRangeLabel = resources.getString(item.getTimeRangeType().getLabelResourceId());

        // With a count of 12, the text becomes the label followed by " (12)".
        if (showDuration) {
            checkedTextView.setText(
                    StringHelper.concatTwo(timeRangeLabel, " (")
                            .append(item.count())
                            .append(")")
                            .toString()
            );
        } else {
            checkedTextView.setText(timeRangeLabel);
        }

        return view;
    }
}
