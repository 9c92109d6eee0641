/*
 * Builds one of two objects, depending on which constructor was used. Each constructor fixes kind
 * and fills the same four dependency fields, but maps its arguments to them differently. Kind 0
 * creates a MessageStateStoreImpl from a Logger2, a MessageStateDbHelper, a MessageMinderApi and a
 * LocalFileCacheProvider. Kind 1 creates ResumableUploadUrlHeaders from a Logger2,
 * DvtTransferSettings, FeatureChecker and TransportRequestFactory. The casts in get hold only
 * because of the exact assignments in each constructor.
 */
package com.minonia.android.di;

import com.minonia.android.passcodeprompt.PasscodePromptFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.resumable.ResumableUploadUrlHeaders;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.MessageStateDbHelper;
import com.minonia.mobilecomponents.android.messageminder.MessageStateStoreImpl;

public final class MessageMinderFactory implements dagger.internal.Factory {
  private final javax.inject.Provider fourthProvider;
  private final dagger.internal.Factory fifthProvider;
  public final int kind;
  private final javax.inject.Provider secondProvider;
  private final dagger.internal.Provider thirdProvider;

  public MessageMinderFactory(javax.inject.Provider factory, dagger.internal.Provider secondProvider, javax.inject.Provider factory3, PasscodePromptFactory d) {
    this.kind = 1;
    this.secondProvider = factory;
    this.thirdProvider = secondProvider;
    this.fourthProvider = factory3;
    this.fifthProvider = d;
  }

  /**
   * Kind 0 constructor: factory2 goes into fourthProvider and apiProvider into thirdProvider, the
   * reverse of their argument order, which the casts in case 0 rely on.
   */
  public MessageMinderFactory(AppModule appModule, javax.inject.Provider factory, CacheAndMessageFactory factory2, dagger.internal.Provider apiProvider, LocalFileCacheProvider cacheProvider) {
    this.kind = 0;
    this.secondProvider = factory;
    this.fourthProvider = factory2;
    this.thirdProvider = apiProvider;
    this.fifthProvider = cacheProvider;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
        case 0:
            // fourthProvider is cast to CacheAndMessageFactory before get is called. The
            // LocalFileCacheProvider itself is passed, not the value its get would return.
            return new MessageStateStoreImpl((Logger2) this.secondProvider.get(), (MessageStateDbHelper) ((CacheAndMessageFactory) this.fourthProvider).get(), (MessageMinderApi) this.thirdProvider.get(), (LocalFileCacheProvider) this.fifthProvider);
        default:
            Logger2 logger2 = (Logger2) this.secondProvider.get();
            DvtTransferSettings dvtTransferSettings = (DvtTransferSettings) this.thirdProvider.get();
            FeatureChecker featureChecker = (FeatureChecker) this.fourthProvider.get();
            // The cast to PasscodePromptFactory works only for objects built through the kind 1
            // constructor, which stores its fourth argument in fifthProvider.
            TransportRequestFactory transportRequestFactory = (TransportRequestFactory) ((PasscodePromptFactory) this.fifthProvider).get();
            return new ResumableUploadUrlHeaders(logger2, dvtTransferSettings, featureChecker, transportRequestFactory);
    }
  }
}
