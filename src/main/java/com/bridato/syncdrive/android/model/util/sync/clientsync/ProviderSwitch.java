/*
 * A single Dagger factory class that serves many bindings. caseId chooses which branch get runs,
 * and source is cast to the type that branch expects. Most branches return the source factory's
 * own get result. Case 0 wraps that result in a CloudAppFolderDetailDelegate, case 22 builds a
 * ViewModelFactory over the map the source produces, and case 3 and the default branch return
 * values built from constants. caseId and source must be paired correctly at construction, since a
 * mismatch only fails at get time with ClassCastException.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import com.bridato.syncdrive.android.model.analytics.AnalyticsModuleFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.DvProviderFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilderFactory;
import com.bridato.syncdrive.android.model.device.DeviceProviderFactory;
import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.util.alarms.AlarmSchedulerFactory;
import com.bridato.syncdrive.android.model.util.sync.ProviderFactory;
import com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelperFactory;
import com.bridato.syncdrive.android.ui.application.AppModule;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationStringProvider;
import com.bridato.syncdrive.android.ui.dialogs.DialogDependencyFactory;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.analytics.service.localytics.SwitchingProvider;
import com.minonia.android.auth.wl.WlFactory;
import com.minonia.android.di.FeatureProvider;
import com.minonia.android.features.appfeedback.network.NetworkServiceFactory;
import com.minonia.android.features.genius.FeatureProviderFactory;
import com.minonia.android.search.ui.listener.DefaultSearchListenerFactory;
import com.minonia.android.share.ux.di.SuspendedFileLookup;
import com.minonia.mobilecomponents.android.common.ux.viewmodel.ViewModelFactory;
import com.minonia.mobilecomponents.android.messageminder.model.TimeRange;

import java.util.Map;

public final class ProviderSwitch implements dagger.internal.Factory {
    public final int caseId;
    private final Object source;

    public ProviderSwitch(final Object source, final int caseId) {
        this.caseId = caseId;
        this.source = source;
    }

    /**
     * The owner argument is not kept; factory becomes source, giving the same state as the
     * two-argument constructor.
     */
    public ProviderSwitch(final Object owner, final dagger.internal.Factory factory, final int caseId) {
        this.caseId = caseId;
        this.source = factory;
    }

    @Override
    public final Object get() {
        // Any caseId outside 0 to 23, including negative ones, falls into the default branch; for
        // example, 24 yields a TimeRange.
        switch (this.caseId) {
            case 0: {
                // Builds a new delegate on every get, around whatever provider UserDvFactory
                // returns at that moment.
                return new CloudAppFolderDetailDelegate((CloudAppFolderProvider) ((UserDvFactory) this.source).get());
            }

            case 1: {
                return ((DeviceProviderFactory) this.source).get();
            }

            case 2: {
                return ((DependencyFactory2) this.source).get();
            }

            case 3: {
                ((AppModule) this.source).getClass();
                // Returns a fixed string regardless of the module's state.
                return "j320";
            }

            case 4: {
                return ((AlarmSchedulerFactory) this.source).get();
            }

            case 5: {
                return ((DefaultSearchListenerFactory) this.source).get();
            }

            case 6: {
                return ((WlFactory) this.source).get();
            }

            case 7: {
                return ((FeatureProvider) this.source).get();
            }

            case 8: {
                return ((SwitchingProvider) this.source).get();
            }

            case 9: {
                return ((ProviderFactory) this.source).get();
            }

            case 10: {
                return ((SaltConfigFactory) this.source).get();
            }

            case 11: {
                return ((DescriptionProviderFactory) this.source).get();
            }

            case 12: {
                return ((DvUserRequestBuilderFactory) this.source).get();
            }

            case 13: {
                return ((DvProviderFactory) this.source).get();
            }

            case 14: {
                return ((ApplicationInstanceProvider) this.source).get();
            }

            case 15: {
                return ((DialogDependencyFactory) this.source).get();
            }

            case 16: {
                return ((ToastingDownloadHelperFactory) this.source).get();
            }

            case 17: {
                return ((AnalyticsModuleFactory) this.source).get();
            }

            case 18: {
                return ((FeatureProviderFactory) this.source).get();
            }

            case 19: {
                return ((ApplicationStringProvider) this.source).get();
            }

            case 20: {
                // Same body as case 8; which source it receives depends only on the constructor
                // call that set caseId 20.
                return ((SwitchingProvider) this.source).get();
            }

            case 21: {
                return ((NetworkServiceFactory) this.source).get();
            }

            case 22: {
                // The map from the source is cast without checking its key or value types, and a
                // new ViewModelFactory is created on every get.
                return new ViewModelFactory((Map) ((dagger.internal.MapFactory) this.source).get());
            }

            case 23: {
                // This SwitchingProvider is the fileactions class, fully qualified to tell it
                // apart from the analytics SwitchingProvider imported for cases 8 and 20.
                return ((com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.SwitchingProvider) this.source).get();
            }

            default: {
                ((SuspendedFileLookup) this.source).getClass();
                // Returns a new TimeRange built from fixed arguments on each call.
                return new TimeRange(9L, 1L);
            }
        }
    }
}
