/*
 * Builds one of four objects (a FilterOptionsAdapter, a notification image retriever, a
 * FolderItemModel or a DeletePlaylistTask) from four provider slots plus the arguments of each
 * create call. The slots carry no fixed type. Each constructor fills them in its own order, and
 * each create method casts the slots, or the values they yield, to the types its target needs. An
 * instance therefore works only with the create method whose casts match what its constructor
 * stored; anything else fails with a ClassCastException when that method runs. Each call invokes
 * get on its providers and constructs a new object.
 */
package com.minonia.android.features.filter.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.highlights.HighlightsAndFlashbacksNotificationImageRetriever;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemHolder;
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;
import com.minonia.mobilecomponents.android.playlist.helpers.PlaylistApiRequestBuilder;
import com.minonia.mobilecomponents.android.playlist.models.Playlist;
import com.minonia.mobilecomponents.android.playlist.tasks.DeletePlaylistTask;
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil;
import com.minonia.syncdrive.android.image.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory shared by several injected types; each create method reads the provider slots
 * that the matching constructor filled.
 */
public final class FilterAdapterProviders {

    /**
     * What a slot holds depends on the create method: primary is the logger in three of them but
     * the Context in createFilterAdapter.
     */
    private final Provider primaryProvider;
    private final dagger.internal.Provider secondaryProvider;
    private final Provider tertiaryProvider;
    private final Provider quaternaryProvider;

    /**
     * Stores the arguments in their slots as given; secondary and tertiary arrive typed as Dagger
     * factories.
     */
    public FilterAdapterProviders(Provider primaryProvider, Factory secondaryProvider, Factory tertiaryProvider,
            Provider quaternaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
    }

    /**
     * The third argument goes to the quaternary slot and the fourth to the tertiary slot, so
     * callers must pass them in that crossed order.
     */
    public FilterAdapterProviders(dagger.internal.Provider primaryProvider, dagger.internal.Provider secondaryProvider, dagger.internal.Provider quaternaryProvider,
            dagger.internal.Provider tertiaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    /**
     * The ProviderSwitch comes first and fills the secondary slot; the three javax providers fill
     * primary, tertiary and quaternary.
     */
    public FilterAdapterProviders(ProviderSwitch secondaryProvider, DispatcherProviderFactory dispatcherProviderFactory,
            Provider primaryProvider, Provider tertiaryProvider, Provider quaternaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
    }

    /**
     * Needs primary to yield a Context, secondary a Logger2, tertiary a LayoutInflater and
     * quaternary an SncConfigManager. The options and mapping arrays reach the adapter unchanged,
     * so they must line up index by index.
     */
    public FilterOptionsAdapter createFilterAdapter(String[] options, int[] mapping) {
        Context context = (Context) ((dagger.internal.Provider) primaryProvider).get();
        Logger2 logger = (Logger2) secondaryProvider.get();
        SncConfigManager configManager = (SncConfigManager) ((dagger.internal.Provider) quaternaryProvider).get();
        LayoutInflater inflater = (LayoutInflater) ((dagger.internal.Provider) tertiaryProvider).get();
        return new FilterOptionsAdapter(context, logger, inflater, options, mapping);
    }

    /**
     * Makes a new DispatcherProvider on every call instead of reading a slot; the four slots yield
     * logger, thumbnail loader, notification manager and feature config, and index may be null
     * because it is boxed.
     */
    public HighlightsAndFlashbacksNotificationImageRetriever createNotificationImageRetriever(StoryDescriptionItem item,
            Integer index, int count, String title, String subtitle) {
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        Logger2 logger = (Logger2) primaryProvider.get();
        ThumbnailLoader thumbnailLoader = (ThumbnailLoader) secondaryProvider.get();
        NotificationManager notificationManager = (NotificationManager) tertiaryProvider.get();
        FeatureConfig featureConfig = (FeatureConfig) quaternaryProvider.get();
        return new HighlightsAndFlashbacksNotificationImageRetriever(dispatcherProvider, logger, thumbnailLoader,
                notificationManager, featureConfig, item, index, count, title, subtitle);
    }

    /**
     * Wraps the given holder in a new FolderItemModel. Secondary and tertiary are cast to
     * DescriptionVisitorFactory2 and DependencyFactory2 before get, so those slots must hold those
     * types.
     */
    public FolderItemModel createFolderItemHolder(FolderItemHolder model) {
        Logger2 logger = (Logger2) primaryProvider.get();
        com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader thumbnailManager = (com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader) ((DescriptionVisitorFactory2) secondaryProvider).get();
        ImageLoader imageLoader = (ImageLoader) ((DependencyFactory2) tertiaryProvider).get();
        Context context = (Context) quaternaryProvider.get();
        return new FolderItemModel(logger, thumbnailManager, model, imageLoader, context);
    }

    /**
     * Primary, tertiary and quaternary are resolved to logger, DvConfigurable and request builder.
     * The secondary slot itself is handed to the task as a SwitchingProvider, so the task receives
     * the provider rather than a value from it.
     */
    public DeletePlaylistTask createDeletePlaylistTask(Playlist playlist, PlaylistUtil util) {
        Logger2 logger = (Logger2) primaryProvider.get();
        DvConfigurable configurable = (DvConfigurable) ((ApplicationInstanceProvider) tertiaryProvider).get();
        PlaylistApiRequestBuilder requestBuilder = (PlaylistApiRequestBuilder) ((ProviderSwitch) quaternaryProvider)
                .get();
        return new DeletePlaylistTask(logger, (SwitchingProvider) secondaryProvider, configurable, requestBuilder,
                playlist, util);
    }

}
