/*
 * Dagger factory that assembles a DeleteMenuItemCapability from a logger provider, a service
 * configuration, a provider of delete file action factories and a private folder navigator
 * provider, building a new capability on each get.
 */
package com.minonia.android.features.uxrefreshia.capsyl.menu.capability;

import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.util.Logger2;

public final class CapabilityMenuFactory implements dagger.internal.Factory {

    private final javax.inject.Provider<Logger2> utilProvider;
    private final ServiceFactory configuration;
    private final ApplicationInstanceProvider fileActionsProvider;
    private final javax.inject.Provider<PrivateFolderNavigator> privateFolderProvider;

    public CapabilityMenuFactory(javax.inject.Provider utilProvider,
                                 ServiceFactory configuration,
                                 ApplicationInstanceProvider fileActionsProvider,
                                 javax.inject.Provider privateFolderProvider) {
        this.utilProvider = utilProvider;
        this.configuration = configuration;
        this.fileActionsProvider = fileActionsProvider;
        this.privateFolderProvider = privateFolderProvider;
    }

    @Override
    public final Object get() {
        // The logger and navigator are fetched from their providers on every get, while the same
        // configuration instance is passed each time. The file-action provider's result is cast to
        // DeleteFileAction.Factory, so it must yield that type.
        return new DeleteMenuItemCapability(this.utilProvider.get(), this.configuration,
                                            (DeleteFileAction.Factory) this.fileActionsProvider.get(),
                                            this.privateFolderProvider.get());
    }
}
