/*
 * A Dagger factory over one UserDvFactory in which the constructor chosen sets the branch. The
 * one-argument form sets caseId 0, so get wraps the provider in a new
 * CloudAppFolderDetailDelegateAlt each time. The form that also takes a CloudAppModule sets caseId
 * 1, and get returns the provider itself. The module argument is not stored.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import com.minonia.android.di.CloudAppModule;

public final class RepositoryProviderSwitch implements dagger.internal.Factory {
    public final int caseId;
    private final com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory source;

    public RepositoryProviderSwitch(final com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory source) {
        this.caseId = 0;
        this.source = source;
    }

    public RepositoryProviderSwitch(final CloudAppModule module, final com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory source) {
        this.caseId = 1;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.caseId) {
            case 0: {

                return new CloudAppFolderDetailDelegateAlt((CloudAppFolderProvider) this.source.get());
            }

            default: {

                return (CloudAppFolderProvider) this.source.get();
            }
        }
    }
}
