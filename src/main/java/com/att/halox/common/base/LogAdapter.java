package com.att.halox.common.base;

import com.att.halox.common.utils.LogUtils;
import com.dalvarel.itool.logs.Logger;

/**
 * Routes error, debug and info to LogUtils' e, d and i, all under the class name as tag.
 */
final class LogAdapter implements Logger{
    @Override
    public void error(String s) {
        LogUtils.e(LogAdapter.class.getSimpleName(), s);
    }

    @Override
    public void debug(String s) {
        LogUtils.d(LogAdapter.class.getSimpleName(), s);
    }

    @Override
    public void info(String s) {
        LogUtils.i(LogAdapter.class.getSimpleName(), s);
    }
}
