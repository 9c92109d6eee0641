/*
 * Holds the row that contains a PieChartView and hands it the total and the account list to draw.
 */
package com.minonia.android.nabsyncvox.ui.adapters.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.minonia.android.nabsyncvox.ui.adapters.views.PieChartView;
import com.minonia.android.nabsyncvox.ui.fragments.ContactBackupFragment;

import java.util.ArrayList;

public final class PieChartViewHolder extends RecyclerView.ViewHolder {

    private final PieChartView chart;

    public PieChartViewHolder(final View itemView) {
        super(itemView);
        chart = (PieChartView) itemView.findViewById(R.id.piechart);
    }

    public final void setData(final int total, final ArrayList<ContactBackupFragment.AccountItem> accounts) {
        // The chart keeps this list itself, not a copy, and restarts its sweep on each call when
        // animation is enabled.
        chart.setData(total, accounts);
    }
}
