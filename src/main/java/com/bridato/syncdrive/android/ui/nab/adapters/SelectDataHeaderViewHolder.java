/*
 * Header row of the data-class selection list. It switches between a collapsed state showing only
 * a details link and an expanded state showing total cloud size, selected content size and
 * estimated time, with their titles and dividers. The totals are read from
 * DataClassesInterfaces.getDataClassesData() each time updateDetailsInfo runs; the adapter calls
 * it on selection changes and showDetails(true) calls it on expand. Taps on the details link and
 * on the estimated time go to the DataClassesViewController when one is available, so the
 * controller decides what opens.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.ui.ClickDispatcherD;
import com.att.astb.lib.ui.ClickDispatcherE;
import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesViewController;
import com.minonia.android.util.FormattedSize;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public class SelectDataHeaderViewHolder extends RecyclerView.ViewHolder {

    private DataClassesInterfaces dataclassesInterfaces;

    private TextView detailsText;
    private TextView totalContentSizeView;
    private TextView totalEstimatedTimeView;
    private TextView totalCloudSizeView;
    private View totalContentSizeTitleView;
    private View totalEstimatedTimeTitleView;
    private TextView totalCloudSizeTitleView;
    private View separator1View;
    private View separator2View;
    private FormatUtils converter;
    
    
    /**
     * Does nothing when no view controller is available.
     */
    protected void showDetails() {
        DataClassesViewController dataClassesViewController = dataclassesInterfaces
                .getDataClassesViewController();
        if (dataClassesViewController != null) {
            dataClassesViewController.showDetails();
        }
    }

    /**
     * detailsText is hidden before updateDetailsInfo runs; that method returns early while
     * detailsText is visible, so the reverse order would leave the totals stale.
     */
    public void showDetails(boolean showDetails) {
        if (showDetails) {
            setDetailsVisibility(View.VISIBLE);
            detailsText.setVisibility(View.GONE);
            updateDetailsInfo();
        } else {
            setDetailsVisibility(View.GONE);
            detailsText.setVisibility(View.VISIBLE);
        }
    }

    public SelectDataHeaderViewHolder(View view, DataClassesInterfaces dataclassesInterfaces,
            FormatUtils converter, ResourceFormatter resourceFormatter) {
        super(view);
        this.dataclassesInterfaces = dataclassesInterfaces;
        detailsText = view.findViewById(R.id.dataClass_details_text);

        totalContentSizeView = view.findViewById(R.id.dataClass_details_content_size);
        totalEstimatedTimeView = view.findViewById(R.id.dataClass_details_estimated_time);
        totalCloudSizeView = view.findViewById(R.id.dataClass_details_totalCloudSize);
        totalContentSizeTitleView = view.findViewById(R.id.dataClass_details_content_size_title);
        totalEstimatedTimeTitleView = view.findViewById(R.id.dataClass_details_estimated_time_title);
        totalCloudSizeTitleView = view.findViewById(R.id.dataClass_details_totalCloud_title);
        // The cloud-size title is set in code through the ResourceFormatter instead of coming from
        // the layout.
        totalCloudSizeTitleView.setText(resourceFormatter.formatResource(R.string.total_cloud_size));
        separator1View = view.findViewById(R.id.dataClass_details_divider1);
        separator2View = view.findViewById(R.id.dataClass_details_divider2);
        this.converter = converter;

        detailsText.setOnClickListener(new ClickDispatcherD(this, 3));
        totalEstimatedTimeView.setOnClickListener(new ClickDispatcherE(this, 2));
    }

    /**
     * Static entry points that forward a click to the given holder's private handler.
     */
    public static void onDetailsTextClick(final SelectDataHeaderViewHolder selectDataHeaderViewHolder, View v) {
        selectDataHeaderViewHolder.handleDetailsTextClick(v);
    }

    public static void onEstimatedTimeClick(final SelectDataHeaderViewHolder selectDataHeaderViewHolder, View v) {
        selectDataHeaderViewHolder.handleEstimatedTimeClick(v);
    }

    private void handleDetailsTextClick(View v) {
        showDetails();
    }

    private void handleEstimatedTimeClick(View v) {
        showEstimatedCalculatedTimeDialog();
    }

    /**
     * Moves all eight detail views together so titles, values and dividers appear or vanish as one
     * block.
     */
    private void setDetailsVisibility(int detailsVisibility) {
        totalContentSizeView.setVisibility(detailsVisibility);
        totalEstimatedTimeView.setVisibility(detailsVisibility);
        totalCloudSizeView.setVisibility(detailsVisibility);
        totalContentSizeTitleView.setVisibility(detailsVisibility);
        totalEstimatedTimeTitleView.setVisibility(detailsVisibility);
        totalCloudSizeTitleView.setVisibility(detailsVisibility);
        separator1View.setVisibility(detailsVisibility);
        separator2View.setVisibility(detailsVisibility);
    }

    protected void showEstimatedCalculatedTimeDialog() {
        DataClassesViewController dataClassesViewController = dataclassesInterfaces
                .getDataClassesViewController();
        if (dataClassesViewController != null) {
            dataClassesViewController.showEstimatedCalculatedTimeDialog();
        }
    }

    /**
     * Returns at once while collapsed, so values are only computed when they can be seen;
     * expanding calls this again.
     */
    public void updateDetailsInfo() {
        if (detailsText.getVisibility() ==  View.VISIBLE) {
            return;
        }
        long totalStorageQuota = dataclassesInterfaces.getDataClassesData()
                .getStorageQuota();
        FormattedSize freeSpace = converter.formatFileSize(Math
                .round((double) totalStorageQuota));
        freeSpace.applyFormat();
        freeSpace.setQuotaStyle(true);
        // Quota styling is applied to the cloud size only.
        totalCloudSizeView.setText(freeSpace.toString());

        // Format totalContentSize
        FormattedSize totalContentSize = converter
                .formatFileSize(Math.round(dataclassesInterfaces.getDataClassesData()
                        .getTotalMediaSizeSelected() * 1024.0 * 1024.0));
       // The selected total is scaled from megabytes to bytes before formatting, so 3 becomes
       // 3145728.
       totalContentSize.applyFormat();
        totalContentSizeView.setText(totalContentSize.toString());
        // Content larger than the quota turns red; otherwise the dark colour is set again, since a
        // rebound header may still carry red from an earlier update.
        if (freeSpace.getSize() < totalContentSize.getSize()) {
            totalContentSizeView
                    .setTextColor(totalContentSizeView.getResources()
                            .getColor(R.color.over_quota_red_label));
        } else {
            totalContentSizeView.setTextColor(totalContentSizeView.getResources()
                    .getColor(R.color.commonux_text_dark));
        }

        // Format Estimated Time
        CharSequence timeText = SelectDataClassesAdapter.getTimeSequence(totalEstimatedTimeView
                .getResources(), dataclassesInterfaces.getDataClassesData().getTotalEstimatedTime(),true);
        // The estimate uses the abbreviated strings, so 135 minutes takes the short
        // hour-and-minute form.
        totalEstimatedTimeView.setText(timeText);
    }

}
