package com.torsavio.android.handler.groupCloud;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Registered by SystemRegistration as the event handler of "sp/action/createMembers", "sp/action/getAllMembers", "sp/action/updateMembers", "sp/action/deleteMembers", "sp/action/deleteGroupCloud". The first commit holds only its registration, not the handling of its events.
 */
public class GroupCloudHandler extends BaseEventHandler {
    public GroupCloudHandler() {
        super(null);
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent, HandlerContext handlerContext) {
    }
}
