/*
 * List adapter that shows option labels with a check view and a radio button in each row, checking
 * the rows whose mapped integer value equals the selected index. Options and values are parallel
 * arrays: position i shows options[i] and maps to values[i]. getMappedValue and getOptionValue
 * read them by position and fall back when an array is too short. Rows are inflated once and keep
 * their selection view in a DescriptionViewHolder tag for reuse.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.minonia.android.adapters.holders.DescriptionViewHolder;
import com.minonia.android.util.Logger2;

public final class SingleChoiceOptionsAdapter extends AbstractAppAdapter
{
	@SuppressWarnings("UnusedDeclaration")
	public interface SingleChoiceAdapterFactory {
		SingleChoiceOptionsAdapter create(@NonNull LayoutInflater inflater,
				@Nullable String[] options,
				@Nullable int[] values);
	}

	protected String[] options;

    private int[] values;
    /**
     * Holds a mapped value, not a position, because getView compares it with values[position]; -1
     * checks no row unless some value is -1.
     */
    private int selectedIndex = -1;
    protected final LayoutInflater inflater;
	protected final boolean checkable;

    public SingleChoiceOptionsAdapter(Context context, Logger2 pLog, @NonNull LayoutInflater inflater, @Nullable String[] options,
                                      @Nullable int[] values) {
        super(context, pLog);
        this.values = values;
        this.options = options;
        // With no options both arrays become empty, so getCount returns 0 and any values passed in
        // are dropped.
        if (options == null) {
            this.options = new String[0];
            this.values = new int[0];
        }
        this.inflater = inflater;
        checkable = true;
    }

    public int getMappedValue(int position) {
        // Example: with values {10, 20}, position 1 gives 20 and position 2 gives 2 itself.
        if (values != null && values.length > position) {
            return values[position];
        } else {
            util.debug("com.bridato.syncdrive.android.ui.adapters.o0", "be careful, no mapping, just return position");
            return position;
        }
    }

    public String getOptionValue(int position) {
        // A position past the end of options yields the empty string.
        if (options != null  && options.length > position) {
            return options[position];
        } else {
            util.debug("com.bridato.syncdrive.android.ui.adapters.o0", "getSelectedMappedOptionValue no item selected");
            return "";
        }
    }

	public void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount()
	{
		return options.length;
	}

	@Override
	public Object getItem(int i)
	{
		return options[i];
	}

	@Override
	public long getItemId(int i)
	{
		return (long) i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup)
	{
		// A view is set up when new, or when a recycled view has no holder tag; a tagged recycled
		// view is reused as is.
		if (view == null || view.getTag() == null) {
			if (view == null) {
				view = inflater.inflate(R.layout.selectable_list_item, null);
			}
			DescriptionViewHolder holder = new DescriptionViewHolder(view);
			CheckedTextView cb = (CheckedTextView) view.findViewById(R.id.title);
			if (!checkable) {
				cb.setCheckMarkDrawable(null);
			}
			holder.setSelectionView(cb);
			view.setTag(holder);
		}

		DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder)view.getTag();
		RadioButton rb = (RadioButton) view.findViewById(R.id.radioBtn);

		if (descriptionViewHolder != null) {
			CheckedTextView sdccheckBox = null;
			if (descriptionViewHolder.getSelectionView() != null)
				if (descriptionViewHolder.getSelectionView() instanceof CheckedTextView) {
					TypedValue value = new TypedValue();
					context.getResources().getValue(R.dimen.body_size_float, value, true);
					sdccheckBox = (CheckedTextView) descriptionViewHolder.getSelectionView();
					sdccheckBox.setText(options[position]);
				}

			if (values != null) {
				// Every row whose value equals selectedIndex gets both its check view and radio
				// button checked; all other rows are unchecked.
				if (selectedIndex == values[position]) {
					sdccheckBox.setChecked(true);
					rb.setChecked(true);
				} else {
					sdccheckBox.setChecked(false);
					rb.setChecked(false);
				}
			}
		}

		return view;
	}

}
