package com.minonia.android.networkmanager.transport;

import com.minonia.android.networkmanager.reachability.ReachabilityListener;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.networkmanager.transport.utils.PauseControl;
import com.minonia.android.networkmanager.transport.utils.marshmallow.IdleStateMonitor;
import com.minonia.android.util.Logger2;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Combines several pause causes into one bitmask, pauseReason. Network, call and idle events each
 * set or clear their own bit, and the transport counts as running only when the mask is 0.
 */
@SuppressWarnings("FieldCanBeLocal")
public abstract class PauseableTransport extends TransportBase implements PauseControl, ReachabilityListener,
                                                                          TelephonyState.TelephonyStateListener,
                                                                          BatteryState.BatteryStateListener,
                                                                          IdleStateMonitor.IdleStateListener
{
    private static final String LOG_TAG = "transport.PauseableTransport";

    protected Logger2 logger;
    private final ReachabilityMonitor reachabilityMonitor;
    private final TelephonyState telephonyState;
    private final BatteryState batteryState;

    /**
     * If true, the transport is listening for state changes
     */
    @SuppressWarnings("all")
    private volatile boolean listening;

    /**
     * Mutex for updating internal state after reachability notifications.
     */
    protected ReentrantLock stateLock = new ReentrantLock();

    /**
     * Bits indicating reasons why the transport is paused or blocked.
     */
    public int pauseReason = 0;

    /* 0x01: no network, 0x10: phone call, 0x800: not on the allowed network, 0x1000: device idle */

    /**
     * Listener for pause state changes.
     */
    public PauseableTransportCallback pauseListener;

    /**
     * Override bits; 0x800 treats the current network as allowed.
     */
    protected int overrideFlags;

    /**
     * Initialize
     */
    protected PauseableTransport(Logger2 logger, ReachabilityMonitor reachabilityMonitor,
            TelephonyState telephonyState, BatteryState batteryState) {
        super();

        this.logger = logger;
        this.reachabilityMonitor = reachabilityMonitor;
        this.telephonyState = telephonyState;
        this.batteryState = batteryState;

        // Both state sources are initialized here, but this transport registers as their listener
        // only in listenServices().
        batteryState.startListening();
        telephonyState.startListening();
    }

    public abstract boolean requiresNetwork();

    private boolean isNetworkPermitted() {
        final boolean result;
        // A set override bit skips the monitor check completely.
        if ((overrideFlags & 0x800) != 0) {
            result = true;
            logger.debug(LOG_TAG, "verifyNetworkPermission(): overridden, returning true");
        }
        else {
            result = reachabilityMonitor.isNetworkAllowed(getAllowedNetwork());
        }
        // This log line still uses the old method name, verifyNetworkPermission.
        logger.debug(LOG_TAG, "< verifyNetworkPermission(): %b", result);
        return result;
    }

    /**
     * The argument is whether the current network counts as WiFi. Off WiFi, an active call blocks
     * the network; otherwise it is usable.
     */
    protected void applyNetworkState(final boolean isPermitted) {
        // Off Wi-Fi during a call the network can't be used
        if (!isPermitted && telephonyState.isInCall()) {
            onNetworkBlocked();
        }
        else {
            onNetworkUsable();
        }
    }

    /**
     * The network can't be used while a call is active: sets the call pause bit.
     */
    protected void onNetworkBlocked() {
        hasError(0x10);
    }

    /**
     * Clears the call pause bit, so the network may be used again.
     */
    protected void onNetworkUsable() {
        resume3(0x10);
    }

    /**
     * Returns the transport's pause flags.
     *
     * @return the pause flags - 0 means unpaused
     */
    public final synchronized int getPauseReason() {
        // Other methods change pauseReason without taking this monitor, so the value read here may
        // lag behind.
        return pauseReason;
    }

    /**
     * Network type reachable by this monitor
     *
     * @return a non-empty description of the network type
     */
    @Override
    public final String getReachableNetworkType() {
        return "Any";
    }

    @Override
    public void onCallStarted() {
        Object[] args = new Object[]{this};
        logger.debug(LOG_TAG, "onCall: 0x%h", args);
        hasError(0x10);
    }

    /** Roaming pauses the transport (0x80) unless the roaming override is set. */
    @Override
    public synchronized void onRoamingStarted() {
        if (0 != (overrideFlags & 0x80)) {
            resume3(0x80);
        } else {
            hasError(0x80);
        }
    }

    /** Roaming ended: the roaming override is dropped and the roaming bit cleared. */
    @Override
    public synchronized void onRoamingEnded() {
        overrideFlags &= ~0x80;
        resume3(0x80);
    }

    /** A low battery pauses the transport (0x100) unless the battery override is set. */
    @Override
    public synchronized void onBatteryLow() {
        if (0 != (overrideFlags & 0x100)) {
            resume3(0x100);
        } else {
            hasError(0x100);
        }
    }

    /** The battery is fine again: the battery override is dropped and the battery bit cleared. */
    @Override
    public synchronized void onBatteryOk() {
        overrideFlags &= ~0x100;
        resume3(0x100);
    }

    @Override
    public final void onCallEnded() {
        Object[] args = new Object[]{this};
        logger.debug(LOG_TAG, "onHangup: 0x%h", args);
        // Only the call bit is cleared, so any other pause reason keeps the transport paused.
        resume3(0x10);
    }

    @Override
    public final void networkIsReachable(ReachabilityMonitor monitor) {
        Object[] args = new Object[0];
        logger.debug(LOG_TAG, "onNetworkReachable", args);
        // Stays false when the network is not permitted, which skips applyNetworkState below.
        boolean endHasError2 = false;

        stateLock.lock();
        try {

            // Check if we are on an allowed network
            final boolean allowed = isNetworkPermitted();
            if (allowed) {
                // Example: with pauseReason 0x801, this clears it to 0x1 and the next step clears
                // it to 0.
                resume3(0x800);
                endHasError2 = true;
            }
            else {
                // We have a network, but it isn't the right network
                hasError(0x800);
            }

            // Clear the transport from having no network
            resume3(0x1);

            if (endHasError2) {
                applyNetworkState(monitor.isNetworkAllowed("WiFi"));
            }
        } finally {
            stateLock.unlock();
        }

    }

    @Override
    public final void networkIsUnreachable(ReachabilityMonitor monitor) {
        Object[] args = new Object[0];
        logger.debug(LOG_TAG, "onNetworkUnreachable", args);
        hasError(0x1);
        // The no-network bit replaces the wrong-network bit, so only one of the two is set at a
        // time.
        resume3(0x800);
    }

    @Override
    public final void onIdleStateChanged(boolean idle) {
        if (idle) {
            hasError(0x1000);
        }
        else {
            resume3(0x1000);
        }
    }

    @Override
    public boolean resume3(int flags) {
        boolean allCleared = false;
        // The listener is notified only if at least one of the given bits was actually set.
        if ((pauseReason & flags) != 0) {
            pauseReason = (pauseReason & ~flags);
            allCleared = pauseReason == 0;
            if (pauseListener != null) {
                pauseListener.onPauseChanged(pauseReason, allCleared);
            }
        }
        Object[] args = {(flags), allCleared, pauseReason};
        logger.debug(LOG_TAG, "resume(0x%x): %b, pauseReason = 0x%x", args);
        return allCleared;
    }

    @Override
    public final void setAllowedNetwork(String allowedNetwork2) {
        Object[] args = new Object[]{allowedNetwork2};
        logger.debug(LOG_TAG, "setAllowedNetwork(%s)", args);
        super.setAllowedNetwork(allowedNetwork2);
        // Transports that do not need a network ignore the allowed-network setting for pausing.
        if (requiresNetwork()) {
            if (!isNetworkPermitted()) {
                hasError(0x800);
            }
            else {
                resume3(0x800);
            }
        }
    }

    /**
     * @return the listening
     */
    @Override
    public final boolean isListening() {
        return listening;
    }

    /**
     * Stops listening for state changes.
     */
    protected final void forgetServices() {
        logger.debug(LOG_TAG, "forgetServices()");
        listening = false;
        // Unregister our reachability listener
        reachabilityMonitor.unregisterListener(this);

        // Stop telephony listener
        telephonyState.removeListener(this);

        // Stop battery listener
        batteryState.removeListener(this);
    }

    /**
     * Clears the pause state and starts listening for state changes.
     */
    protected final void listenServices() {
        logger.debug(LOG_TAG, "listenServices()");
        listening = true;
        // Starting to listen wipes every earlier pause reason and override without notifying
        // pauseListener.
        pauseReason = 0;
        overrideFlags = 0;

        // The monitor may call back into this object as soon as registration is done, so the state
        // is reset first.
        reachabilityMonitor.registerListener(this);

        // Register telephony listener
        telephonyState.addListener(this);

        // Register battery listener
        batteryState.addListener(this);
    }

    /**
     * Sets pause flags.
     *
     * @return true if the transport was unpaused before this call
     */
    public boolean hasError(final int flags) {
        boolean allCleared = false;
        // Proceeds only if at least one requested bit is not set yet. allCleared here means the
        // transport was running before this call.
        if ((~pauseReason & flags) != 0) {
            allCleared = pauseReason == 0;
            pauseReason |= flags;
            if (pauseListener != null) {
                // After a flag is set the mask is never 0, so this argument is always false.
                pauseListener.onPauseChanged(pauseReason, pauseReason == 0);
            }
        }
        Object[] args = {(flags), allCleared, pauseReason};
        logger.debug(LOG_TAG, "pause(0x%x): %b, pauseReason=0x%x", args);
        return allCleared;
    }

    /**
     * A listener for transport state changes
     */
    public interface PauseableTransportCallback extends PauseControl.PauseCallback {

    }

}
