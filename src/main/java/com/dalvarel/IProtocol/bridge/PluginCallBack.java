package com.dalvarel.IProtocol.bridge;

import com.dalvarel.IProtocol.log.UniversalLogSupporter;

/**
 * What a host hands a plugin: the listener for its answer, a log, and four text parameters.
 */
public interface PluginCallBack {
    ResponseListener loadListener();

    UniversalLogSupporter logProvider();

    String parameter1();

    String parameter2();

    String parameter3();

    String parameter4();
}
