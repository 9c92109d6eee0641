package com.minonia.android.networkmanager.transport.listeners;

import com.minonia.android.util.listeners.AbstractStateReceiver;

/**
 * Base of the battery and telephony state listeners; a state receiver notifies it only while it
 * is listening.
 */
public interface StateListener extends AbstractStateReceiver.Listener {
}
