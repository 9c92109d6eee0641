package com.torsavio.android.handler;

import com.torsavio.android.eventRunner.EventRunner;
import com.torsavio.android.handler.provisioning.ProvisioningUtil;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.minonia.android.encryption.TextCipher;

import java.util.Hashtable;

/**
 * Event handler base for handlers that answer on their own response topic (or on the event itself
 * when there is none); besides the wiring of {@link BaseEventHandler} it takes the text cipher and
 * the event runner registered with the framework, and hands out the provisioning util that fetches
 * the account tokens.
 */
public abstract class AbstractEventHandler extends BaseEventHandler {

    protected TextCipher encryption;

    protected EventRunner eventRunner;

    private ProvisioningUtil provisioningUtil;

    protected AbstractEventHandler(String responseTopic) {
        super(responseTopic);
    }

    @Override
    public void start(BundleContext context) {
        super.start(context);
        this.encryption = (TextCipher) ((BundleContextImpl) context).getService(TextCipher.class.getName());
        this.eventRunner = (EventRunner) ((BundleContextImpl) context).getService(EventRunner.class.getName());
    }

    /**
     * @return the provisioning util of this handler, made on first use
     */
    protected ProvisioningUtil getProvisioningUtilInstance() {
        if (provisioningUtil == null) {
            provisioningUtil = new ProvisioningUtil();
        }
        return provisioningUtil;
    }

    /**
     * @return whether the event's request comes from the hybrid HUX (its properties carry the
     * "wsg_request_from_hux" flag)
     */
    protected boolean isWsgRequestFromHux(Hashtable<String, Object> table) {
        return table.containsKey("wsg_request_from_hux");
    }
}
