package com.bridato.syncdrive.android.model.util;

import java.util.Arrays;

/**
 * Tells whether given bytes are this application's own signing certificate, as read by
 * PackageSignatureProvider. Screens that another component opens use it to check the
 * "cert_bytes" that came with the intent.
 */
public class StoredBytesMatcher {

    private final PackageSignatureProvider packageSignatureProvider;

    public StoredBytesMatcher(PackageSignatureProvider packageSignatureProvider) {
        this.packageSignatureProvider = packageSignatureProvider;
    }

    /**
     * Null bytes, or an own signature that cannot be read, never match.
     */
    public boolean matches(byte[] bytes) {
        byte[] stored = packageSignatureProvider.getAppSignature();
        return bytes != null && stored != null && Arrays.equals(stored, bytes);
    }
}
