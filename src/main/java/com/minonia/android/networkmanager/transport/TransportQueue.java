package com.minonia.android.networkmanager.transport;

import com.minonia.android.networkmanager.reachability.ReachabilityChecker;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.util.Logger;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Base of a transfer queue that is paused and resumed through reason bits. pauseFlags holds the
 * reasons the queue is paused for (0x1 no network, 0x80 roaming, 0x100 battery low, 0x800 not on
 * the allowed network); the queue runs only while it is 0. statusFlags collects state changes that
 * the queue applies later. networkType is the network the queue may use ("WiFi" or "Any").
 */
public abstract class TransportQueue implements BatteryState.BatteryStateListener {

    private static final String LOG_TAG = "transport.TransportQueue";

    protected final Logger logger;
    protected final ReachabilityChecker reachabilityChecker;
    protected final TelephonyState telephonyState;
    protected final BatteryState batteryState;

    /** Held while the queue moves its items; the queue loops only try it. */
    protected final ReentrantLock synchronizationLock = new ReentrantLock();

    /** Reasons the queue is paused for; 0 means running. */
    protected int pauseFlags;

    /** State changes waiting to be applied by applyStatusFlags. */
    protected int statusFlags;

    /** The network the queue may use. */
    protected String networkType = "Any";

    /** Listener handed over with the queue's callbacks. */
    protected Listener listener;

    /** True from onQueueStarted to onQueueFinished. */
    private boolean listening;

    protected TransportQueue(Logger logger, ReachabilityChecker reachabilityChecker, TelephonyState telephonyState,
            BatteryState batteryState) {
        this.logger = logger;
        this.reachabilityChecker = reachabilityChecker;
        this.telephonyState = telephonyState;
        this.batteryState = batteryState;
    }

    /**
     * Sets the given pause bits.
     *
     * @return true if the queue was running before this call and is paused now
     */
    public synchronized boolean pause(int reason) {
        final boolean wasRunning = pauseFlags == 0;
        pauseFlags |= reason;
        logger.d(LOG_TAG, "pause(0x%x): pauseFlags = 0x%x", reason, pauseFlags);
        return wasRunning && pauseFlags != 0;
    }

    /** The reasons the queue is paused for; 0 means running. */
    public synchronized int getPauseReasons() {
        return pauseFlags;
    }

    /**
     * Clears the given pause bits.
     *
     * @return true if this call cleared the last pause bit
     */
    public synchronized boolean resume(int reason) {
        final boolean wasPaused = pauseFlags != 0;
        pauseFlags &= ~reason;
        logger.d(LOG_TAG, "resume(0x%x): pauseFlags = 0x%x", reason, pauseFlags);
        return wasPaused && pauseFlags == 0;
    }

    /** Adds state bits for the queue to act on. */
    public synchronized void applyStatusFlags(int flags) {
        statusFlags |= flags;
    }

    /** Sets the network the queue may use and pauses or resumes for bit 0x800 accordingly. */
    public void updateNetworkType(String type) {
        logger.d(LOG_TAG, "updateNetworkType(%s)", type);
        networkType = type;
        checkAllowedNetwork();
    }

    /** A Wi-Fi connection came or went: check again that the allowed network is available. */
    public void onWifiStateChanged(boolean wifiConnected) {
        logger.d(LOG_TAG, "onWifiStateChanged(%b)", wifiConnected);
        checkAllowedNetwork();
    }

    private void checkAllowedNetwork() {
        if (reachabilityChecker.isNetworkAvailable(networkType)) {
            resume(0x800);
        }
        else {
            pause(0x800);
        }
    }

    /**
     * A new queue session begins: the queue follows the battery state until onQueueFinished, as
     * the pauseable transports listen from their startNewQueue.
     */
    protected void onQueueStarted() {
        listening = true;
        batteryState.addListener(this);
    }

    /** The queue session ended: the queue stops following the battery state. */
    protected void onQueueFinished() {
        listening = false;
        batteryState.removeListener(this);
    }

    /** Whether a queue session is running, so battery changes reach the queue. */
    @Override
    public boolean isListening() {
        return listening;
    }

    @Override
    public void onBatteryLow() {
        pause(0x100);
    }

    @Override
    public void onBatteryOk() {
        resume(0x100);
    }

    public void onRoamingStart() {
        pause(0x80);
    }

    public void onRoamingStop() {
        resume(0x80);
    }

    /** Cancels every transfer of the queue. */
    public abstract void cancel();

    /** Lets go of what the queue holds; nothing by default. */
    public void release() {
    }

    /** Marker for listeners of a transport queue. */
    public interface Listener {
    }
}
