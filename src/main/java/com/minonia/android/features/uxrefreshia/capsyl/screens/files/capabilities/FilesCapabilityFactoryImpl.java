/*
 * Builds a FilesCapability for a parent item id from five injected sources: four whose get()
 * results are cast to ViewModelProvider.Factory, and a ToastMaker provider. The constructor only
 * stores the sources. Nothing is fetched until create() runs, and every source is then queried
 * again on each call.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities;

import androidx.lifecycle.ViewModelProvider;

import com.minonia.android.di.CapsylUxCapabilitiesFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.di.AudioViewModelFactoryProvider;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.di.DocumentViewModelFactoryProvider;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.di.FilesViewModelFactoryProvider;
import com.minonia.mockable.android.widget.ToastMaker;

public final class FilesCapabilityFactoryImpl {
    private final CapsylUxCapabilitiesFactory capsylUxCapabilitiesFactory;
    private final FilesViewModelFactoryProvider filesViewModelFactoryProvider;
    private final AudioViewModelFactoryProvider audioViewModelFactoryProvider;
    private final DocumentViewModelFactoryProvider documentViewModelFactoryProvider;
    private final javax.inject.Provider<ToastMaker> toastMakerProvider;

    public FilesCapabilityFactoryImpl(FilesViewModelFactoryProvider filesViewModelFactoryProvider,
                                      AudioViewModelFactoryProvider audioViewModelFactoryProvider,
                                      DocumentViewModelFactoryProvider documentViewModelFactoryProvider,
                                      CapsylUxCapabilitiesFactory capsylUxCapabilitiesFactory,
                                      javax.inject.Provider<ToastMaker> toastMakerProvider) {
        this.filesViewModelFactoryProvider = filesViewModelFactoryProvider;
        this.audioViewModelFactoryProvider = audioViewModelFactoryProvider;
        this.documentViewModelFactoryProvider = documentViewModelFactoryProvider;
        this.capsylUxCapabilitiesFactory = capsylUxCapabilitiesFactory;
        this.toastMakerProvider = toastMakerProvider;
    }

    /**
     * Each call asks all five sources for a value, in argument order, so two capabilities may hold
     * different factory or ToastMaker instances if a source hands out new objects. A source that
     * returns something other than a ViewModelProvider.Factory throws ClassCastException here.
     * parentItemId is passed through unchecked, so any long, including zero or a negative value,
     * reaches FilesCapability.
     */
    public final FilesCapability create(long parentItemId) {
        return new FilesCapability(
             parentItemId,
             (ViewModelProvider.Factory) filesViewModelFactoryProvider.get(),
             (ViewModelProvider.Factory) audioViewModelFactoryProvider.get(),
             (ViewModelProvider.Factory) documentViewModelFactoryProvider.get(),
             (ViewModelProvider.Factory) capsylUxCapabilitiesFactory.get(),
             toastMakerProvider.get()
        );
    }
}
