/*
 * A Dagger factory that chooses one of four objects to build by factoryIndex. It draws constructor
 * arguments from three stored providers, cast to the types each branch expects, and every get()
 * call constructs a new instance.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.util;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.auth.wl.WlAuthInfo;
import com.minonia.android.features.image.editor.ImageEditorAnalyticsTracker;
import com.minonia.android.features.stories.StoriesThumbnailLinkResolver;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;
import com.minonia.salt.UrlBuilder;

import javax.inject.Provider;

public final class UtilFactory implements dagger.internal.Factory {
    /**
     * 0 builds MetaDataXmlWriter, 1 WlAuthInfo, 2 ImageEditorAnalyticsTracker, and any other
     * value, including 3, StoriesThumbnailLinkResolver.
     */
    public final int factoryIndex;
    private final Provider firstProvider;
    private final Provider secondProvider;
    /**
     * Typed as dagger.internal.Provider in every constructor, unlike the other two fields.
     */
    private final dagger.internal.Provider thirdProvider;

    /**
     * Note the argument order: the dagger.internal.Provider comes second yet fills thirdProvider.
     */
    public UtilFactory(int i, dagger.internal.Provider bVar, Provider aVar2, Provider aVar3) {
        this.factoryIndex = i;
        this.firstProvider = aVar2;
        this.secondProvider = aVar3;
        this.thirdProvider = bVar;
    }

    /**
     * Fixes index 0. Parameters fill third, first and second in that order, matching the
     * DataStorage, Logger2 and factory casts in case 0.
     */
    public UtilFactory(dagger.internal.Provider bVar, Provider aVar, Provider aVar2) {
        this.factoryIndex = 0;
        this.thirdProvider = bVar;
        this.firstProvider = aVar;
        this.secondProvider = aVar2;
    }

    /**
     * Fixes index 3, which falls to the default branch. The dagger provider again fills
     * thirdProvider and must yield an SncConfigManager.
     */
    public UtilFactory(Provider aVar, dagger.internal.Provider bVar, Provider aVar2) {
        this.factoryIndex = 3;
        this.firstProvider = aVar;
        this.thirdProvider = bVar;
        this.secondProvider = aVar2;
    }

    @Override
    public final Object get() {
        switch (this.factoryIndex) {
            case 0:
                // Arguments are taken from third, first and second in that order, not in field
                // order.
                return new MetaDataXmlWriter((DataStorage)this.thirdProvider.get(), (Logger2)this.firstProvider.get(), (TrackedFileOutputStreamFactory)this.secondProvider.get());
            case 1:
                return new WlAuthInfo((UserAgentBuilder)this.firstProvider.get(), (FeatureConfig)this.secondProvider.get(), (AppConfig)this.thirdProvider.get());
            case 2:
                return new ImageEditorAnalyticsTracker((Logger2)this.firstProvider.get(), (Resources)this.secondProvider.get(), (AnalyticsService)this.thirdProvider.get());
            default:
                // The UrlBuilder comes from secondProvider and the SncConfigManager from
                // thirdProvider, so the argument order differs from the field order.
                return new StoriesThumbnailLinkResolver((ThumbnailRepository)this.firstProvider.get(), (SncConfigManager)this.thirdProvider.get(), (UrlBuilder)this.secondProvider.get());
        }
    }
}
