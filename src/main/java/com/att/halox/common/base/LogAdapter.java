package com.att.halox.common.base;

import com.att.halox.common.utils.LogUtils;
import com.dalvarel.itool.logs.a;

/**
 * Routes 'a' to error, 'b' to debug and 'c' to info, all under the class name as tag.
 */
final class LogAdapter implements a{
    @Override
    public void a(String s) {
        LogUtils.e(LogAdapter.class.getSimpleName(), s);
    }

    @Override
    public void b(String s) {
        LogUtils.d(LogAdapter.class.getSimpleName(), s);
    }

    @Override
    public void c(String s) {
        LogUtils.i(LogAdapter.class.getSimpleName(), s);
    }
}
