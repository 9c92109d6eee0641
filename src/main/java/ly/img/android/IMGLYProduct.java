package ly.img.android;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The editor product a state or settings belongs to. What a product may do is answered by its
 * license, which is read from the app's assets and verified; without a valid license no feature is
 * granted.
 */
public enum IMGLYProduct {
    UNKNOWN(null),
    PESDK(ProductType.PESDK),
    VESDK(ProductType.VESDK);

    @Nullable
    private final ProductType productType;
    private volatile boolean licenseLoaded;
    @Nullable
    private volatile License license;
    /**
     * Every license read is kept for the life of the process: a License ends the process when it
     * is finalized.
     */
    @Nullable
    private License readLicense;
    /** How many edits were saved with this product since the process started. */
    private final AtomicInteger savedEdits = new AtomicInteger();

    IMGLYProduct(@Nullable ProductType productType) {
        this.productType = productType;
    }

    /**
     * Whether the verified license of this product grants the feature.
     */
    public boolean hasFeature(Feature feature) {
        License license = getLicense();
        return license != null && license.hasFeature(feature);
    }

    /** Counts an edit whose export has finished. */
    public void saveEdit() {
        savedEdits.incrementAndGet();
    }

    /** The asset the license of this product is read from. */
    public String getLicensePath() {
        return name().toLowerCase(Locale.ROOT) + "_license";
    }

    @Nullable
    private License getLicense() {
        if (!licenseLoaded) {
            synchronized (this) {
                if (!licenseLoaded) {
                    license = loadLicense();
                    licenseLoaded = true;
                }
            }
        }
        return license;
    }

    @Nullable
    private License loadLicense() {
        if (productType == null) {
            return null;
        }
        String raw;
        try {
            raw = License.readAsset(getLicensePath());
        } catch (IOException e) {
            Log.e("SDK_LICENSE", "No license found for " + name());
            return null;
        }
        try {
            License license = new License(raw);
            readLicense = license;
            LicenseVerifier.VerificationResult result = LicenseVerifier.verify(license);
            if (!Boolean.TRUE.equals(result.valid)) {
                Log.e("SDK_LICENSE", "License of " + name() + " is not valid: " + result.message);
                return null;
            }
            if (!license.hasProduct(productType)) {
                Log.e("SDK_LICENSE", "License is not issued for " + name());
                return null;
            }
            return license;
        } catch (LicenseInvalidException e) {
            Log.e("SDK_LICENSE", "License of " + name() + " is not valid: " + e.getMessage());
            return null;
        }
    }
}
