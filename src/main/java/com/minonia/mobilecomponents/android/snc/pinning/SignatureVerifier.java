/*
 * Checks an SHA256withRSA signature over raw bytes, given the signature as Base64 text and the
 * public key as PEM-style bytes. The key is reduced to its Base64 body, decoded into an X.509 key
 * spec and turned into an RSA public key before the signature is checked. Missing input yields
 * false rather than an exception, which ConfigVerifier then reports as invalid data.
 */
package com.minonia.mobilecomponents.android.snc.pinning;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.util.UtilWrapper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {
  private Logger2 logger;
  private UtilWrapper utilWrapper;

  SignatureVerifier(Logger2 logger, UtilWrapper utilWrapper) {
    this.logger = logger;
    this.utilWrapper = utilWrapper;
  }

  public final boolean verifySignature(String signatureValue, byte[] carrierData, byte[] publicKeyFromProperty) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
    UtilWrapper wrapper = utilWrapper;
    Logger2 logger = this.logger;
    try {
      if ((signatureValue == null) || (carrierData == null) || (publicKeyFromProperty == null)) {
        logger.debug("b", "verify :: signature value || carrierData || public key is null ");
        return false;
      }
      // Removes the header together with its newline and the footer, then trims, so for a PEM
      // block only the Base64 body remains; a header with no newline right after it is not removed
      // and then fails decoding.
      String publicKeyValue = new String(publicKeyFromProperty, "UTF-8").replace("-----BEGIN PUBLIC KEY-----\n", "").replace("-----END PUBLIC KEY-----", "").trim();
      byte[] publicKeyData = publicKeyValue.getBytes();

      wrapper.getClass();
      publicKeyData = android.util.Base64.decode(publicKeyData, 0);
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyData);
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      RSAPublicKey publicKey = (RSAPublicKey)keyFactory.generatePublic(keySpec);
      Signature signingFormatInstance = Signature.getInstance("SHA256withRSA");
      signingFormatInstance.initVerify(publicKey);
      signingFormatInstance.update(carrierData);

      wrapper.getClass();
      byte[] decode = android.util.Base64.decode(signatureValue, 0);
      boolean result = signingFormatInstance.verify(decode);
      return result;
    } catch (IllegalArgumentException e) {
      logger.error("b", "verify caught ", e);
      throw new SignatureException(e);
    }
  }
}
