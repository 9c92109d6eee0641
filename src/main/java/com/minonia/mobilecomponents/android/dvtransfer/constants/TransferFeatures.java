/*
 * Holds two feature identifiers, keyed by the resumable-upload-with-offset and async-upload flag
 * names. Each is built once when the class loads, and its getter returns that same instance on
 * every call.
 */
package com.minonia.mobilecomponents.android.dvtransfer.constants;

import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier;

public final class TransferFeatures {

  private static final FeatureIdentifier resumableUploadFeature = new FeatureIdentifier("resumableUploadWithOffsetEnabled");
  private static final FeatureIdentifier asyncUploadFeature = new FeatureIdentifier("asyncUploadEnabled");

  /**
   * Feature flag for resumable upload with offset.
   * */
  public static FeatureIdentifier getResumableUploadFeature() {
    return resumableUploadFeature;
  }

  /**
   * Feature flag for async upload.
   * */
  public static FeatureIdentifier getAsyncUploadFeature() {
    return asyncUploadFeature;
  }

}
