/*
 * Callback that receives the bound EapService once it connects.
 */
package com.att.halox.plugin.core;

import com.att.csoiam.mobilekey.lib.EapService;

public interface IMSIListener {
    void onIMSILoad(EapService eapService);
}
