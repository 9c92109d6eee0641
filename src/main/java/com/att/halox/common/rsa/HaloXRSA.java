package com.att.halox.common.rsa;

import android.content.Context;

/**
 * Encrypts values the library keeps on the device, and decrypts them again.
 */
public interface HaloXRSA {
    String encrypt(String plainText, Context context);

    String decrypt(String cipherText, Context context);
}
