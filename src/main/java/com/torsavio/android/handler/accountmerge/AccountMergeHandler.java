package com.torsavio.android.handler.accountmerge;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Registered by SystemRegistration as the event handler of "sp/action/getAccountInfo", "sp/action/linkAccount". The first commit holds only its registration, not the handling of its events.
 */
public class AccountMergeHandler extends BaseEventHandler {
    public AccountMergeHandler() {
        super(null);
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent, HandlerContext handlerContext) {
    }
}
