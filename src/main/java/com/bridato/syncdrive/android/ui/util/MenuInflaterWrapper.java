/*
 * MenuInflater that hands inflate(int, Menu) to the wrapped delegate. Only that method is
 * forwarded, so any other inherited method runs on the superclass built from the context.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;

public final class MenuInflaterWrapper extends MenuInflater {

    protected MenuInflater delegate;

    public MenuInflaterWrapper(final Context context, final MenuInflater delegate) {
        super(context);
        this.delegate = delegate;
    }

    @Override
    public void inflate(final int menuRes, final Menu menu) {
        this.delegate.inflate(menuRes, menu);
    }
}
