package com.example.ffimagepicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Sets the picker's toolbar up as the activity's action bar with the given title.
 */
final class ToolbarBranding {

    private ToolbarBranding() {
    }

    static void setupToolbar(AppCompatActivity activity, Toolbar toolbar, FFImagePickerBrandingInfo brandingInfo,
                             String title, boolean showHomeAsUp) {
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }
}
