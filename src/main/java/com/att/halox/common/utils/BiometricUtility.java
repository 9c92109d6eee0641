/*
 * Creates an AES key in the Android keystore that needs user authentication, readies a CBC/PKCS7
 * cipher on that key for encryption, saves the cipher's IV in shared preferences, and shows a
 * biometric prompt bound to that cipher. invokeAsyncTask runs the key and cipher setup in
 * doInBackground, then calls generateBioPrompt in onPostExecute, so the crypto object exists
 * before the prompt starts. The keystore, cipher, context and preferences are static fields shared
 * by all instances, and the context comes from the activity of the most recently constructed
 * instance.
 */
package com.att.halox.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.biometric.BiometricPrompt;

import com.att.halox.common.core.BiometricResponseListener;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class BiometricUtility {

	/**
	 * Preference key under which initCipher stores the cipher's IV as Base64 without line breaks,
	 * in the "CSO_FN_MOBILE_KEY_PREF" file.
	 */
	private static final String INIT_BIOMETRIC_ENCRYPT_CIPHER = "encrypted_biometric_cipher";
	private BiometricPrompt.PromptInfo promptInfo;
	private BiometricPrompt.CryptoObject cryptoObject;
	private static KeyStore keyStore;
	private BiometricPromptHelper biometricPromptHelper;
	private BiometricResponseListener biometricResponseListener;
	/**
	 * Alias of the keystore entry: createNewKey deletes it and generates it again, while
	 * generateSecretKey creates it only when it is absent.
	 */
	private static final String KEY_NAME = "attfnssobiometric";
	private static String cipherValue;
	private Activity mActivity;
	private static Context mContext;
	private static Cipher cipher;
	private static SharedPreferences sharedPreferences;

	public BiometricUtility(Activity activity, BiometricResponseListener biometricResponseLis) {
		mActivity = activity;
		biometricResponseListener = biometricResponseLis;
		mContext = activity;
	}

	/**
	 * The key can encrypt and decrypt with CBC and PKCS7 padding, any use needs the user to
	 * authenticate, and enrolling a new biometric makes the key invalid.
	 */
	private KeyGenParameterSpec getKeyGenParameter() {
		String aesMode = KeyProperties.BLOCK_MODE_CBC;

		KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(KEY_NAME,
				KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
						.setBlockModes(aesMode).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
						.setUserAuthenticationRequired(true).setInvalidatedByBiometricEnrollment(true).build();
		return keyGenParameterSpec;

	}

	/**
	 * Needs keyStore and cipher already set by getKeyStore and getCipher. Each listed exception is
	 * only printed or logged, so the caller goes on with whatever state was reached.
	 */
	private static void initCipher() {
		SecretKey key;

		try {
			keyStore.load(null);
			key = (SecretKey) keyStore.getKey(KEY_NAME, null);
			// If the alias is missing the key is null, and the InvalidKeyException is caught here,
			// so no IV is saved.
			cipher.init(Cipher.ENCRYPT_MODE, key);
			sharedPreferences = mContext.getSharedPreferences("CSO_FN_MOBILE_KEY_PREF", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Because no IV is passed to init, the cipher picks its own IV for encryption, and
			// getIV returns it so it can be saved.
			editor.putString(INIT_BIOMETRIC_ENCRYPT_CIPHER, Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP));
			// commit writes synchronously; in the shown flow this runs in doInBackground, away
			// from the main thread.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (KeyStoreException ex) {
			Logger.getLogger(BiometricUtility.class.getName()).log(Level.SEVERE, null, ex);
		} catch (UnrecoverableKeyException ex) {
			Logger.getLogger(BiometricUtility.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

	private void initCryptObject() {

		try {
			// Because the key needs user authentication, the prompt receives the cipher inside
			// this crypto object. Any exception is swallowed, so cryptoObject keeps its earlier
			// value, which is null on a first run.
			cryptoObject = new BiometricPrompt.CryptoObject(cipher);
		} catch (Exception e) {

		}

	}

	/**
	 * The order matters: load the keystore, replace the key, create the cipher, initialise it with
	 * the new key, then wrap it. A failed step is only printed or logged, and the next step still
	 * runs.
	 */
	public void createKeyAndEncryptPinForBiometric() {
			try {
				getKeyStore();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			try {
				createNewKey();
			} catch (NoSuchProviderException ex) {
				Logger.getLogger(BiometricUtility.class.getName()).log(Level.SEVERE, null, ex);
			} catch (NoSuchAlgorithmException ex) {
				Logger.getLogger(BiometricUtility.class.getName()).log(Level.SEVERE, null, ex);
			} catch (InvalidAlgorithmParameterException ex) {
				Logger.getLogger(BiometricUtility.class.getName()).log(Level.SEVERE, null, ex);
			} catch (KeyStoreException ex) {
				Logger.getLogger(BiometricUtility.class.getName()).log(Level.SEVERE, null, ex);
			}
			try {
				getCipher();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

			initCipher();
			initCryptObject();

	}

	public void createNewKey() throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException,
			NoSuchProviderException {
		// Removes the old entry so that each registration gets a freshly generated key.
		keyStore.deleteEntry(KEY_NAME);
		KeyGenParameterSpec keyGenParameterSpec = getKeyGenParameter();

		// Because the provider is "AndroidKeyStore", generateKey stores the new key in the system
		// keystore under KEY_NAME instead of returning raw key bytes.
		KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		keyGenerator.init(keyGenParameterSpec);
		keyGenerator.generateKey();
	}

	/**
	 * Creates a new helper on each call. setConfirmationRequired(false) lets passive biometrics
	 * succeed without an extra confirm tap, and the Cancel button serves as the prompt's negative
	 * action.
	 */
	public void generateBioPrompt() {
		biometricPromptHelper = new BiometricPromptHelper(mActivity, biometricResponseListener);

		BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
		builder.setTitle("Fingerprints authentication for Single Sign-On");
		builder.setSubtitle("Authenticate using Fingerprints.");
		builder.setNegativeButtonText("Cancel");
		builder.setConfirmationRequired(false);
		promptInfo = builder.build();

		biometricPromptHelper.startAuth(promptInfo, cryptoObject);
	}

	/**
	 * Unlike createNewKey, this keeps an existing key under KEY_NAME and generates one only when
	 * the alias is absent.
	 */
	public void generateSecretKey() throws KeyStoreException {
		KeyGenerator keyGenerator = null;
		try {
			keyStore = KeyStore.getInstance("AndroidKeyStore");
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		try {
			keyStore.load(null);
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (!keyStore.containsAlias(KEY_NAME)) {
			KeyGenParameterSpec keyGenParameterSpec = getKeyGenParameter();
			try {
				keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchProviderException e) {
				e.printStackTrace();
			}
			try {
				keyGenerator.init(keyGenParameterSpec);
			} catch (InvalidAlgorithmParameterException e) {
				e.printStackTrace();
			}
			keyGenerator.generateKey();
		}
	}

	public Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
		// Builds the transformation "AES/CBC/PKCS7Padding", which must match the block mode and
		// padding in getKeyGenParameter or initCipher's init fails.
		cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
				+ KeyProperties.BLOCK_MODE_CBC + "/"
				+ KeyProperties.ENCRYPTION_PADDING_PKCS7);

		return cipher;
	}

	public void getKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		keyStore = KeyStore.getInstance("AndroidKeyStore");
		keyStore.load(null);
	}

	public void invokeAsyncTask() {
		BiometricRegistrationAsync asyncTask = new BiometricRegistrationAsync();
		asyncTask.execute(null, null, null);
	}

	// Background task for Biometric Registration
	protected class BiometricRegistrationAsync extends AsyncTask<Void, Void, Void> {
	
		@Override
		protected Void doInBackground(Void... params) {
				// Runs on a background thread, so the keystore work and the preference commit stay
				// off the main thread.
				createKeyAndEncryptPinForBiometric();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
				// onPostExecute runs on the main thread after doInBackground returns, which the
				// prompt needs.
				generateBioPrompt();
	
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

}
