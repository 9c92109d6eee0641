package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;

import com.minonia.android.util.Logger2;

/**
 * Base of the providers that describe local content (documents and the like); holds the context
 * and logger a provider is built with.
 */
public abstract class DescriptionProviderBase implements ExcludePathsUpdater {
    protected final Context context;
    protected final Logger2 log;

    protected DescriptionProviderBase(Context context, Logger2 log) {
        this.context = context;
        this.log = log;
    }
}
