/*
 * Checks whether a given byte array equals, byte for byte, the signature returned by the inherited
 * getAppSignature.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;

import com.minonia.android.util.Logger2;

public final class FileAction extends PackageSignatureProvider {
    public FileAction(Context context, Logger2 log) {
        super(context, log);
    }

    public final boolean matches(byte[] signature) {
        byte[] appSignature = getAppSignature();
        // A null on either side, or differing lengths, counts as no match rather than an error.
        if (signature == null || appSignature == null) {
            return false;
        }
        if (appSignature.length != signature.length) {
            return false;
        }
        int i;
        for (i = 0; i < appSignature.length; i++) {
            if (appSignature[i] != signature[i]) {
                return false;
            }
        }
        return true;
    }
}
