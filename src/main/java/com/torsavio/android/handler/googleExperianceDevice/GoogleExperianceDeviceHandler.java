package com.torsavio.android.handler.googleExperianceDevice;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Registered by SystemRegistration as the event handler of "sp/action/determineGED". The first commit holds only its registration, not the handling of its events.
 */
public class GoogleExperianceDeviceHandler extends BaseEventHandler {
    public GoogleExperianceDeviceHandler() {
        super(null);
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent, HandlerContext handlerContext) {
    }
}
