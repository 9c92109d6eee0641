/*
 * Builds each what's-new page as a bare TextView showing the panel title, made with the
 * container's context.
 */
package com.minonia.android.whatsnew.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Makes the view of one what's-new panel.
 */
public class WhatsNewViewFactory {

    public View createPanelView(ViewGroup container, String panelTitle) {
        final TextView view = new TextView(container.getContext());
        view.setText(panelTitle);
        return view;
    }
}
