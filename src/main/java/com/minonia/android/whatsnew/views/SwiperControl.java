/*
 * Wraps a ViewPager with a page indicator, a Next button and a Dismiss button, and turns their
 * clicks and page changes into SwiperListener calls. setAdapter must run first, since it wires the
 * indicator and handles the one-page case. Each page change rewrites the Next button: on the last
 * page it reads Done and notifies onDone, and elsewhere it advances one page with Dismiss visible
 * again. After each change, the Next button's content description is set to the page number and
 * total through the AccessibilityAnnouncer, which must be set before any page change or Next
 * click.
 */
package com.minonia.android.whatsnew.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.customViews.FontButtonView;
import com.bridato.syncdrive.android.ui.nab.customViews.CirclePageIndicator;
import com.minonia.android.features.accessibility.AccessibilityAnnouncer;
import com.minonia.android.whatsnew.views.listeners.SwiperListener;

public class SwiperControl
        extends LinearLayout
        implements ViewPager.OnPageChangeListener {

    /**
     * The current item is read at click time, so one instance serves every page; onPageSelected
     * reattaches it after a swipe back from the last page.
     */
    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            goToNextPage(SwiperControl.this, viewPager.getCurrentItem());
        }
    };

    private SwiperListener listener;

    private ViewPager viewPager;

    private FontButtonView nextButton;

    private FontButtonView dismissButton;

    private Context context;

    private AccessibilityAnnouncer accessibilityFeatureManager;

    public SwiperControl (final Context context, final AttributeSet attr) {
        super(context, attr);

        this.context = context;

        synchronized (this) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with attach set to true returns this control itself, so the lookups below
            // search inside this control for the pager and buttons.
            final View view = layoutInflater.inflate(R.layout.swiper_control, this, true);

            viewPager = (ViewPager) view.findViewById(R.id.swipe_flipper);
            viewPager.setClickable(false);

            nextButton = (FontButtonView) view.findViewById(R.id.next);
            nextButton.setOnClickListener(nextClickListener);

            dismissButton = (FontButtonView) view.findViewById(R.id.dismiss);
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyDismiss(SwiperControl.this);
                }
            });
        }
    }

    /**
     * notifyDone and notifyLastPageDone both forward to onDone, and every notify method does
     * nothing until a listener has been set.
     */
    public static void notifyDone(final SwiperControl swiperControl) {
        if (swiperControl.listener != null) {
            swiperControl.listener.onDone();
        }
    }

    public static void notifyDismiss(final SwiperControl swiperControl) {
        if (swiperControl.listener != null) {
            swiperControl.listener.onDismiss();
        }
    }

    public static void notifyLastPageDone(final SwiperControl swiperControl) {
        if (swiperControl.listener != null) {
            swiperControl.listener.onDone();
        }
    }

    static void goToNextPage(final SwiperControl swiperControl, final int currentPage) {
        // The pager advances only while a later page exists. With 3 pages, page 1 moves to page 2,
        // but page 2 is the last, so the call does nothing.
        if (swiperControl.viewPager.getAdapter().getCount() - 1 > currentPage) {
            swiperControl.viewPager.setCurrentItem(currentPage + 1);
            swiperControl.updatePageNumber();
        }
    }

    protected final void updatePageNumber() {
        // The page number is 1-based: current item 0 of 3 pages formats with the values 1 and 3.
        String nextButtonContentDescription = getResources().getString(
                R.string.whats_new_page_number, viewPager.getCurrentItem() + 1, viewPager.getAdapter().getCount());
        // No announcer is set by default, so setAccessibilityFeatureManager must be called before
        // the first page change or Next click reaches this line.
        accessibilityFeatureManager.setContentDescription(nextButton, nextButtonContentDescription);
    }

    public final void setAdapter(final PagerAdapter adapter) {
        viewPager.setAdapter(adapter);

        // This control hears page changes through the indicator, which is bound to the pager and
        // forwards them to onPageSelected here.
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        circlePageIndicator.setViewPager(viewPager);
        circlePageIndicator.setOnPageChangeListener(this);

        // With 0 or 1 page there is nothing to indicate, so the indicator is removed from the
        // layout.
        if (2 > adapter.getCount()) {
            circlePageIndicator.setVisibility(View.GONE);
        }

        // A single page never gets a page change, so the Done state that onPageSelected sets for
        // the last page is applied here instead.
        if (1 == adapter.getCount()) {
            dismissButton.setVisibility(View.INVISIBLE);
            Resources resources = getResources();
            nextButton.setText(resources.getString(R.string.whats_new_done));
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwiperControl.notifyLastPageDone(SwiperControl.this);
                }
            });
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int i) {
        if (listener != null) {
            listener.onPageSelected(i);
        }
        // Only the last index matches; with 4 pages that is index 3. INVISIBLE keeps the Dismiss
        // button's space, so the row does not shift.
        if (viewPager.getAdapter().getCount() - 1 == i) {
            dismissButton.setVisibility(View.INVISIBLE);
            Resources resources = getResources();
            nextButton.setText(resources.getString(R.string.whats_new_done));
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View view){
                    SwiperControl.notifyLastPageDone(SwiperControl.this);
                }
            });
            // The label is announced only when the Next button already has accessibility focus,
            // because its text just changed under the user.
            if (nextButton.isAccessibilityFocused()) {
                accessibilityFeatureManager.announceForAccessibility(nextButton, R.string.whats_new_done_button);
            }
            updatePageNumber();
        } else {
            // This restores the Next state, which is needed when the user swipes back from the
            // last page, where the button had become Done.
            dismissButton.setVisibility(View.VISIBLE);
            Resources resources = getResources();
            nextButton.setText(resources.getString(R.string.whats_new_next));
            nextButton.setOnClickListener(nextClickListener);
            if (nextButton.isAccessibilityFocused()) {
                accessibilityFeatureManager.announceForAccessibility(nextButton, R.string.whats_new_next_button);
            }
            updatePageNumber();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {}

    public final void setAccessibilityFeatureManager(AccessibilityAnnouncer accessibilityFeatureManager) {
        this.accessibilityFeatureManager = accessibilityFeatureManager;
    }

    /**
     * Any earlier listener is replaced; with none set, the notify methods and onPageSelected skip
     * the callback.
     */
    public final void setListener(SwiperListener listener) {
        this.listener = listener;
    }
}
