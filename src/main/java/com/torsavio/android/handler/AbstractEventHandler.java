package com.torsavio.android.handler;

import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.minonia.android.encryption.TextCipher;

/**
 * Event handler base for handlers that answer on their own response topic (or on the event itself
 * when there is none); besides the wiring of {@link BaseEventHandler} it takes the text cipher
 * registered with the framework.
 */
public abstract class AbstractEventHandler extends BaseEventHandler {

    protected TextCipher encryption;

    protected AbstractEventHandler(String responseTopic) {
        super(responseTopic);
    }

    @Override
    public void start(BundleContext context) {
        super.start(context);
        this.encryption = (TextCipher) ((BundleContextImpl) context).getService(TextCipher.class.getName());
    }
}
