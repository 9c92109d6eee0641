/*
 * Parses a license, given as raw JSON or as Base64-wrapped JSON, into fields that the verifier and
 * the feature gates read later. The string constructor first builds the signed payload by cutting
 * the signature entry out of the text. It then reads domains, platform, token, app identifiers and
 * an optional minimum SDK version, works out the expiry state, and merges the listed features with
 * extra features that versions below 2.4 imply. The product constructor builds an unbound license
 * with a fixed feature set, so the signature and identifier checks skip it. SemVersion supplies
 * the version parsing and ordering that both the feature merge and the verifier use.
 */
package ly.img.android;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Date;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class License
{
    /**
     * Feature set for an unbound license built for PESDK; the array below adds trim, audio, video
     * library and composition for any other product.
     */
    private static final Feature[] PESDK_FEATURES = new Feature[]{
            Feature.TEXT,
            Feature.BRUSH,
            Feature.FOCUS,
            Feature.FRAME,
            Feature.MAGIC,
            Feature.CAMERA,
            Feature.FILTER,
            Feature.STICKER,
            Feature.OVERLAY,
            Feature.TRANSFORM,
            Feature.ADJUSTMENTS,
            Feature.TEXT_DESIGN,
            Feature.ALLOW_CUSTOM_ASSET
    };
    private static final Feature[] OTHER_PRODUCT_FEATURES = new Feature[]{
            Feature.TRIM,
            Feature.TEXT,
            Feature.BRUSH,
            Feature.FOCUS,
            Feature.FRAME,
            Feature.MAGIC,
            Feature.CAMERA,
            Feature.FILTER,
            Feature.STICKER,
            Feature.OVERLAY,
            Feature.TRANSFORM,
            Feature.ADJUSTMENTS,
            Feature.TEXT_DESIGN,
            Feature.AUDIO,
            Feature.VIDEO_LIBRARY,
            Feature.COMPOSITION,
            Feature.ALLOW_CUSTOM_ASSET
    };

    private final String signature;
    private final String[] domains;
    private final String payload;
    private final String platform;
    private final boolean enterprise;
    private final boolean trialExpired;
    private final boolean unbound;
    private final String version;
    private final String apiToken;
    private final String[] appIdentifiers;
    private final Feature[] features;
    /**
     * Not final because the constructor assigns it both inside a try block and in that block's
     * catch fallback.
     */
    private ProductType[] products;
    /**
     * Package-private so the verifier can compare it with the running SDK version; null means
     * there is no lower bound.
     */
    final String minimumSdkVersion;

    /**
     * Reads the license text from a string resource through the app context, then parses it the
     * same way as a raw string.
     */
    License(int resourceId) throws LicenseInvalidException
    {
        this(SdkCore.getContext().getString(resourceId));
    }

    License(String rawLicense) throws LicenseInvalidException
    {
        JSONObject licenseJSON = null;
        // Text that does not start with a brace is Base64-decoded with the default charset; JSON
        // text that contains line breaks loses its newlines, carriage returns and all spaces,
        // including spaces inside string values.
        rawLicense = rawLicense.trim();
        if (!rawLicense.startsWith("{")) {
            byte[] data = Base64.decode(rawLicense, Base64.DEFAULT);
            rawLicense = new String(data).trim();
        } else if (rawLicense.indexOf("\n") >= 0) {
            rawLicense = rawLicense.replace("\n", "")
                    .replace("\r", "")
                    .replace(" ", "");
        }


        try {
            // The payload is the license text without the signature entry: cut from the
            // character before the signature key up to, but not including, the last character.
            int payloadStart = rawLicense.indexOf("\"signature\"");
            int payloadEnd = rawLicense.length() - 1;
            // For the text {"a":1,"signature":"xyz"}, the start steps back onto the comma and the
            // deletion stops before the closing brace, leaving {"a":1}; the result is the rest of
            // the object only when signature is the last entry.
            if (payloadStart >= 0) {
                payloadStart--;
                StringBuilder builder = new StringBuilder(rawLicense);
                builder.delete(payloadStart, payloadEnd);
                this.payload = builder.toString();
            } else {
                // Without a signature key the payload is empty, and getString below then throws,
                // so such text ends in LicenseInvalidException.
                this.payload = "";
            }

            licenseJSON = new JSONObject(rawLicense);
            this.signature = licenseJSON.getString("signature").replace("\n", "").replace("\r", "");
            JSONArray domainsJSON = licenseJSON.getJSONArray("domains");
            this.domains = new String[domainsJSON.length()];
            for (int i = 0; i < domains.length; i++) {
                this.domains[i] = domainsJSON.getString(i);
            }

            // The value is discarded; the call only makes a missing owner key throw and so reject
            // the license.
            licenseJSON.getString("owner");
            // A license without a version is treated as 2.0, which sends it into the pre-2.4
            // feature branch below.
            this.version = licenseJSON.has("version") ? licenseJSON.getString("version") : "2.0";
            this.platform = licenseJSON.getString("platform");
            this.apiToken = licenseJSON.getString("api_token");
            this.enterprise = licenseJSON.getBoolean("enterprise_license");
            this.minimumSdkVersion = licenseJSON.has("minimum_sdk_version") ? licenseJSON.getString("minimum_sdk_version") : null;

            //Get App identifiers
            JSONArray appIdentifiersJSON = licenseJSON.getJSONArray("app_identifiers");
            appIdentifiers = new String[appIdentifiersJSON.length()];
            for (int i = 0; i < appIdentifiersJSON.length(); i++) {
                appIdentifiers[i] = appIdentifiersJSON.getString(i);
            }

            // Convert due to SDK time format milliseconds/since 1970
            // and server seconds/since 1970
            long expiresAt =
                    licenseJSON.has("expires_at") && !licenseJSON.isNull("expires_at")
                            ? licenseJSON.getLong("expires_at") : Long.MAX_VALUE;
            long currentTimeMilliseconds = new Date().getTime() / 1000;
            // A missing or null expires_at became Long.MAX_VALUE, so such a license never counts
            // as expired; unbound is false in every branch of this constructor.
            if (expiresAt < currentTimeMilliseconds) {
                trialExpired = true;
                unbound = false;
            } else {
                // Close to expiry: post a time check to the main thread.
                if (expiresAt - 172800000 < currentTimeMilliseconds) {
                    trialExpired = false;
                    unbound = false;
                    // Runs later on the main thread and receives this license together with the
                    // expiry value.
                    new Handler(Looper.getMainLooper()).post(new RemoteTimeProviderImpl(this, expiresAt));
                } else {
                    trialExpired = false;
                    unbound = false;
                }


            }

            Feature[] versionFeatures;

            try {
                // Licenses older than 2.4 get their features from the license type
                if (License.SemVersion.parse(this.version).compareVersion(new License.SemVersion(2, 4, 0)) < 0) {
                    if (enterprise) {
                        versionFeatures = new Feature[]{
                                Feature.NO_EXPORT_TRACKING,
                                Feature.ALLOW_CUSTOM_ASSET,
                                Feature.WHITE_LABEL
                        };
                    } else {
                        versionFeatures = new Feature[]{
                                Feature.ALLOW_CUSTOM_ASSET,
                                Feature.WHITE_LABEL
                        };
                    }
                } else {
                    versionFeatures = new Feature[]{};
                }
            } catch (ParseException e) {
                // An unparsable version adds no extra features.
                versionFeatures = new Feature[]{};
            }

            // Listed features come first and version features are appended after them: 3 listed
            // and 2 implied give 5 entries. Without a features key the array is empty even when
            // version features exist, and hasFeature then throws.
            if (licenseJSON.has("features")) {
                JSONArray featuresJSON = licenseJSON.getJSONArray("features");
                int featureLength = featuresJSON.length();
                features = new Feature[featureLength + versionFeatures.length];
                for (int i = 0; i < featureLength; i++) {
                    features[i] = Feature.parse(featuresJSON.getString(i));
                }
                System.arraycopy(versionFeatures, 0, features, featureLength, versionFeatures.length);
            } else {
                features = new Feature[]{};
            }

            // A missing products key, or any exception while reading it, falls back to PESDK
            // alone.
            try {
                if (licenseJSON.has("products")) {
                    JSONArray productsJSON = licenseJSON.getJSONArray("products");
                    products = new ProductType[productsJSON.length()];
                    for (int i = 0; i < productsJSON.length(); i++) {
                        this.products[i] = ProductType.parse(productsJSON.getString(i));
                    }
                } else {
                    products = new ProductType[]{ProductType.PESDK};
                }
            } catch (Exception e) {
                products = new ProductType[]{ProductType.PESDK};
            }


        } catch (JSONException e) {
            // A malformed text, a missing required key or a wrong value type becomes
            // LicenseInvalidException, with the JSON error kept as its cause.
            throw new LicenseInvalidException("The license file could not be parsed.", e);
        }


    }

    /**
     * Builds a license locally with no signature, payload or app identifiers, so any code that
     * reads these must first return early on unbound; the API token is the package name and the
     * version is fixed at 2.4.
     */
    License(ProductType product) {
        domains = new String[]{"https://api.vendor.example"};
        signature = null;
        appIdentifiers = null;
        platform = "android";
        apiToken = SdkCore.getContext().getPackageName();
        payload = null;
        enterprise = false;
        trialExpired = false;
        unbound = true;
        version = "2.4";
        minimumSdkVersion = null;
        features = (product == ProductType.PESDK) ? PESDK_FEATURES : OTHER_PRODUCT_FEATURES;
        products = new ProductType[] {product};
    }

    /**
     * Sizes the buffer from available(), fills it with a single read call and decodes the bytes as
     * UTF-8.
     */
    static String readAsset(String path) throws IOException {
        InputStream is = SdkCore.getResources().getAssets().open(path);
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        return new String(buffer, "UTF-8");
    }

    final String getApiToken() {
        return apiToken;
    }

    /**
     * Matching ignores case: the entry "com.app" accepts "COM.APP" and "com.app.test". An unbound
     * license returns before appIdentifiers, which is null for it, is read.
     */
    final boolean isAppIdentifier(String identifier) {
        // If the license is unbound we don't need to verify
        // the package name.
        if (unbound) {
            return true;
        }

        for (int i = 0; i < this.appIdentifiers.length; i++) {
            // The identifier with a ".test" suffix is accepted as well
            if (this.appIdentifiers[i].equalsIgnoreCase(identifier)
                    || (this.appIdentifiers[i] + ".test").equalsIgnoreCase(identifier)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An expired license logs its message ten times and still answers as usual; an empty feature
     * array throws AuthorizationException instead of returning false.
     */
    final boolean hasFeature(Feature feature) {
        if (trialExpired) {
            for (int i = 0; i < 10; i++) {
                Log.e("SDK_LICENSE", "Your trial license has expired. Please contact our sales staff at sales@vendor.example.");
            }
        }
        if (features.length == 0) {
            throw new AuthorizationException("Please update your Licence version");
        }
        for (int i = 0; i < features.length; i++) {
            if (features[i] == feature) {
                return true;
            }
        }
        return false;
    }

    final boolean hasProduct(ProductType productType) {
        // products is set on every constructor path, so this loop never sees null.
        for (ProductType product: products) {
            if (productType == product) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the domains from the License file.
     * @return An Array of String with the domains.
     */
    final String[] getDomains() {
        return domains;
    }

    /**
     * Get the payload used for signature verification.
     * @return Payload used for signature verification.
     */
    final String getPayload() {
        return payload;
    }

    /** Exits the application when this object gets finalized.
     * @throws Throwable
     */
    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        System.exit(0);
    }

    /**
     * Get a platform of a valid License.
     * @return String of the Platform.
     */
    final String getPlatform()
    {
        return this.platform;
    }

    /**
     * Get a Signature that is associated with the license file.
     * @return Signature of the License.
     */
    final String getSignature()
    {
        return this.signature;
    }

    /**
     * Checks if the license is unbound.
     *
     * @return true if it´s unbound.
     */
    final boolean isUnbound()
    {
        return unbound;
    }


    /**
     * compareTo casts its argument, so comparing with anything other than a SemVersion throws
     * ClassCastException.
     */
    static final class SemVersion implements Comparable {
        /**
         * The dots and the later digit groups are optional, and find() searches anywhere in the
         * text, so "v2.4-beta" yields 2.4.0 and "241" yields 241.0.0.
         */
        private static Pattern VERSION_PATTERN = Pattern.compile("([0-9]+)[.]?([0-9]*)[.]?([0-9]*)");
        int major;
        int minor;
        int patch;

        SemVersion(int major, int minor, int patch) {
            this.major = major;
            this.minor = minor;
            this.patch = patch;
        }

        static SemVersion parse(String version) throws ParseException {
            Matcher matcher = VERSION_PATTERN.matcher(version);
            try {
                if (matcher.find()) {
                    MatchResult matchResult = matcher.toMatchResult();
                    // The pattern always has three groups, so these fallbacks never apply; empty
                    // groups still parse because of the "0" prefix: "3" becomes 3.0.0.
                    String major = matchResult.groupCount() >= 1 ? matchResult.group(1) : "1";
                    String minor = matchResult.groupCount() >= 2 ? matchResult.group(2) : "0";
                    String patch = matchResult.groupCount() >= 3 ? matchResult.group(3) : "0";
                    return new SemVersion(
                            Integer.parseInt("0" + major),
                            Integer.parseInt("0" + minor),
                            Integer.parseInt("0" + patch)
                    );
                }
            } catch (Exception e) {
                // A parse failure, such as an overflow from a very long run of digits, is printed
                // and then reported as ParseException, as is text with no digits at all.
                e.printStackTrace();
            }
            throw new ParseException("Version string \"" + version + "\" is not in SemVersion Format", 0);
        }

        /**
         * Compares major, then minor, then patch, and returns only -1, 0 or 1.
         */
        public final int compareVersion(SemVersion other) {
            if (this.major < other.major) {
                return -1;
            }
            if (this.major > other.major) {
                return 1;
            }
            if (this.minor < other.minor) {
                return -1;
            }
            if (this.minor > other.minor) {
                return 1;
            }
            if (this.patch < other.patch) {
                return -1;
            }
            if (this.patch > other.patch) {
                return 1;
            }
            return 0;
        }

        @Override
        public final int compareTo(Object o) {
            return compareVersion((SemVersion) o);
        }
    }
}
