/*
 * Builds ThumbnailLoadListener instances from injected providers plus the progress bar and image
 * view passed to each call. Each create call asks every provider for its value at that moment. The
 * listener therefore gets whatever logger, context, runtime state, bundle wrapper and intent
 * factory the providers yield then, not values captured at construction.
 */
package com.bridato.syncdrive.android.ui.description.visitor.util;

import android.content.Context;
import android.widget.ProgressBar;

import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;

import javax.inject.Provider;

public final class ThumbnailLoadListenerFactory {
    private final Provider<Logger2> syncUtilProvider;
    private final Provider<Context> contextProvider;
    /**
     * Supplies the runtime state that decides whether a thumbnail load failure may show a warning.
     */
    private final Provider<ActivityRuntimeState> activityHostProvider;
    private final Provider<BundleWrapper> systemInfoProvider;
    private final Provider<IntentFactory> contextHelperProvider;

    public ThumbnailLoadListenerFactory(Provider<Logger2> syncUtilProvider, Provider<Context> contextProvider,
                                        Provider<ActivityRuntimeState> activityHostProvider,
                                        Provider<BundleWrapper> systemInfoProvider, Provider<IntentFactory> contextHelperProvider) {
        this.syncUtilProvider = syncUtilProvider;
        this.contextProvider = contextProvider;
        this.activityHostProvider = activityHostProvider;
        this.systemInfoProvider = systemInfoProvider;
        this.contextHelperProvider = contextHelperProvider;
    }

    /**
     * Providers are read in the listener constructor's argument order; the two views come straight
     * from the caller.
     */
    public final ThumbnailLoadListener create(ProgressBar progressBar, ZoomableImageView imageView) {
        return new ThumbnailLoadListener(syncUtilProvider.get(), contextProvider.get(), activityHostProvider.get(),
                systemInfoProvider.get(), contextHelperProvider.get(), progressBar, imageView);
    }
}
