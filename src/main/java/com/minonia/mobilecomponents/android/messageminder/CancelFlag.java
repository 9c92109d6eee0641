/*
 * Exposes element 0 of a shared one-element boolean array as the GuiEndpoint cancel signal, so
 * writes by whoever holds the same array are seen by shouldCancel.
 */
package com.minonia.mobilecomponents.android.messageminder;

import com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints.GuiEndpoint;

final class CancelFlag implements GuiEndpoint
{
    final boolean[] cancelled;

    CancelFlag(boolean[] cancelled)
    {
        this.cancelled = cancelled;
    }

    @Override
    public final boolean shouldCancel()
    {
        return cancelled[0];
    }
}
