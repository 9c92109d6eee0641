/*
 * Returns the terms of service URL straight from the provider passed in.
 */
package com.minonia.android.tos;

import com.minonia.android.utils.ValueProvider;

public final class TermsOfServiceImpl implements TermsOfServiceManager {

    @Override
    public String getUrl(ValueProvider urlProvider) {
        return urlProvider.getValue();
    }

}
