package com.bridato.syncdrive.android.model.ssl;

/**
 * Applies or clears SSL certificate pinning; the connectivity receiver calls it on each network
 * change according to the pinning feature flag.
 */
public interface SslPinningManager {

    /**
     * @return whether pinning should be applied now
     */
    boolean shouldApplyPinning();

    /**
     * Applies pinning; a null pin set means the configured one.
     */
    void applyPinning(Object pins);

    /**
     * Removes any applied pinning.
     */
    void clearPinning();
}
