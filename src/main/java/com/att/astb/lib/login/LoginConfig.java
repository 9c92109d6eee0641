/*
 * Supplies the settings that HaloXCommonPlatform uses when LoginBootstrap's constructor builds the
 * OAuth context. It reads LoginBootstrap's static context and VariableKeeper's client id whenever
 * the platform calls it, instead of copying them once.
 */
package com.att.astb.lib.login;

import android.content.Context;

import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.APIVersion;
import com.att.halox.common.beans.ErrorProceedAction;
import com.att.halox.common.beans.HaloAppInfor;
import com.att.halox.common.beans.HaloXErrorAction;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.conf.XConfig;
import com.att.halox.common.core.XLogger;
import com.att.halox.common.utils.XEnvManager;

final class LoginConfig implements XConfig {

    LoginConfig() {
    }

    @Override
    public Context ConfigContext() {
        return LoginBootstrap.getContext();
    }

    @Override
    public ProjectId ConfigProjectId() {
        return ProjectId.MK_HALOC;
    }

    @Override
    public XEnv ConfigXEnv() {
        // The environment follows whatever context LoginBootstrap holds when this method is
        // called.
        return XEnvManager.getCurrentXEnv(LoginBootstrap.getContext());
    }

    @Override
    public XLogger ConfigXLogger() {
        // No logger is given to the platform.
        return null;
    }

    @Override
    public void RcvHaloXCommonAPIVersion(APIVersion apiVersion) {

    }

    @Override
    public HaloAppInfor appInformation() {
        // The client id is read when this method runs, so later changes to
        // VariableKeeper.currentClientID show up on later calls.
        return new HaloAppInfor(VariableKeeper.currentClientID, null, new HaloXErrorAction(null, ErrorProceedAction.ProceedByAppsOnly));
    }
}
