/*
 * One Dagger factory class stands for four bindings, chosen by providerId: a message center view
 * model factory, a top bar click handler, a space saver launcher or a retry-after parser. The
 * three provider fields hold a different type in each case. The id and the providers given to the
 * constructor must therefore match, or a cast in get throws ClassCastException. Each get builds a
 * new object.
 */
package com.minonia.android.features.uxrefreshia.capsyl.models;

import android.content.Context;

import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.InboxManager;
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarActionClickHandler;
import com.minonia.android.spacesaver.SpaceSaverLauncher;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.features.retry.RetryAfterParser;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.util.DateParser;
import com.minonia.mockable.android.content.IntentFactory;

public final class CapsylServiceFactory implements dagger.internal.Factory {

    /**
     * Values 0, 1 and 2 pick the first three bindings; any other value, negative ones included,
     * falls through to the retry-after parser.
     */
    public final int providerId;

    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    /**
     * Typed as dagger.internal.Provider. It supplies AnalyticsService in cases 0 to 2 and
     * DvtTransferSettings otherwise.
     */
    private final dagger.internal.Provider thirdProvider;

    @Override
    public final Object get() {
        // The provider id selects which binding is created.
        switch (this.providerId) {
            case 0: {
                final InboxManager analyticsSession = (InboxManager) this.firstProvider.get();
                final AnalyticsService service = (AnalyticsService) this.thirdProvider.get();
                // secondProvider itself is handed over, not its value, so the message center
                // factory decides when, or whether, to call get on it.
                final MessageCenterViewModelFactory msgViewModelFactory = new MessageCenterViewModelFactory(
                        analyticsSession,
                        this.secondProvider,
                        service);
                return msgViewModelFactory;
            }
            case 1: {
                final Context context = (Context) this.firstProvider.get();
                final ActivityLauncher launcher = (ActivityLauncher) this.secondProvider.get();
                final AnalyticsService service = (AnalyticsService) this.thirdProvider.get();
                final TopBarActionClickHandler topBarActionClickHandler = new TopBarActionClickHandler(
                                                                            context,
                                                                            launcher,
                                                                            service);
                return topBarActionClickHandler;
            }
            case 2: {
                final IntentFactory intentFactory = (IntentFactory) this.firstProvider.get();
                final Logger2 log = (Logger2) this.secondProvider.get();
                final AnalyticsService service = (AnalyticsService) this.thirdProvider.get();
                // The constructor arguments go in a different order from the one they were fetched
                // in: service, log, then intentFactory.
                return new SpaceSaverLauncher(service, log, intentFactory);
            }
            default: {
                final Logger2 log = (Logger2) this.firstProvider.get();
                final DateParser dateParser = (DateParser) this.secondProvider.get();
                final DvtTransferSettings settings = (DvtTransferSettings) this.thirdProvider.get();
                return new RetryAfterParser(log, dateParser, settings);
            }
        }
    }

    /**
     * Parameter order differs from field order: the dagger.internal.Provider comes right after the
     * id, then first and second. For example, new CapsylServiceFactory(1, analyticsProvider,
     * contextProvider, launcherProvider) builds a TopBarActionClickHandler.
     */
    public CapsylServiceFactory(final int providerId, final dagger.internal.Provider thirdProvider, final javax.inject.Provider firstProvider, final javax.inject.Provider secondProvider) {
        this.providerId = providerId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
}
