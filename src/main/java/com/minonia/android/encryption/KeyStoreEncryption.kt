/*
 * Encrypts and decrypts strings with AES-GCM using an AES key stored under alias "data" in the
 * Android Keystore, created on first use. encrypt prepends a random 12-byte IV to the ciphertext
 * and Base64-encodes the result without padding. decrypt first tries that layout, then falls back
 * to a fixed IV over the whole buffer for values stored without a prefix. Empty strings pass
 * through both calls unchanged. Non-empty input throws IllegalStateException when the keystore
 * could not be loaded.
 */
package com.minonia.android.encryption

import android.annotation.TargetApi
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.minonia.android.util.Logger
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

@TargetApi(Build.VERSION_CODES.M)
class KeyStoreEncryption(private val log: Logger) : TextCipher {

    private val secureRandom = SecureRandom()

    private val gcmIvLength = 12

    /**
     * Runs once: any exception is logged and yields null, which lazy caches, so a failed load is
     * never retried and every later non-empty call throws.
     */
    internal val keyStore: KeyStore? by lazy {
        var store: KeyStore? = null
        try {
            store = KeyStore.getInstance("AndroidKeyStore")
            store?.apply {
                load(null)
                // The key is generated only when missing, so values written earlier stay
                // decryptable across launches.
                if (!containsAlias("data")) {
                    KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                            "AndroidKeyStore").run {
                        // Turning off randomized encryption lets encrypt supply its own IV and
                        // lets decrypt use the fixed one; 128-bit tags appear in both paths.
                        init(KeyGenParameterSpec.Builder("data",
                                KeyProperties.PURPOSE_ENCRYPT or
                                        KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                                .setRandomizedEncryptionRequired(false)
                                .build())
                        generateKey()
                    }
                }
            }
        } catch (t: Exception) {
            log.e("KeyStoreEncryption", "getAndroidKeyStore", t)
        }
        store
    }

    override fun decrypt(encrypted: String): String {
        if (encrypted.isNotEmpty()) {
            val decode = Base64.decode(encrypted, Base64.NO_PADDING)
            val byteArray: ByteArray = keyStore?.let {
                val key = it.getKey("data", null)
                // A null result from the prefixed-IV attempt selects the fixed-IV path; exceptions
                // from that fallback propagate to the caller.
                decryptWithStoredIv(key, decode) ?: Cipher.getInstance("AES/GCM/NoPadding").run {
                    // Values written without a stored IV use the fixed legacy IV
                    init(Cipher.DECRYPT_MODE,
                            key,
                            GCMParameterSpec(128, "abc123efg456".toByteArray(Charset.forName("UTF-8"))))
                    doFinal(decode)
                }
            } ?: throw IllegalStateException("no android key store")
            // Uses the platform default charset, which on Android is UTF-8 and so matches encrypt.
            return String(byteArray)
        }
        return encrypted
    }

    private fun decryptWithStoredIv(key: Key, data: ByteArray): ByteArray? {
        // Twelve bytes or fewer cannot hold an IV plus ciphertext, so such input goes straight to
        // the fallback.
        if (data.size <= gcmIvLength) {
            return null
        }
        return try {
            Cipher.getInstance("AES/GCM/NoPadding").run {
                // Splits the buffer: for 40 bytes, bytes 0–11 are the IV and the remaining 28 are
                // ciphertext with the tag.
                init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, data, 0, gcmIvLength))
                doFinal(data, gcmIvLength, data.size - gcmIvLength)
            }
        } catch (e: GeneralSecurityException) {
            // A tag mismatch here means the value was not written in the prefixed layout, so null
            // hands it to the fallback.
            null
        }
    }

    override fun encrypt(input: String): String {
        if (input.isNotEmpty()) {
            val data = input.toByteArray(Charset.forName("UTF-8"))
            val byteArray: ByteArray = keyStore?.let {
                Cipher.getInstance("AES/GCM/NoPadding").run {
                    // A fresh random IV on each call means encrypting the same text twice gives
                    // different output.
                    val iv = ByteArray(gcmIvLength).also { bytes -> secureRandom.nextBytes(bytes) }
                    init(Cipher.ENCRYPT_MODE,
                            it.getKey("data", null),
                            GCMParameterSpec(128, iv))
                    // Layout is IV, ciphertext, then the 16-byte tag: "hi" gives 12 + 2 + 16 = 30
                    // bytes, which is 40 Base64 characters.
                    iv + doFinal(data)
                }
            } ?: throw IllegalStateException("no android key store")
            return Base64.encodeToString(byteArray, Base64.NO_PADDING)
        }
        return input
    }
}
