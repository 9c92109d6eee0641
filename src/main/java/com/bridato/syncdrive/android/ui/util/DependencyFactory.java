/*
 * One Dagger factory class serves two bindings, chosen by switchId. Value 0 builds FileUtils from
 * a preference manager, a text cipher and a logger. Value 1 builds an OkHttpRequestBuilder from a
 * logger, a header factory, a converter and transfer settings. The constructor used fixes switchId
 * and which provider fills each field.
 */
package com.bridato.syncdrive.android.ui.util;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.encryption.TextCipher;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory;
import com.minonia.mobilecomponents.android.dvtransfer.transport.OkHttp.OkHttpRequestBuilder;

public final class DependencyFactory
        implements dagger.internal.Factory {
    public final int switchId;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    private final dagger.internal.Provider fourthProvider;
    private final javax.inject.Provider thirdProvider;

    /**
     * Used for switchId 0, with the dagger.internal.Provider in third place; get reads first as
     * PreferenceManager, second as TextCipher and third as Logger2.
     */
    public DependencyFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, dagger.internal.Provider fourthProvider, javax.inject.Provider thirdProvider) {
        this.switchId = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Used for switchId 1, with the dagger.internal.Provider last; get reads the four providers as
     * logger, header factory, converter and transfer settings, in order.
     */
    public DependencyFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, dagger.internal.Provider fourthProvider) {
        this.switchId = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        // Any value other than 0 takes the default branch and returns the request builder; case 0
        // is empty and falls out of the switch to the FileUtils code below.
        switch (this.switchId) {
            default: {
                Logger2 logger = (Logger2) this.firstProvider.get();
                HeaderFactory headerFactory = (HeaderFactory) this.secondProvider.get();
                Converter converter2 = (Converter) this.thirdProvider.get();
                DvtTransferSettings settings = (DvtTransferSettings) this.fourthProvider.get();
                return new OkHttpRequestBuilder(logger, headerFactory, converter2, settings);
            }
            case 0:
        }
        PreferenceManager preferenceManager = (PreferenceManager) this.firstProvider.get();
        TextCipher textCipher = (TextCipher) this.secondProvider.get();
        SncConfigManager sncConfigManager = (SncConfigManager) this.fourthProvider.get();
        Logger2 logger2 = (Logger2) this.thirdProvider.get();
        return new FileUtils(preferenceManager, textCipher, logger2);
    }
}
