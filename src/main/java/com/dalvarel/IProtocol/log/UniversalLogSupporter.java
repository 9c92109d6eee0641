package com.dalvarel.IProtocol.log;

/**
 * Log sink shared by the SDK libraries, one method per level.
 */
public interface UniversalLogSupporter {
    void w(String tag, String message);

    void v(String tag, String message);

    void i(String tag, String message);

    void e(String tag, String message);

    void d(String tag, String message);
}
