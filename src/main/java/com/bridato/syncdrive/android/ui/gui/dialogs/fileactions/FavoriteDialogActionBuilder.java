/*
 * Builds a new FavoriteDialogAction on each call, combining injected providers with the caller's
 * arguments. The logger, toaster, dialog factory, favorites manager, intent factory and URI
 * builder come from typed providers. The auth session, request builder and configuration come from
 * providers without a type and are cast. The DvApi provider is passed through unresolved, so the
 * action calls get on it only when it sends its request.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.gui.description.local.ServiceFactory;
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.favorite.FavoritesManager;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.List;

public final class FavoriteDialogActionBuilder {
    private final javax.inject.Provider<FavoritesManager> favoriteProvider;
    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider;
    private final javax.inject.Provider<ToastMaker> toasterProvider;
    private final dagger.internal.Provider authProvider;
    private final dagger.internal.Provider configurationProvider;
    private final javax.inject.Provider<DialogFactory> dialogFactoryProvider;
    private final javax.inject.Provider<IntentFactory> contextProvider;
    private final javax.inject.Provider<UriStringBuilder> uriProvider;
    private final javax.inject.Provider<Logger> loggerProvider;
    /**
     * Its get result is cast to RequestBuilder in create; a different type fails there with
     * ClassCastException.
     */
    private final ServiceFactory transportProvider;

    /**
     * Raw providers are stored in typed fields without a check, so a wrong element type surfaces
     * only when create calls get.
     */
    public FavoriteDialogActionBuilder(javax.inject.Provider loggerProvider, javax.inject.Provider toasterProvider,
            javax.inject.Provider dialogFactoryProvider, javax.inject.Provider favoriteProvider,
            DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider, javax.inject.Provider contextProvider,
            dagger.internal.Provider authProvider, javax.inject.Provider uriProvider,
            ServiceFactory transportProvider, dagger.internal.Provider configurationProvider) {
        this.loggerProvider = loggerProvider;
        this.toasterProvider = toasterProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.favoriteProvider = favoriteProvider;
        this.dvApiProvider = dvApiProvider;
        this.contextProvider = contextProvider;
        this.authProvider = authProvider;
        this.uriProvider = uriProvider;
        this.transportProvider = transportProvider;
        this.configurationProvider = configurationProvider;
    }

    /**
     * The arguments must follow the FavoriteDialogAction constructor order. The caller's activity,
     * list and boolean sit among the injected values, and the caller's string comes last as the
     * source.
     */
    public final com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction create(Activity activity, List<DescriptionItem> list, boolean z, String str) {
        return new com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction(this.loggerProvider.get(), this.toasterProvider.get(),
                this.dialogFactoryProvider.get(), this.favoriteProvider.get(), this.dvApiProvider, this.contextProvider.get(), activity, list, z,
                (AtpAuthSession) this.authProvider.get(), this.uriProvider.get(), (RequestBuilder) this.transportProvider.get(), (AppConfig) this.configurationProvider.get(), str);
    }
}
