package com.att.astb.lib.ui;

/**
 * Event posted to finish base activity instances
 */

public class FinishBaseActivityEvent {

    /**
     * Carries no data. Receivers act on the event type alone.
     */
    public FinishBaseActivityEvent(){

    }
}
