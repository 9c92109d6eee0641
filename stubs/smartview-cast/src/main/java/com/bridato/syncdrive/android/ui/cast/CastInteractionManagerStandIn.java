/*
 * Stand-in for the cast device picker and connection of the TV vendor's smart view SDK, which is
 * not part of this app: it finds no device, so connecting does nothing and a cast that is started
 * closes at once without being confirmed. It keeps the status listeners that register with it, so
 * they can be removed.
 */
package com.bridato.syncdrive.android.ui.cast;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.cast.dialog.CastDialog;

import java.util.concurrent.CopyOnWriteArrayList;

public class CastInteractionManagerStandIn implements CastInteractionManager {

    private final CopyOnWriteArrayList<CastStatusListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(CastStatusListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void removeListener(CastStatusListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void connect(FragmentActivity activity, CastingTriggerSource source) {
    }

    @Override
    public void startCasting(FragmentActivity activity, CastingTriggerSource source, CastDialog.DialogDismissListener listener) {
        if (listener != null) {
            listener.onDialogDismissed(false);
        }
    }
}
