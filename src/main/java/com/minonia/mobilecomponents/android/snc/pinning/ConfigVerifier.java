/*
 * Reads a whole response body into memory and, when the holder says a signature check is required,
 * accepts it only if the named signature verifies against the named public key through
 * SignatureVerifier. The array handed back is the one that was read, so callers get the raw body
 * whether or not a check ran. Every failure surfaces as SncException: code 55 for a signature that
 * does not match or for bad key or signature material, and 552 for anything else.
 */
package com.minonia.mobilecomponents.android.snc.pinning;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.exception.SncException;
import com.minonia.mobilecomponents.android.snc.model.SignatureResponseHolder;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import org.apache.commons.io.IOUtils;

public final class ConfigVerifier {
  private Logger2 logger;

  private SignatureVerifier signatureVerifier;

  public ConfigVerifier(Logger2 logger, SignatureVerifier signatureVerifier) {
    this.logger = logger;
    this.signatureVerifier = signatureVerifier;
  }

  public final byte[] verifyConfigData(SignatureResponseHolder signatureResponseHolder, InputStream responseStream, String signatureKeyName) throws IOException, SncException {
    // The stream is drained before the requirement is checked, so it is fully consumed even when
    // verification is skipped.
    byte[] carrierData = IOUtils.toByteArray(responseStream);
    Logger2 logger = this.logger;

    if (!signatureResponseHolder.isSignatureVerificationRequired()) {
      logger.debug("ConfigVerifier", "Signature Validation not required = %b ", new Object[]{Boolean.valueOf(signatureResponseHolder.isSignatureVerificationRequired())});
      return carrierData;
    }
    try {
      byte[] publicKey = signatureResponseHolder.getPublicKey(signatureKeyName);
      boolean verified = signatureVerifier.verifySignature(signatureResponseHolder.getSignatureValue(signatureKeyName), carrierData, publicKey);
      if (verified) {
        return carrierData;
      }
      // This exception is thrown inside the try, so it passes through the catch below, is logged
      // there and is rethrown unchanged.
      throw new SncException(55, "Config Data is not valid");
    } catch (Exception errorException) {
      logger.error("ConfigVerifier", "ERROR in verifyConfigData() ", errorException);
      // Bad key or signature data maps to code 55; an SncException is rethrown as is; any other failure maps to 552.
      if (errorException instanceof SncException) {
        throw (SncException) errorException;
      }
      if (((errorException instanceof InvalidKeyException)) || ((errorException instanceof InvalidKeySpecException)) || ((errorException instanceof SignatureException))) {
        throw new SncException(55, errorException.getMessage());
      }
      throw new SncException(552, errorException.getMessage());
    }
  }
}
