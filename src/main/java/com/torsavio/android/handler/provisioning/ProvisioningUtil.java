package com.torsavio.android.handler.provisioning;

import com.torsavio.android.eventRunner.EventRunner;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.minonia.android.nabretrofit.model.accounttokens.Tokens;

/**
 * Fetches the account tokens of a token event from WSG. The event's properties (user name, TOKEN
 * with its AUTH_DOMAIN_HEADER, authType) go out as a WSG token request that the event runner runs,
 * answering on the token event's own response: its "tokens" property holds the tokens; without
 * them the response carries the failure's resultCode (and a RETRY_AFTER_TIME when the server
 * sent one).
 */
public class ProvisioningUtil {

    public Tokens fetchTokens(EventRunner eventRunner, ServiceEvent serviceEvent) {
        ServiceEvent request = new ServiceEvent("sp/action/wsg/getTokens", null, serviceEvent.getProperties(),
                serviceEvent.getSender(), serviceEvent.getCallback());
        request.setResponse(serviceEvent.getResponse());
        eventRunner.run(request);
        Object tokens = serviceEvent.getResponse().getProperty("tokens");
        return tokens instanceof Tokens ? (Tokens) tokens : null;
    }
}
