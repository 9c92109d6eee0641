/*
 * Exposes FilterSortAdapterHelper as a SingleChoiceOptionsAdapter.SingleChoiceAdapterFactory by
 * forwarding create to its createAdapter.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.view.LayoutInflater;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class HolderFactory implements SingleChoiceOptionsAdapter.SingleChoiceAdapterFactory {

    private final FilterSortAdapterHelper holderFactory;

    HolderFactory(FilterSortAdapterHelper helper) {
        holderFactory = helper;
    }

    /**
     * Wraps a new forwarder in ApplicationInstanceProvider.ofInstance.
     */
    public static ApplicationInstanceProvider provide(FilterSortAdapterHelper holderFactory) {
        return ApplicationInstanceProvider.ofInstance(new HolderFactory(holderFactory));
    }

    @Override
    public SingleChoiceOptionsAdapter create(LayoutInflater inflater, String[] options, int[] icons) {
        // The inflater, options and icons go through unchanged.
        return holderFactory.createAdapter(inflater, options, icons);
    }
}
