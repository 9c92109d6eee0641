/*
 * Adapts two unrelated callbacks to Kotlin's one-argument function type. The kind chosen at
 * construction decides the branch: 0 logs a ModelException as a refresh error for an
 * AuthenticationHelperImpl and returns null. Any other value hands a Long to an ItemBackupFragment
 * and returns its result.
 */
package com.bridato.syncdrive.android.model.auth;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.ui.gui.fragments.ItemBackupFragment;

import kotlin.jvm.functions.Function1;

public final class AuthResultInvoker implements Function1 {
    public final int kind;
    public final Object target;

    public AuthResultInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                AuthenticationHelperImpl.logRefreshError(
                        (AuthenticationHelperImpl) target, (ModelException) obj);
                return null;
            default:
                return ItemBackupFragment.onLastSyncTimeLoaded(
                        (ItemBackupFragment) target, (Long) obj);
        }
    }
}
