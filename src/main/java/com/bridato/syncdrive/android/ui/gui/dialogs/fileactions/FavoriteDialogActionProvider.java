/*
 * Exposes FavoriteDialogActionBuilder through the FavoriteDialogActionFactory interface.
 * createProvider wraps a new adapter in an ApplicationInstanceProvider, so callers obtain the
 * factory through that provider.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.util.List;

public final class FavoriteDialogActionProvider implements FavoriteDialogAction.FavoriteDialogActionFactory {
    private final FavoriteDialogActionBuilder builder;

    FavoriteDialogActionProvider(FavoriteDialogActionBuilder builder) {
        this.builder = builder;
    }

    public static ApplicationInstanceProvider createProvider(FavoriteDialogActionBuilder builder) {
        return ApplicationInstanceProvider.ofInstance(new FavoriteDialogActionProvider(builder));
    }

    /**
     * Passes all four arguments unchanged to the builder, so each call yields a separate action
     * with its own items and state.
     */
    @Override
    public final com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction create(Activity activity, List<DescriptionItem> list, boolean z, String str) {
        return builder.create(activity, list, z, str);
    }
}
