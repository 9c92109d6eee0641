/*
 * Grid layout manager whose span count follows the device class and orientation: updateSpanSize
 * picks a tablet, landscape or portrait span count from resources and lays out again, after
 * passing the new configuration to the installed span-size lookup.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;

public class AllSectionLayoutManager extends GridLayoutManager {
    private SncConfigManager configuration;
    private FragmentActivity activity;
    private int orientation;

    public AllSectionLayoutManager(FragmentActivity activity, int spanCount,
                                   int orientation, SncConfigManager configuration
                                   ) {
        super(activity, spanCount);
        this.activity = activity;
        this.orientation = orientation;
        this.configuration = configuration;
    }

    @Override
    public final int getDecoratedMeasuredHeight(View child) {
        // Items of view type 0 keep their measured height; every other type reports its decorated
        // width as its height, so those cells are laid out as squares.
        if(getItemViewType(child) == 0){
            return super.getDecoratedMeasuredHeight(child);
        }
        return getDecoratedMeasuredWidth(child);
    }

    public final void updateSpanSize(Configuration newConfig){
        ((AdapterSpanSizeLookup) getSpanSizeLookup())
                .updateConfiguration(newConfig);

        orientation = newConfig.orientation;
        // Tablet is checked first, so a tablet gets the same span count in either orientation.
        if(configuration.isTablet()){
            setSpanCount(activity.getResources()
                    .getInteger(R.integer.all_span_size_tablet));
        }else if(Configuration.ORIENTATION_LANDSCAPE == orientation){
            setSpanCount(activity.getResources()
                    .getInteger(R.integer.all_span_size_landscape));
        }else{
            setSpanCount(activity.getResources()
                    .getInteger(R.integer.all_span_size_portait));
        }
        // Lays out again so the new span count takes effect.
        requestLayout();
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
