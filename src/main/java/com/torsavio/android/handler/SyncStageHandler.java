package com.torsavio.android.handler;

import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Registered by SystemRegistration as the event handler of "sp/action/sync". The first commit holds only its registration, not the handling of its events.
 */
public class SyncStageHandler extends BaseEventHandler {

    /**
     * PID of the stage run before the other "sp/action/sync" handlers.
     */
    public static final String STAGE_SYNC_START = SyncStageHandler.class.getName() + "/sync_start";

    /**
     * PID of the stage run after them, failed syncs included.
     */
    public static final String STAGE_SYNC_END = SyncStageHandler.class.getName() + "/sync_end";

    public SyncStageHandler() {
        super(null);
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent, HandlerContext handlerContext) {
    }
}
