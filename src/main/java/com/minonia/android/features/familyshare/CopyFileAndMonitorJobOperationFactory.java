/*
 * Creates copy-and-monitor operations by joining the arguments of each create call with injected
 * dependencies. The constructor only stores seven providers. Each create call then takes one get()
 * from every provider, so the binding scope of each type decides whether several operations share
 * an instance.
 */
package com.minonia.android.features.familyshare;

import com.bridato.syncdrive.android.model.datalayer.DuplicateFilesChecker;
import com.minonia.android.copy.CopyActionFactory;
import com.minonia.android.coroutines.CoroutineContextPool;
import com.minonia.android.familyshare.sdk.SelectionSource;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mockable.android.os.BundleFactory;
import com.minonia.mockable.java.lang.JavaLang;
import com.minonia.mockable.java.lang.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Factory of {@link CopyFileAndMonitorJobOperation} as its {@code @AutoFactory} declares it: the
 * {@code @Provided} dependencies come from the injected providers, the rest from create.
 */
public final class CopyFileAndMonitorJobOperationFactory {
    /**
     * Fields hold providers rather than instances, so each dependency is resolved when create
     * runs, not when the factory is built.
     */
    private final Provider<CopyActionFactory> fileCopierProvider;
    private final Provider<CopyJobStarter> jobStarterProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<BundleFactory> androidOsProvider;
    private final Provider<JavaLang> javaLangProvider;
    private final Provider<ThreadUtils> threadUtilsProvider;
    private final Provider<CoroutineContextPool> coroutineContextPoolProvider;

    /**
     * The JSR-330 annotation lets the injector call this constructor. Each parameter is stored
     * unchanged in the field of the same name.
     */
    @Inject
    public CopyFileAndMonitorJobOperationFactory(Provider<CopyActionFactory> fileCopierProvider,
                                                 Provider<CopyJobStarter> jobStarterProvider,
                                                 Provider<Logger> loggerProvider,
                                                 Provider<BundleFactory> androidOsProvider,
                                                 Provider<JavaLang> javaLangProvider,
                                                 Provider<ThreadUtils> threadUtilsProvider,
                                                 Provider<CoroutineContextPool> coroutineContextPoolProvider) {
        this.fileCopierProvider = fileCopierProvider;
        this.jobStarterProvider = jobStarterProvider;
        this.loggerProvider = loggerProvider;
        this.androidOsProvider = androidOsProvider;
        this.javaLangProvider = javaLangProvider;
        this.threadUtilsProvider = threadUtilsProvider;
        this.coroutineContextPoolProvider = coroutineContextPoolProvider;
    }

    /**
     * The DvApi provider and both token providers are passed on without calling get(), so the
     * operation reads the API and the tokens whenever it resolves them itself.
     */
    public CopyFileAndMonitorJobOperation create(Provider<DvApi> dvApiProvider,
                                                 Provider<String> sourceTokenProvider,
                                                 Provider<String> destinationTokenProvider,
                                                 FamilyShareCopyManager copyFileAndMonitorJobCallback,
                                                 CopyFileAndMonitorJobOperation.OperationType operationType,
                                                 SelectionSource selectionSource,
                                                 DuplicateFilesChecker dataLayer) {
        // The per-call values come first, then the resolved dependencies in constructor order. The
        // source and destination token providers share the type Provider<String>, so only their
        // position tells them apart.
        return new CopyFileAndMonitorJobOperation(dvApiProvider, sourceTokenProvider, destinationTokenProvider,
                copyFileAndMonitorJobCallback, operationType, selectionSource, dataLayer,
                fileCopierProvider.get(), jobStarterProvider.get(), loggerProvider.get(), androidOsProvider.get(),
                javaLangProvider.get(), threadUtilsProvider.get(), coroutineContextPoolProvider.get());
    }
}
