/*
 * ViewPager adapter that asks WhatsNewResource for the page count and titles and
 * WhatsNewViewFactory for each page's view. The page view itself is the key object the pager
 * tracks, which is why isViewFromObject compares by identity and destroyItem casts the key back to
 * View.
 */
package com.minonia.android.whatsnew.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.minonia.android.whatsnew.data.WhatsNewResource;
import com.minonia.android.whatsnew.views.WhatsNewViewFactory;

/**
 * Pages of the what's-new swiper, one per panel of the resource.
 */
public class WhatsNewAdapter extends PagerAdapter {

    private final Context context;
    private final WhatsNewResource whatsNewResource;
    private final WhatsNewViewFactory whatsNewViewFactory;

    public WhatsNewAdapter(Context context, WhatsNewResource whatsNewResource,
                           WhatsNewViewFactory whatsNewViewFactory) {
        this.context = context;
        this.whatsNewResource = whatsNewResource;
        this.whatsNewViewFactory = whatsNewViewFactory;
    }

    @Override
    public int getCount() {
        return whatsNewResource.getPanelCount();
    }

    public String getPanelTitle(int position) {
        return whatsNewResource.getPanelTitle(position);
    }

    /** Redraws the pages, e.g. after the activity resumes. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged, as called by refresh,
        // drop and rebuild all pages, so a changed title shows.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View view = whatsNewViewFactory.createPanelView(container, getPanelTitle(position));
        // The view must be attached to the container here, because the pager shows only what
        // instantiateItem adds; destroyItem later removes this same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
