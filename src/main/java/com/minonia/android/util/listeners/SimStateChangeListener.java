/*
 * Starts the MDN change check when the SIM becomes loaded, at most once per loaded period: the
 * first LOADED, or one after ABSENT, triggers it, while repeated LOADED states do not. start and
 * stop add and remove this listener on the SimState receiver and set the flag it checks.
 */
package com.minonia.android.util.listeners;

import android.content.Intent;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.util.Logger2;

public final class SimStateChangeListener implements SimState.SimStateListener {

    protected boolean simLoaded;
    private boolean listening = false;
    private final Logger2 logger;
    private final NabUtil nabUtil;
    private final SimState simState;

    public SimStateChangeListener(Logger2 logger, NabUtil nabUtil, SimState simState) {
        this.logger = logger;
        this.nabUtil = nabUtil;
        this.simState = simState;
    }

    @Override
    public void onSimStateChanged(Intent intent) {
        // States other than LOADED or ABSENT leave simLoaded unchanged.
        final String simState = intent.getStringExtra("ss");
        logger.debug("SimStateChangeReceiver", "SimStateChangeListener onSimStateChanged() SimState: %s", simState);

        if ("LOADED".equals(simState)) {
            if (!simLoaded) {
                simLoaded = true;
                nabUtil.startCheckMDNChangeThread();
            }
        } else if ("ABSENT".equals(simState)) {
            simLoaded = false;
        }
    }

    public void stop() {
        simState.removeListener(this);
        listening = false;
    }

    public void start() {
        simState.addListener(this);
        listening = true;
    }

    @Override
    public boolean isListening() {
        return listening;
    }
}
