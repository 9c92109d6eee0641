package com.minonia.android.networkmanager.transport.utils.marshmallow;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.util.listeners.AbstractStateReceiver;

/**
 * This class is used for monitoring the device idle state.
 */
public class IdleStateMonitor
        extends AbstractStateReceiver
{

    /**
     * Interface definition for callbacks to be invoked when the device idle state changes.
     *
     */
    public interface IdleStateListener
            extends AbstractStateReceiver.Listener
    {

        /**
         * Called when the device idle state changes.
         *
         * @param deviceIdleMode
         *            true if the device is in idle mode.
         */
        void onIdleStateChanged(boolean deviceIdleMode);
    }

    /**
     * Passes nulls to the superclass, so no receiver state is set up here.
     */
    protected IdleStateMonitor()
    {
        super(null, null);
    }

    @Override
    public final synchronized void onReceive(Context ctx, Intent intent)
    {
        // Any broadcast delivered to this receiver fails with a NullPointerException.
        throw null;
    }

    @Override
    protected final void notifyListener(AbstractStateReceiver.Listener listener, Object oldState, Object newState)
    {
        ((IdleStateListener) listener).onIdleStateChanged((Boolean) newState);
    }

    /**
     * A newly added listener is told right away that the device is not idle.
     */
    @Override
    protected final void onListenerAdded(AbstractStateReceiver.Listener listener)
    {
        ((IdleStateListener) listener).onIdleStateChanged(false);
    }
}
