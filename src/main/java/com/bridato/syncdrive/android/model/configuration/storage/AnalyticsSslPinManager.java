/*
 * Extends the pin store so that starting it also signals a session listener. The constructor
 * passes every other collaborator unchanged to PinsStore, so config-driven pin storage, expiry
 * checks and reachability handling are inherited as they are. Only start is overridden, and it is
 * final here so no subclass can change that sequence.
 */
package com.bridato.syncdrive.android.model.configuration.storage;

import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.analytics.api.SessionListener;
import com.minonia.android.encryption.TextCipher;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.google.gson.MockableGson;
import com.minonia.mockable.java.lang.MockableObject;

public final class AnalyticsSslPinManager extends  PinsStore {

    private final SessionListener sessionListener;

    public AnalyticsSslPinManager(PreferenceManager preferenceManager,
                                  MockableGson gson, TextCipher textCipher,
                                  MockableObject mockableObject,
                                  TextWrapper textWrapper,
                                  ConfigurationProperties configurationProperties,
                                  FeatureFlagsBase featureFlags, Logger2 logger,
                                  SncConfigProvider sncConfigProvider,
                                  SncConfigRequest sncConfigRequest,
                                  NetworkManager networkManager, ReachabilityMonitor reachabilityMonitor,
                                  SessionListener sessionListener) {
        // Argument order must follow the PinsStore constructor, which takes the same twelve
        // collaborators but not the session listener.
        super(preferenceManager,
                gson,
                textCipher,
                mockableObject,
                textWrapper,
                configurationProperties,
                featureFlags, logger, sncConfigProvider, sncConfigRequest, networkManager, reachabilityMonitor);
        // Kept here because the base class takes no session listener; start is its only user.
        this.sessionListener = sessionListener;
    }

    @Override
    public final void start() {
        // The base start runs first and clears the saved pin mismatch status; only after that is
        // onStop called on the session listener.
        super.start();
        sessionListener.onStop();
    }

}
