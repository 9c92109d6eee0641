package ly.img.android;

import android.os.SystemClock;
import android.util.Log;

import java.time.DateTimeException;

/**
 * Checks a license that is close to its expiry against the network time the platform keeps, so a
 * device clock set back does not hide an expired license.
 */
final class RemoteTimeProviderImpl implements Runnable {
    private final License license;
    private final long expiresAt;

    /**
     * @param expiresAt expiry in seconds since 1970
     */
    RemoteTimeProviderImpl(License license, long expiresAt) {
        this.license = license;
        this.expiresAt = expiresAt;
    }

    @Override
    public void run() {
        long nowSeconds;
        try {
            nowSeconds = SystemClock.currentNetworkTimeClock().millis() / 1000;
        } catch (DateTimeException | UnsupportedOperationException e) {
            nowSeconds = System.currentTimeMillis() / 1000;
        }
        if (expiresAt < nowSeconds) {
            Log.e("SDK_LICENSE", "Your license has expired (platform " + license.getPlatform() + ").");
        }
    }
}
