package com.att.halox.common.conf;

import android.content.Context;
import com.att.halox.common.beans.APIVersion;
import com.att.halox.common.beans.HaloAppInfor;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.core.XLogger;

/**
 * What the host app tells the HaloX library at start: its context, project, environment,
 * logger and app information; the library answers with its API version.
 */
public interface XConfig {
    Context ConfigContext();

    ProjectId ConfigProjectId();

    XEnv ConfigXEnv();

    XLogger ConfigXLogger();

    void RcvHaloXCommonAPIVersion(APIVersion apiVersion);

    HaloAppInfor appInformation();
}
