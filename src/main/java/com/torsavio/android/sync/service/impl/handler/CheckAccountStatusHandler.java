package com.torsavio.android.sync.service.impl.handler;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Registered by SystemRegistration as the event handler of "sp/action/wsg/checkAccountStatus". The first commit holds only its registration, not the handling of its events.
 */
public class CheckAccountStatusHandler extends BaseEventHandler {
    public CheckAccountStatusHandler() {
        super(null);
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent, HandlerContext handlerContext) {
    }
}
