/*
 * Abstract base whose constructor validates the library's configuration and records it in static
 * fields shared by the rest of the code. The constructor also saves the environment and client id
 * to preferences and starts a HookRunner with this object as its host. As a Host, it supplies a
 * list of initializers, empty scanner and cleaner hooks, a logger and a scanner period of zero.
 * Two static loggers send library log calls to LogUtils under the "HaloX" tag, and onCleanApp
 * stops the runner with the stored context. Every constructor call overwrites the statics, so the
 * last instance built wins.
 */
package com.att.halox.common.base;

import android.content.Context;

import com.att.halox.common.beans.HaloAppInfor;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.conf.CCLanguage;
import com.att.halox.common.conf.XConfig;
import com.att.halox.common.core.FireBaseNotificationListener;
import com.att.halox.common.core.XLogger;
import com.att.halox.common.utils.DebugEndPointPluginInitializer;
import com.att.halox.common.utils.DefaultPluginRunner;
import com.att.halox.common.utils.LogUtils;
import com.att.halox.common.utils.PluginManagerInitializer;
import com.att.halox.common.utils.XEnvManager;
import com.att.halox.common.utils.inits.AppCrashLogColloector;
import com.att.halox.common.utils.inits.DeviceStatistic;
import com.att.halox.common.utils.inits.HaloXRSAInitializer;
import com.att.halox.common.utils.inits.HaloXRemoteConfigInitializer;
import com.dalvarel.IProtocol.log.UniversalLogHolder;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.itool.listener.T.Host;
import com.dalvarel.itool.listener.T.HookRunner;
import com.dalvarel.itool.listener.T.CleanListener;
import com.dalvarel.itool.listener.T.ScanListener;

import java.util.List;

public abstract class HaloXCommonCore implements Host<Context> {
    public static FireBaseNotificationListener fireBaseNotificationListener;
    public static XLogger xLogger;
    public static XEnv xEnv;
    /**
     * Non-null after any constructor call that returns, because a null ProjectId is rejected
     * before any field is set.
     */
    public static ProjectId mProjectId;
    public static CCLanguage mLanguage;
    public static HaloAppInfor haloAppInfor;
    public static XConfig myXconfig;

    /**
     * Maps the library's log levels onto LogUtils under the "HaloX" tag: error is
     * LogUtils.e, debug is LogUtils.d.
     */
    public static Request.RequestLogger yeslog = new Request.RequestLogger() {

        @Override
        public void info(String s) {
            LogUtils.i("HaloX", s);
        }

        @Override
        public void warn(String s) {
            LogUtils.w("HaloX", s);
        }

        @Override
        public void error(String s) {
            LogUtils.e("HaloX", s);
        }

        @Override
        public void trace(String s) {
            LogUtils.v("HaloX", s);
        }

        @Override
        public void debug(String s) {
            LogUtils.d("HaloX", s);
        }
    };

    /**
     * Receives calls from the shared log holder and drops their tag, so every level goes through
     * yeslog under "HaloX".
     */
    public static UniversalLogSupporter logProvider = new UniversalLogSupporter() {

        @Override
        public void w(String tag, String request) {
            yeslog.warn(request);
        }

        @Override
        public void v(String tag, String request) {
            yeslog.trace(request);
        }

        @Override
        public void i(String tag, String request) {
            yeslog.info(request);
        }

        @Override
        public void e(String tag, String request) {
            yeslog.error(request);
        }

        @Override
        public void d(String tag, String request) {
            yeslog.debug(request);
        }
    };

    /**
     * Returned by loadLogger; it logs under the LogAdapter tag rather than "HaloX".
     */
    private final com.dalvarel.itool.logs.Logger logger = new LogAdapter();

    private HookRunner<Context> myTListener;
    protected Context mContext;

    public HaloXCommonCore(
            Context context,
            ProjectId projectId,
            XEnv env,
            XLogger logger,
            CCLanguage language,
            XConfig xconfig
    ) {
        // Checked first, so a rejected call leaves every static field untouched.
        if (projectId == null)
            throw new IllegalArgumentException("invalid ProjectId!");
        xLogger = logger;
        mProjectId = projectId;

        // A null language falls back to English, and a null env below falls back to CT.
        if (language == null) {
            mLanguage = CCLanguage.EN;
        } else {
            mLanguage = language;
        }

        xEnv = env;

        if (xEnv == null) {
            xEnv = XEnv.CT;
        }

        myXconfig = xconfig;

        // Saves the resolved environment, so the CT default is stored when env was null.
        XEnvManager.SaveUpdateCurrentXEnv(context, xEnv);
        // The client id is saved only when the config, its app information and the context are all
        // present; otherwise any value stored earlier is kept.
        if (null != myXconfig && null != myXconfig.appInformation() && null != context) {
            context.getSharedPreferences("ParameterConfig", Context.MODE_PRIVATE).edit().putString("current_clientID", myXconfig.appInformation().getClient_id()).apply();
        }

        // mContext is set before the runner is built and started, so it is already available if
        // the runner calls back into this host during start.
        this.mContext = context;
        this.myTListener = new HookRunner<>(this);
        this.myTListener.start(context);

        // Installed only after the runner has started.
        UniversalLogHolder.setLogSupporter(logProvider);
    }

    /**
     * Adds no scanners here and no cleaners below, so the lists passed in are left unchanged.
     */
    @Override
    public void LoadScanner(List<ScanListener<Context>> list) {

    }

    @Override
    public void LoadCleaners(List<CleanListener<Context>> list) {

    }

    /**
     * Appends seven initializers in this fixed order, after any entries the list already holds.
     */
    @Override
    public void LoadInitializers(List<com.dalvarel.itool.listener.T.InitListener<Context>> list) {
        list.add(new AppCrashLogColloector());
        list.add(new PluginManagerInitializer());

        list.add(new DebugEndPointPluginInitializer());
        list.add(new DefaultPluginRunner());

        list.add(new HaloXRemoteConfigInitializer());
        list.add(new HaloXRSAInitializer());
        list.add(new DeviceStatistic());

    }

    @Override
    public com.dalvarel.itool.logs.Logger loadLogger() {
        return logger;
    }

    @Override
    public long getScannerPeriod() {
        return 0;
    }

    /**
     * Hands the context to the listener's stop hook.
     */
    protected void onCleanApp() {
        this.myTListener.stop(this.mContext);
    }
}
