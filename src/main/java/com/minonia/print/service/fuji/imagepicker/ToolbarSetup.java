package com.minonia.print.service.fuji.imagepicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.elsadex.libs.spa.FFBrandingInfo;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Sets an image picker screen's toolbar up as its action bar, with a title and the up button.
 */
public final class ToolbarSetup {

    private ToolbarSetup() {
    }

    public static void setup(AppCompatActivity activity, Toolbar toolbar, FFBrandingInfo options, String title,
                             boolean replaceDropShadowWithLine, boolean titleCentered) {
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (replaceDropShadowWithLine) {
            // No drop shadow below the toolbar; the layout draws a line instead.
            ViewCompat.setElevation(toolbar, 0f);
        }
        if (toolbar instanceof MaterialToolbar) {
            ((MaterialToolbar) toolbar).setTitleCentered(titleCentered);
        }
    }
}
