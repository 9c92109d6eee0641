/*
 * Init hook that passes the context to HaloXSecurityAgent.initializeRSAEngine and has no state or
 * logic of its own.
 */
package com.att.halox.common.utils.inits;

import android.content.Context;

import com.att.halox.common.rsa.HaloXSecurityAgent;
import com.dalvarel.itool.listener.T.InitListener;

public class HaloXRSAInitializer implements InitListener<Context> {
    @Override
    public void onInit(Context context) {
        HaloXSecurityAgent.initializeRSAEngine(context);
    }
}
