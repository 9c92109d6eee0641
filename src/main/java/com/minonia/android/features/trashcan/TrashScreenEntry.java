package com.minonia.android.features.trashcan;

import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.Composer;

/**
 * Entry point to the trash screen, reachable as an Intent or drawn directly as Compose content.
 */
public interface TrashScreenEntry {
    Intent createIntent(Context context);

    /**
     * Takes the Composer and change flags that Compose passes to a composable function.
     */
    void Content(Composer composer, int changed);
}
