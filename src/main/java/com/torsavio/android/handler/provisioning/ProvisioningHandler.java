package com.torsavio.android.handler.provisioning;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Registered by SystemRegistration as the event handler of "sp/action/accountSummary", "sp/action/wsgProvision", "sp/action/wsg/updateAccount", "sp/action/wsg/updateEndpoints", "sp/action/cancel". The first commit holds only its registration, not the handling of its events.
 */
public class ProvisioningHandler extends BaseEventHandler {
    public ProvisioningHandler() {
        super(null);
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent, HandlerContext handlerContext) {
    }
}
