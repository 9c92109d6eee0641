/*
 * Supplies GridLayoutManager span sizes by asking a replaceable SectionedGridAdapter for each
 * position, and passes configuration changes on to that adapter.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.content.res.Configuration;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bridato.syncdrive.android.ui.adapters.SectionedGridAdapter;

public final class AdapterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	private SectionedGridAdapter adapter;

	public AdapterSpanSizeLookup(final SectionedGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final int getSpanSize(final int position) {

		SectionedGridAdapter adapter = this.adapter;
		// Reads the field once so the null check and the call see the same adapter; with no
		// adapter set it reports -1.
		return (null != adapter)
				? adapter.getSpanSize(position)
				: -1;
	}

	public final void updateConfiguration(final Configuration config) {
		this.adapter.onOrientationChanged(config);
	}

	public final void setAdapter(final SectionedGridAdapter adapter) {
		this.adapter = adapter;
	}
}
