package com.att.halox.plugin.core;

import com.att.csoiam.mobilekey.lib.EapService;

/**
 * Callback that receives the EapService once EapServiceHelper has bound to it.
 */
public interface EapServiceListener {

    void onEapServiceBound(EapService eapService);
}
