/*
 * Implements the contacts utility by always reporting a contact count of zero.
 */
package com.minonia.android.nab.vox;

import com.bridato.syncdrive.android.ui.nab.util.NabContactsUtil;

public final class VoxContactsUtil implements NabContactsUtil {

    @Override
    public final int getContactCount() {
        return 0;
    }
}
