/*
 * Declares string encryption and decryption operations for implementers to supply.
 */
package com.minonia.android.encryption;

public interface TextCipher {
    String decrypt(String encryptedData);

    String encrypt(String data);
}
