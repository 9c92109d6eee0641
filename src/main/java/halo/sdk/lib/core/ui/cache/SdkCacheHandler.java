package halo.sdk.lib.core.ui.cache;

/**
 * Cache of the sign-in screens, released when the sign-in screen is destroyed.
 */
public interface SdkCacheHandler {

    void destroy();
}
