/*
 * Forwards one of three objects from a single wrapped provider, chosen by providerKind: a
 * CloudAppNabUtil for 0, a StorageMeterFeature for 1, and an EmptyUploadSizeLimitProvider
 * otherwise. Each result goes through ImageEditorUtils.checkProvidesNotNull before being returned.
 */
package com.bridato.syncdrive.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.EmptyUploadSizeLimitProvider;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.storage.StorageMeterFeature;

public final class FeatureProviderFactory implements dagger.internal.Factory {
    public final int providerKind;
    /**
     * Its product type has to agree with providerKind, since each branch casts to a different
     * class and a mismatch throws ClassCastException.
     */
    private final dagger.internal.Provider providerSource;

    public FeatureProviderFactory(AppModule module, dagger.internal.Provider providerSource, int providerKind) {
        this.providerKind = providerKind;
        this.providerSource = providerSource;
    }

    @Override
    public Object get() {
        switch (this.providerKind) {
            case 0:
                CloudAppNabUtil nabUtil = (CloudAppNabUtil) this.providerSource.get();
                ImageEditorUtils.checkProvidesNotNull(nabUtil);
                return nabUtil;
            case 1:
                StorageMeterFeature storageFeature = (StorageMeterFeature) this.providerSource.get();
                ImageEditorUtils.checkProvidesNotNull(storageFeature);
                return storageFeature;
            // Kinds other than 0 and 1, including negatives, end here.
            default:
                EmptyUploadSizeLimitProvider sizeLimitProvider = (EmptyUploadSizeLimitProvider) this.providerSource.get();
                ImageEditorUtils.checkProvidesNotNull(sizeLimitProvider);
                return sizeLimitProvider;
        }
    }
}
