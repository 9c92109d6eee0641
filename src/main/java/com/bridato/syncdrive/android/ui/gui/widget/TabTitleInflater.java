/*
 * Appends one TabLayout tab per PagerAdapter page, each with a custom view inflated from the
 * tab_title layout; its title TextView gets the Roboto-Medium typeface, the page title as text and
 * the same title as content description.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.att.personalcloud.R;
import com.google.android.material.tabs.TabLayout;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

/**
 * Inflates and populates tabs for a tab layout.
 *
 */
public final class TabTitleInflater {

    public void populateTabs(final LayoutInflater inflater, final TypefaceLoader loader,
                                    final TabLayout tabLayout, final PagerAdapter adapter) {
        TypefaceLoader typefaceLoader = loader;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflated without a parent, so the root's layout_ attributes are not applied here.
            final View customView = inflater.inflate(R.layout.tab_title, null);
            final TextView textView = (TextView) customView.findViewById(android.R.id.title);

            // Checked per page; a pager with no pages adds no tabs and never checks the layout.
            if (textView == null) {
                throw new IllegalArgumentException("layout does not have a title");
            }

            textView.setTypeface(typefaceLoader.loadTypeface("Roboto-Medium.ttf"));
            final CharSequence title = adapter.getPageTitle(i);
            textView.setText(title);
            textView.setContentDescription(title);

            final TabLayout.Tab customTab = tabLayout.newTab();
            customTab.setCustomView(customView);
            tabLayout.addTab(customTab);
        }
    }
}
