/*
 * Takes an asynchronous result holding a list of items and passes it, with the activity captured
 * at construction, to a collage selector for validation and creation.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.fragment.app.FragmentActivity;

import com.minonia.android.features.collages.CollageSelector;

import java.util.List;

final class CollageCallback
extends com.google.common.base.c {
    final AbstractDataFragment fragment;
    final FragmentActivity activity;

    CollageCallback(AbstractDataFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a List, or the cast throws ClassCastException.
        List itemList = (List) result;
        // The selector is fetched from the fragment's provider on each success rather than held
        // here.
        CollageSelector collageSelector = this.fragment.collageUtilProvider.get();
        // These attributes tag the request with its target and the menu it came from.
        androidx.collection.ArrayMap<String, String> loggerAttributes = new androidx.collection.ArrayMap<>();
        loggerAttributes.put("Target", "Collage");
        loggerAttributes.put("Source", "Photo Multi-Select Menu");
        collageSelector.validateAndCreate(this.activity, itemList, loggerAttributes);
    }
}
