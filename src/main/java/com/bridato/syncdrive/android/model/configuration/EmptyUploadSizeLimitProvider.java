/*
 * Supplies upload size limits as a list that is always empty, taken from Collections.emptyList(),
 * so the result is never null.
 */
package com.bridato.syncdrive.android.model.configuration;

import com.minonia.mobilecomponents.android.snc.model.config.ServiceLevelUploadSizeLimit;

import java.util.Collections;
import java.util.List;

public final class EmptyUploadSizeLimitProvider implements UploadSizeLimitProvider {

    @Override
    public final List<ServiceLevelUploadSizeLimit> getUploadSizeLimits() {
        return Collections.emptyList();
    }
}
