/*
 * Dagger factory shared by two receivers, chosen by providerId: 0 builds an
 * AudioBecomingNoisyReceiver and any other value a MediaScannerFinishedReceiver, both from the
 * same five dependencies in the same order. Each get() reads every provider again and returns a
 * new receiver. The providers are raw, so each value is cast at get() time and a wrong binding
 * fails there with ClassCastException.
 */
package com.minonia.android.features.music;

import android.content.Context;
import android.os.Looper;

import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.util.listeners.MediaScannerFinishedReceiver;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.os.SdkVersion;

import javax.inject.Provider;

public final class ReceiverFactory implements dagger.internal.Factory {
    public final int providerId;
    private final Provider contextProvider;
    private final Provider loggerProvider;
    private final MiscProviderFactory looperProvider;
    private final Provider contextWrapperProvider;
    private final Provider buildInfoProvider;

    public ReceiverFactory(Provider context, Provider logger,
                           MiscProviderFactory looper, Provider contentWrapper, Provider buildInfo, int id) {
        this.providerId = id;
        this.contextProvider = context;
        this.loggerProvider = logger;
        this.looperProvider = looper;
        this.contextWrapperProvider = contentWrapper;
        this.buildInfoProvider = buildInfo;
    }

    @Override
    public Object get() {
    	int id = providerId;
    	// Example: providerId 1, or even -3, falls to the default branch and yields a
    	// MediaScannerFinishedReceiver.
    	switch(id) {
		case 0:
			 Context context = (Context) contextProvider.get();
			    Logger2 logger = (Logger2) loggerProvider.get();
			    // The looper comes from a MiscProviderFactory, whose value is cast to Looper.
			    Looper looper = (Looper) looperProvider.get();
			    ContentWrapper contentWrapper = (ContentWrapper) contextWrapperProvider.get();
			    SdkVersion buildInfo = (SdkVersion) buildInfoProvider.get();
			    return new AudioBecomingNoisyReceiver(context, logger, looper, contentWrapper, buildInfo);
		default:
			 Context receiverContext = (Context) contextProvider.get();
		    	Logger2 receiverLogger = (Logger2) loggerProvider.get();
		    	Looper receiverLooper = (Looper) looperProvider.get();
		    	ContentWrapper receiverContentWrapper = (ContentWrapper) contextWrapperProvider.get();
		    	SdkVersion receiverBuildInfo = (SdkVersion) buildInfoProvider.get();
		    	return new MediaScannerFinishedReceiver(receiverContext, receiverLogger, receiverLooper,
		    			receiverContentWrapper, receiverBuildInfo);
			
		}
        
    }
}
