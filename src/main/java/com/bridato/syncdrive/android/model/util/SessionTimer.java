/*
 * Adds a time-based refresh check to AuthTokenStorage, using the inherited receivedAt and
 * expiryTime values.
 */
package com.bridato.syncdrive.android.model.util;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.java.lang.MockableObject;

public final class SessionTimer extends AuthTokenStorage {
    private final MockableObject clock;

    public SessionTimer(final PreferenceManager preferenceManager,
                        final Logger2 log,
                        final MockableObject clock) {
        super(preferenceManager, log);
        this.clock = clock;
    }

    public final String getSessionId() {
        return emailKey;
    }

    public final boolean isRefreshDue() {
        clock.getClass();
        final long now = System.currentTimeMillis();

        // Refresh is due once half the lifetime has passed: with receivedAt 1000 and expiryTime
        // 600, any now above 1300 returns true.
        return now > (receivedAt + (expiryTime / 2));
    }
}
