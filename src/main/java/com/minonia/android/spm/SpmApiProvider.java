/*
 * Supplies the SpmApi instance that callers use for enrollment requests.
 */
package com.minonia.android.spm;

import com.minonia.android.spm.api.network.SpmApi;

public interface SpmApiProvider {
    SpmApi getSpmApi();
}
