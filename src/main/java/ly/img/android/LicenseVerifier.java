/*
 * Decides whether a parsed License may be used and reports the outcome as a VerificationResult
 * instead of throwing. verify runs the version and signature check first and the platform and app
 * identifier check second; the first failure stops the run and supplies the result's message. An
 * unbound license skips the signature step and always passes the identifier match.
 */
package ly.img.android;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;

public final class LicenseVerifier
{
    public static VerificationResult verify(License license) {
        try {
            checkVersionAndSignature(license);
            checkPlatformAndBundle(license);
            // A successful result carries a null message.
            return new VerificationResult(null, true);
        }
        catch (LicenseInvalidException e) {
            // Both failure kinds become an invalid result, so callers never receive these
            // exceptions.
            return new VerificationResult(e.getMessage(), false);
        } catch (SignatureException e) {
           return new VerificationResult("Signature of given license was invalid.", false);
        }

    }
    private static void checkPlatformAndBundle(License license) throws LicenseInvalidException {
        // The platform is compared with "android" ignoring case; the app's own package name must
        // then match an identifier, with the ".test" allowance, unless the license is unbound.
        if (!license.getPlatform().equalsIgnoreCase("android")) {
            throw new LicenseInvalidException("The license that you specified is for another platform. Please download your license for the Android platform from your customer dashboard at https://www.vendor.example/login.");
        } else if (!license.isAppIdentifier(SdkCore.getContext().getPackageName())) {
            throw new LicenseInvalidException("The bundle identifiers that you specified in your license file do not match the app's bundle identifier. Please update and redownload your license from your customer dashboard at https://www.vendor.example/login.");
        }
    }

    public static final class VerificationResult {
        /**
         * Package-private fields; verify fills them and nothing here changes them later.
         */
        Boolean valid;
        String message;

        VerificationResult(String message, Boolean verified) {
            this.valid = verified;
            this.message = message;
        }
    }


    private static void checkVersionAndSignature(License license) throws SignatureException, LicenseInvalidException {
        if (license.minimumSdkVersion != null) {
            try {
                // A running SDK at 7.1.0 against a minimum of 8.0.0 compares as -1 and rejects the
                // license; if either string fails to parse, the trace is printed and the check
                // passes.
                if (License.SemVersion.parse(SdkCore.formatVersion()).compareVersion(License.SemVersion.parse(license.minimumSdkVersion)) < 0) {
                    throw new LicenseInvalidException("This license is designed for a newer version of the SDK");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!license.isUnbound()) {
            // Becomes true only when verify returns true; the caught errors below leave it false,
            // which ends in the rejection at the end.
            boolean signatureIsValid = false;
            PublicKey publicKey = null;
            try
            {
                final String publicRSAKey = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEApyrjkkhdA7Si3lEBqQLD\n"
                        + "8akWnd7jMCy7PQ5oKky4VDjHMFDR9cISLloI+X1bh/MJp71mdMWpYUfGl3A/Y3Og\n"
                        + "03iKJMlrtcchDaSBI7oB7Dmr9sFfRdCKL4CbVPFQuGy4qj37dpESg61TCr7Poj50\n"
                        + "Ff7b2idrnqB6uq5K4OrPYJyxa2QgI6VmSBJmp34xOC6YvTNK4iu2OsWsMtW2GkaR\n"
                        + "0qD9Ge74ya4O354peaZGdaVvh01wJ7lT0eL0a6I8G5JzsfGRIZuavmzWb+fArGTW\n"
                        + "0rONuD8jnXRwfsgmWAKIQgQgAeiIF9Y09H/zSSf5eb/NMKctOXcQ6qTUTBqW111x\n"
                        + "Brhl5Ztmxs0SMNgMqxVP+9+tzsdomx4HucvF6GEwhtbmAB8hboWs/OjmmpvHnTUs\n"
                        + "LkMcu37eCXidh0A+zEVIotmuO/LQS2rUz/1FbvWj5BFdn2Bp2QU2gCmoV+rak/sx\n"
                        + "DFmc1jZTLsyD1foBAZ6uI7KIvaZ1NRx2cYYzzpUxH1fvk2bb4mnrZWcU0fALRJYP\n"
                        + "1OLkVMMmsb0SOkNHUkwUzWMzhGpnkX8E4qvSMnqQCuluqQ3e5+f+xp4gf58EhvV0\n"
                        + "2nqyQ+aSzxZsWDGlkUZG9GxRBAYPDkqQ7JGU/vWdjXu+FzsK3GbgjZTgKWSKvU3g\n"
                        + "OIpYWB/GJLdzcHYyuOGxGF8CAwEAAQ==";

                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                // The DEFAULT decoder accepts the line breaks embedded in the key text.
                X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(publicRSAKey, Base64.DEFAULT));
                publicKey = keyFactory.generatePublic(x509KeySpec);
            } catch (NoSuchAlgorithmException|InvalidKeySpecException e1) {
                e1.printStackTrace();
            }

            byte[] signature = Base64.decode(license.getSignature(), Base64.DEFAULT);
            // These bytes must equal what was signed, which is the compact JSON without the
            // signature entry that License built.
            byte[] payload = license.getPayload().getBytes();

            try
            {
                Signature sig = Signature.getInstance("SHA256withRSA");
                sig.initVerify(publicKey);
                sig.update(payload);
                signatureIsValid = sig.verify(signature);
            } catch (NoSuchAlgorithmException|InvalidKeyException e) {
                e.printStackTrace();
            }

            if (!signatureIsValid) {
                throw new LicenseInvalidException("The signature of your license is not valid. Please try to redownload your license from your customer dashboard at https://www.vendor.example/login.");
            }
        }
    }
}
