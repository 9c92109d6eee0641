package com.torsavio.android.handler;

import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Registered by SystemRegistration as the event handler of "sp/action/sessionManagement/load", "sp/action/sessionManagement/store". The first commit holds only its registration, not the handling of its events.
 */
public class SessionManagementHandler extends BaseEventHandler {
    public SessionManagementHandler() {
        super(null);
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent, HandlerContext handlerContext) {
    }
}
