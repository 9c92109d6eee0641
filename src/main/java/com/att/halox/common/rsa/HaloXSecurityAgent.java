/*
 * Keeps one shared agent: getHaloXRSAInstance makes sure the key pair exists before handing out
 * the instance. Every encrypt or decrypt call then reopens the Android key store and looks the key
 * up by its alias, so the pair persists across process restarts.
 */
package com.att.halox.common.rsa;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * Encrypts device-kept values with an RSA key pair held in the Android key store: the public key
 * encrypts, the private key decrypts, and the text form is Base64. A failure gives null.
 */
public final class HaloXSecurityAgent implements HaloXRSA {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "HaloXRSAKey";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Created lazily under the class lock; the private constructor keeps getHaloXRSAInstance the
     * only way in.
     */
    private static HaloXSecurityAgent instance;

    private HaloXSecurityAgent() {
    }

    public static synchronized HaloXSecurityAgent getHaloXRSAInstance(Context context) {
        if (instance == null) {
            // Key setup runs before the instance exists. A failure is only logged and the instance
            // is still made, so encrypt later returns null because no certificate is found under
            // the alias.
            initializeRSAEngine(context);
            instance = new HaloXSecurityAgent();
        }
        return instance;
    }

    /**
     * Makes the key pair when the key store has none yet.
     */
    public static synchronized void initializeRSAEngine(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            // An existing pair is kept, because a new one could not decrypt values encrypted
            // earlier.
            if (keyStore.containsAlias(KEY_ALIAS)) {
                return;
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEY_STORE);
            // This padding must match TRANSFORMATION. With a 2048-bit key and PKCS#1 v1.5 padding,
            // one call encrypts at most 245 bytes, so longer UTF-8 text throws and encrypt returns
            // null.
            generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setKeySize(2048)
                    .build());
            generator.generateKeyPair();
        } catch (Exception ex) {
            android.util.Log.e("HaloXSecurityAgent", "RSA key setup failed: " + ex.getMessage());
        }
    }

    @Override
    public String encrypt(String plainText, Context context) {
        if (plainText == null) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            PublicKey publicKey = keyStore.getCertificate(KEY_ALIAS).getPublicKey();
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // NO_WRAP keeps the Base64 on one line, and the DEFAULT flag in decrypt accepts it.
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public String decrypt(String cipherText, Context context) {
        // Null or empty input gives null without opening the key store; bad Base64 or any cipher
        // error below also gives null.
        if (cipherText == null || cipherText.isEmpty()) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEY_ALIAS, null);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            return null;
        }
    }
}
