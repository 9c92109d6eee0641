/*
 * Builds one of three helper objects from four injected providers, and the branch is fixed by
 * which constructor was used. The three constructors take the same four providers in different
 * parameter-type orders, and each records its own providerId. get() then reads each provider in
 * the role its branch expects, so one field can hold a Context in one branch and a FileIoHelper in
 * another. Every call pulls fresh values and builds a new object.
 */
package com.bridato.syncdrive.android.ui.auth;

import android.content.Context;

import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.ssoauth.AuthenticationCallbackWrapper;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.applaunch.AppLaunchNotificationHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtConfiguration;
import com.minonia.mobilecomponents.android.dvtransfer.util.DvtTransferHelper;
import com.minonia.mobilecomponents.android.storage.io.FileIoHelper;
import com.minonia.mobilecomponents.android.storage.StorageUtils;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthNotificationFactory
implements Factory {
    /**
     * Set once by the chosen constructor: 0 builds an AuthCallbackHandler, 1 an
     * AppLaunchNotificationHelper and 2 a DvtTransferHelper.
     */
    public final int providerId;
    /**
     * The only dagger.internal.Provider field. Its position in the parameter list is what tells
     * the overloads apart; in third position, for example, it yields providerId 1.
     */
    private final dagger.internal.Provider fourthProvider;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;

    /**
     * Overload with the dagger provider third, giving id 1. firstProvider must give a Context,
     * secondProvider a Logger2, fourthProvider an AnalyticsService and thirdProvider a
     * NotificationManager.
     */
    public AuthNotificationFactory(Provider firstProvider, Provider secondProvider, dagger.internal.Provider fourthProvider, Provider thirdProvider) {
        this.providerId = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.thirdProvider = thirdProvider;
    }
    /**
     * Overload with the dagger provider first, giving id 0. firstProvider to thirdProvider must
     * supply the callback wrapper, the CloudAppNabUtil and the Context.
     */
    public AuthNotificationFactory(dagger.internal.Provider fourthProvider, Provider firstProvider, Provider secondProvider, Provider thirdProvider) {
        this.providerId = 0;
        this.fourthProvider = fourthProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }
    /**
     * Overload with the dagger provider last, giving id 2. It supplies the file I/O helper, the
     * logger, the storage utilities and the transfer configuration.
     */
    public AuthNotificationFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, dagger.internal.Provider fourthProvider) {
        this.providerId = 2;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0: {
                AuthenticationCallbackWrapper wrapper = (AuthenticationCallbackWrapper) this.firstProvider.get();
                CloudAppNabUtil util = (CloudAppNabUtil) this.secondProvider.get();
                Context context = (Context) this.thirdProvider.get();
                // fourthProvider is passed as the provider itself, not its value, so
                // AuthCallbackHandler decides when to resolve it.
                return new AuthCallbackHandler(this.fourthProvider, wrapper, util, context);
            }
            case 1: {
                Context context = (Context) this.firstProvider.get();
                Logger2 log = (Logger2) this.secondProvider.get();
                AnalyticsService analyticsService = (AnalyticsService) this.fourthProvider.get();
                NotificationManager manager = (NotificationManager) this.thirdProvider.get();
                return new AppLaunchNotificationHelper(context, log, analyticsService, manager);
            }
            default: {
                FileIoHelper fileIoHelper = (FileIoHelper) this.firstProvider.get();
                Logger2 log = (Logger2) this.secondProvider.get();
                StorageUtils storageUtils = (StorageUtils) this.thirdProvider.get();
                DvtConfiguration configuration = (DvtConfiguration) this.fourthProvider.get();
                return new DvtTransferHelper(fileIoHelper, log, storageUtils, configuration);
            }
        }
    }
}
