package com.bridato.syncdrive.android.ui.gui.widget;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bridato.syncdrive.android.ui.adapters.SectionedGridAdapter;

/**
 * Span sizes of the All tab grid: each position takes the span its section adapter gives it
 * (section headers the full row, tiles their part of it). Without an adapter every position takes
 * one span.
 */
public final class AllSectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private SectionedGridAdapter adapter;

    public AllSectionSpanSizeLookup(SectionedGridAdapter adapter) {
        this.adapter = adapter;
    }

    /** Points the lookup at a newly built section adapter. */
    public void setAdapter(SectionedGridAdapter adapter) {
        this.adapter = adapter;
        invalidateSpanIndexCache();
    }

    @Override
    public int getSpanSize(int position) {
        SectionedGridAdapter current = adapter;
        return current == null ? 1 : current.getSpanSize(position);
    }
}
