package com.bridato.syncdrive.android.ui.gui.widget.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter of the carousel. When the data source has more than
 * {@link CarouselView#minLoopCount} pages, every page appears twice, so the carousel can wrap
 * around in both directions; each pager position maps back to the real page position % loopCount.
 */
public class CarouselAdapter extends PagerAdapter {
    private CarouselDataSource dataSource;

    public CarouselDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(CarouselDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        CarouselDataSource source = dataSource;
        if (source == null) {
            return 0;
        }
        int loopCount = source.getLoopCount();
        return loopCount > CarouselView.minLoopCount ? loopCount * 2 : loopCount;
    }

    /** The item of the real page behind the pager position, or null without a data source. */
    public Object getItem(int position) {
        CarouselDataSource source = dataSource;
        if (source == null || source.getLoopCount() <= 0) {
            return null;
        }
        return source.getItem(position % source.getLoopCount());
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = dataSource.createView(container, position % dataSource.getLoopCount());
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
