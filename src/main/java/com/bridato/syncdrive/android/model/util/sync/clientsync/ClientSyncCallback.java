/*
 * A Kotlin one-argument function in which kind, fixed at construction, chooses what invoke does
 * with its argument and target; both paths return Unit.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import com.bridato.syncdrive.android.ui.nab.fragments.SelectDataClassesFragment;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncGroupedFolderItemSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClientSyncCallback implements Function1
{
    public final Object target;
    public final int kind;

    public ClientSyncCallback(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object automation)
    {
        // Kind 0 casts the target to ClientSyncGroupedFolderItemSource and the argument to
        // Function0. Every other kind falls through to the fragment path below. Target and kind
        // must therefore match, or invoke throws ClassCastException.
        switch (kind) {
        case 0:
        {
            ((ClientSyncGroupedFolderItemSource) this.target).request((Function0) automation);
            return Unit.INSTANCE;
        }
        }
        // The fragment's mobile-network switch handler (what its onUseMobileNetworkChanged calls).
        ((SelectDataClassesFragment) this.target).useMobileNetworkChange((Boolean) automation);
        return Unit.INSTANCE;
    }
}
