/*
 * Base for list adapters that keeps the context and logger subclasses use; it adds no adapter
 * behaviour, so subclasses still implement BaseAdapter's abstract methods.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

import com.minonia.android.util.Logger2;

public abstract class AbstractAppAdapter extends BaseAdapter {

    protected final Context context;
    protected final Logger2 util;

    protected AbstractAppAdapter(Context theContext, Logger2 thelog) {
        context = theContext;
        util = thelog;
    }
}
