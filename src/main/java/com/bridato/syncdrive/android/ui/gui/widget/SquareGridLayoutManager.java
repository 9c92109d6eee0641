/*
 * Arranges RecyclerView items as equal tiles whose column count and size come from the width. When
 * a measure pass sees a new width or height it recomputes the span count, tile size and visible
 * rows, which all params built here then use, with margins of half the spacing. The weakly held
 * adapter gets onLayoutReady at most once, on the first adapter change or size computation. With
 * limitRows the measured height is capped at the rows needed for all items.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;

import java.lang.ref.WeakReference;

public class SquareGridLayoutManager extends GridLayoutManager {

	private int initialColumnWidth;
	/**
	 * Tile edge set in onMeasure; 0 until the first size computation, so params built earlier get
	 * width 0.
	 */
	private int itemSize;
	private int spacing;
	// The number of rows that can be displayed without scrolling
	private int visibleRowCount;
	private int lastWidth;
	private int lastHeight;
	private boolean limitRows;

	private boolean measured;
	private WeakReference<AbstractDescriptionItemAdapter> adapterRef;

	public SquareGridLayoutManager(FragmentActivity context, int initialItemSize, int spacing) {
		super(context, 1);
		this.initialColumnWidth = initialItemSize;
		this.spacing = spacing;
	}

	// Any value of the last argument limits the measured height to the rows needed for all items.
	public SquareGridLayoutManager(FragmentActivity context, int initialItemSize, int spacing,
					int limitRows) {
		this(context, initialItemSize, spacing);
		this.limitRows = true;
	}

	@Override
	public final RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
		// Attributes are ignored; e.g. spacing 10 gives 5 px margins and a height of itemSize +
		// 10.
		LayoutParams params = (LayoutParams) super.generateDefaultLayoutParams();
		params.width = itemSize;
		params.height = itemSize + spacing;
		int margin = spacing / 2;
		params.setMargins(margin, margin, margin, margin);
		return params;
	}

	@Override
	public final RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
		LayoutParams params = new LayoutParams(lp);
		params.width = itemSize;
		params.height = itemSize + spacing;
		int margin = spacing / 2;
		params.setMargins(margin, margin, margin, margin);
		return params;
	}

	@Override
	public final boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
		LayoutParams checkParams = (LayoutParams) super.generateDefaultLayoutParams();
		int margin = spacing / 2;
		// A child whose height differs from itemSize + spacing, such as after itemSize changes,
		// fails this check.
		return null != lp
			 && checkParams.leftMargin == margin
			 && checkParams.rightMargin == margin
			 && checkParams.topMargin == margin
			 && checkParams.bottomMargin == margin
			 && lp.height == itemSize + spacing
			 && checkParams.width == itemSize;
	}

	@Override
	public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
		LayoutParams params = new LayoutParams(itemSize, itemSize + spacing);
		params.width = itemSize;
		params.height = itemSize + spacing;
		int margin = spacing / 2;
		params.setMargins(margin, margin, margin, margin);
		return params;
	}

	public final int getVisibleRowCount() {
		return visibleRowCount;
	}

	@Override
	public final void onAdapterChanged(@androidx.annotation.Nullable RecyclerView.Adapter oldAdapter, @androidx.annotation.Nullable RecyclerView.Adapter newAdapter) {
		super.onAdapterChanged(oldAdapter, newAdapter);
		if(newAdapter instanceof AbstractDescriptionItemAdapter) {
			adapterRef = new WeakReference<>((AbstractDescriptionItemAdapter)newAdapter);
			if(!measured) {
				((AbstractDescriptionItemAdapter) newAdapter).onLayoutReady();
				measured = true;
			}
		}
	}

	@Override
	public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
					int heightSpec) {
		int sizeX;
		int sizeY;
		if (limitRows) {
			sizeX = View.MeasureSpec.getSize(widthSpec);
			float floatSizeX = sizeX * 1f;
			// Unlike the later formula this has no minimum of one: a width below
			// initialColumnWidth gives 0 and falls back to the plain measure.
			int columnCount = (int) Math.floor((floatSizeX + spacing) / (initialColumnWidth + spacing));
			if (!(0 == columnCount)) {
				float mRowCount1 = (float) getItemCount() / columnCount;
				// Integer division already truncates, so ceil changes nothing; the float
				// comparison adds the partial row, e.g. 10 items in 4 columns gives 2, then 3.
				int mRowCount = (int) Math.ceil(getItemCount() / columnCount);
				if (mRowCount1 > mRowCount) {
					mRowCount += 1;
				}
				// Width per column is used as row height: width 1000, spacing 10,
				// initialColumnWidth 200 give 4 columns of 250, so 3 rows cap the height at 750.
				int squareSize = sizeX / columnCount;
				super.onMeasure(recycler, state, widthSpec,
						View.MeasureSpec.makeMeasureSpec(squareSize * mRowCount, View.MeasureSpec.AT_MOST));
			} else {
				super.onMeasure(recycler, state, widthSpec, heightSpec);
			}
		} else {
			super.onMeasure(recycler, state, widthSpec, heightSpec);

		}
		int sizeX5 = View.MeasureSpec.getSize(widthSpec);
		sizeY = View.MeasureSpec.getSize(heightSpec);

		if (lastWidth != sizeX5 || lastHeight != sizeY) {
			AbstractDescriptionItemAdapter adapter;
			lastWidth = sizeX5;
			lastHeight = sizeY;
			float floatSizeX = sizeX5 * 1f;
			// If the width is narrower than one item, one column is still used.
			int columnCount = Math.max(1, (int) Math.floor((floatSizeX + spacing) / (initialColumnWidth + spacing)));
			// Half the width left after packing columns at the preferred width; with the same
			// numbers, (1000 - (30 + 800)) >> 1 = 85.
			int leftoverSpace = (sizeX5 - ((columnCount - 1) * spacing + (columnCount * initialColumnWidth))) >> 1;
			int startSize = initialColumnWidth;
			// Only if that half exceeds spacing do tiles grow to fill the row, here (1000 - 40) /
			// 4 = 240; width 850 keeps 200.
			if (leftoverSpace > spacing) {
				startSize = (sizeX5 - columnCount * spacing) / columnCount;
			}
			float floatSizeY = 1f * sizeY;
			float widthPlusSpacing = (float) spacing + startSize;
			// A partly visible row counts, e.g. height 800 with 240 tiles gives ceil(810 / 250) =
			// 4.
			visibleRowCount = (int) Math.ceil((floatSizeY + spacing) / widthPlusSpacing);
			setSpanCount(columnCount);
			itemSize = startSize;

			WeakReference<AbstractDescriptionItemAdapter> adapterRef = this.adapterRef;
			adapter = adapterRef == null ? null : adapterRef.get();

			if(!measured && adapter!=null) {
				adapter.onLayoutReady();
				measured = true;
			}


		}
	}

	@Override
	public final String toString() {
		return "hashCode==" + hashCode() +
						", mInitialColumnWidth==" + initialColumnWidth +
						", mSpacing==" + spacing +
						", mItemSize==" + itemSize +
						", mMeasured==" + measured +
						", mVisibleRowCount==" + visibleRowCount;
	}
}
