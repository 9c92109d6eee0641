package com.att.halox.plugin.rm;

/**
 * Queue that sends plugin network requests.
 */
public interface INetProvider {

    void addRequest(INetRequest request);

    void exitme();
}
