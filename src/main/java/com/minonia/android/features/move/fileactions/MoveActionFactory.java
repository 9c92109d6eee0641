/*
 * Builds MoveAction instances by joining the per-call activity and MoveFilesHelper with
 * dependencies drawn from injected providers. The constructor only stores the providers; nothing
 * is resolved until createMoveAction, which calls get() on each provider once per action it
 * builds. The DvApi factory is the exception: it is passed through as it is, and MoveAction calls
 * get() on it each time it sends a request.
 */
package com.minonia.android.features.move.fileactions;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilderFactory;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.move.utils.MoveFilesHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import javax.inject.Provider;

public final class MoveActionFactory
{
    private final Provider<DialogFactory> dialogFactoryProvider;
    /**
     * The untyped dagger.internal.Provider providers return Object, so createMoveAction casts their
     * results. A wrongly wired binding fails there with a ClassCastException, not at injection.
     */
    private final dagger.internal.Provider configurationProvider;
    /**
     * Kept as a factory rather than a DvApi and handed unchanged to each MoveAction.
     */
    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory;
    private final dagger.internal.Provider feedbackProvider;
    private final Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider networkProvider;
    /**
     * Typed as DvUserRequestBuilderFactory but used only through get(), whose result
     * createMoveAction casts to DvUserRequestBuilder.
     */
    private final DvUserRequestBuilderFactory requestBuilderProvider;
    private final Provider<ToastMaker> toasterProvider;
    private final dagger.internal.Provider userInfoProvider;

    /**
     * The atp argument supplies the AtpAuthSession and network supplies the RequestHeaders; each
     * argument is stored as given, with no null checks.
     */
    public MoveActionFactory(Provider<Logger2> logger, Provider<ToastMaker> toaster, Provider<DialogFactory> dialogFactory, dagger.internal.Provider feedback, dagger.internal.Provider atp, DvUserRequestBuilderFactory dvUserRequestBuilderFactory, dagger.internal.Provider configuration, DvApiModule_ProvideDvApi$dvapi_releaseFactory factory, dagger.internal.Provider network) {
        loggerProvider = logger;
        toasterProvider = toaster;
        dialogFactoryProvider = dialogFactory;
        feedbackProvider = feedback;
        userInfoProvider = atp;
        requestBuilderProvider = dvUserRequestBuilderFactory;
        configurationProvider = configuration;
        dvApiFactory = factory;
        networkProvider = network;
    }

    /**
     * This method caches nothing, so whether two actions share a logger, session or configuration
     * depends only on each provider's scope. The activity and helper are passed through and stay
     * held in the new action's final fields.
     */
    public final MoveAction createMoveAction(FragmentActivity fragmentActivity, MoveFilesHelper moveFilesHelper) {
        Logger2 logger = loggerProvider.get();
        ToastMaker toastMaker = toasterProvider.get();
        DialogFactory dialogFactory = dialogFactoryProvider.get();
        AppFeedbackManager appFeedbackManager = (AppFeedbackManager) feedbackProvider.get();
        AtpAuthSession atpAuthSession = (AtpAuthSession) userInfoProvider.get();
        DvUserRequestBuilder dvUserRequestBuilder = (DvUserRequestBuilder) requestBuilderProvider.get();
        return new MoveAction(logger, toastMaker, dialogFactory, appFeedbackManager, atpAuthSession, dvUserRequestBuilder, (AppConfig) configurationProvider.get(), dvApiFactory, (RequestHeaders) networkProvider.get(), fragmentActivity, moveFilesHelper);
    }
}
