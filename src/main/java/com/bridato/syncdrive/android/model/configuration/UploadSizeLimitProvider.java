/*
 * Declares the single method through which callers obtain upload size limits per service level, as
 * a list.
 */
package com.bridato.syncdrive.android.model.configuration;

import com.minonia.mobilecomponents.android.snc.model.config.ServiceLevelUploadSizeLimit;

import java.util.List;

public interface UploadSizeLimitProvider {
    List<ServiceLevelUploadSizeLimit> getUploadSizeLimits();
}
