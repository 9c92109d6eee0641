package com.minonia.android.features.uxrefreshia.capsyl;

import android.content.Context;

import androidx.navigation.NavHostController;

/**
 * Created by PlaceholderFactory and handed to BottomBarActivity as its navigation controller factory.
 */
public final class EmptyCapsylModule {

    public NavHostController create(Context context) {
        return new NavHostController(context);
    }
}
