package com.minonia.android.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minonia.android.network.buildservices.NetworkBuildService;
import com.minonia.android.network.core.NetworkSession;
import com.minonia.android.network.request.NetworkRequest;
import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.network.utils.ServiceLifecycle;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.annotation.AnnotationTypeMismatchException;
import java.util.HashSet;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

/**
 * All lookups and lazy builds are guarded by one static lock, so every NetworkManager instance
 * serializes on the same monitor.
 */
public final class NetworkManager {
    private static final Object lock = new Object();
    private final NetworkLogger logger;

    private final OkHttpClientServices okHttpClientServices;
    private final RetrofitServices retrofitServices;
    private final RetrofitApiServices retrofitApiServices;
    private final NetworkBuildServices networkBuildServices;
    private NetworkSession session;

    public NetworkManager(NetworkLogger networkLogger, NetworkBuildServices networkBuildServices,
                   OkHttpClientServices okHttpClientServices,
                   RetrofitServices retrofitServices,
                   RetrofitApiServices retrofitApiServices) {
        this.logger = networkLogger;
        this.okHttpClientServices = okHttpClientServices;
        this.retrofitServices = retrofitServices;
        this.retrofitApiServices = retrofitApiServices;
        this.networkBuildServices = networkBuildServices;
    }

    /**
     * Get an existing or create a Retrofit for a calling BuildService
     *
     * @param networkServiceId the calling BuildService id
     * @return an existing or a new Retrofit for the calling BuildService
     */
    private Retrofit getOrCreateRetrofit(final int networkServiceId) {
        synchronized (lock) {
            if (!retrofitServices.isRetrofitExists(networkServiceId)) {
                if (networkBuildServices.isNetworkBuildServiceExists(networkServiceId)) {
                    // The Retrofit is built on this service's OkHttpClient, so the client is
                    // created first when it is missing.
                    retrofitServices.addRetrofit(networkServiceId, networkBuildServices.buildRetrofit(retrofitServices.getMaskedNetworkServiceId(networkServiceId), getOkHttpClient(networkServiceId)));
                }
            }
            // Returns whatever the store holds, so an unregistered id gets no build here.
            return retrofitServices.getRetrofit(networkServiceId);
        }
    }

    /**
     * Create a new instance of NetworkRequest by passing all the arguments to the BuildService
     *
     * @param networkServiceId the calling BuildService id
     * @param args             arguments to pass to BuildService to build the NetworkRequest
     * @return new NetworkRequest instance
     */
    public NetworkRequest buildNetworkRequest(final int networkServiceId, Object... args) {
        synchronized (lock) {
            return networkBuildServices.buildNetworkRequest(networkServiceId, args);
        }
    }

    /**
     * Clear data of all services
     */
    public void clearAll() {
        synchronized (lock) {
            // Dispatcher stats are logged before the clients are dropped, while the default client
            // still exists.
            logDispatcherStats();

            if (null != session) {
                session.clearBlockedDomains();
            }
            // APIs, then Retrofits, then clients are cleared, the reverse of the order they are
            // built in; build services are unregistered last.
            retrofitApiServices.clearAllRetrofitApis();
            retrofitServices.clearAllRetrofits();
            okHttpClientServices.clearAllOkHttpClients();
            networkBuildServices.unRegisterAllNetworkBuildServices();
        }
    }


    /**
     * Convert the response error body to an instance of T using the networkRequest serialization configuration
     *
     * @param networkServiceId the calling BuildService id
     * @param responseBody     responseBody of the response
     * @param errorType        error type by which the error body is represented in the response
     * @return an instance of the errorType or null
     */
    @Nullable
    public <T> T convertErrorBody(final int networkServiceId,
                                  final ResponseBody responseBody,
                                  final Class<T> errorType) {
        // The converter is looked up with the error class's own annotations, so serialization
        // settings on that class apply.
        final Annotation[] annotations = errorType.getAnnotations();
        final Retrofit retrofit = getOrCreateRetrofit(networkServiceId);
        try {
            // A null body skips conversion and falls through to return null.
            if (responseBody != null) {
                return retrofit.<T>responseBodyConverter(errorType, annotations).convert(responseBody);
            }
        } catch (AnnotationTypeMismatchException e) {
            logger.logError("NetworkManager", "AnnotationTypeMismatchException %s", e);
        } catch (Exception e) {
            // Any conversion failure is logged and swallowed, so callers only ever see null for a
            // body that cannot be converted.
            logger.logError("NetworkManager", "exception while converting error %s", e);
        }
        return null;
    }

    /**
     * get an existing or create an OkHttpClient for the calling BuildService
     *
     * @param networkServiceId the calling BuildService id
     * @return an existing or a new OkHttpClient for the calling BuildService
     */
    public OkHttpClient getOkHttpClient(int networkServiceId) {
        synchronized (lock) {
            if (!okHttpClientServices.isOkHttpClientExists(networkServiceId)) {
                if (networkBuildServices.isNetworkBuildServiceExists(networkServiceId)) {
                    final int maskedNetworkServiceId = okHttpClientServices.getMaskedNetworkServiceId(networkServiceId);
                    // The default client is built once and shared as the base for every
                    // per-service client.
                    if (!okHttpClientServices.isDefaultOkHttpClientExists()) {
                        okHttpClientServices.addDefaultOkHttpClient(networkBuildServices.buildDefaultOkHttpClient(session));
                    }
                    // The per-service client receives the masked id, the default client and the
                    // current session, so setSession should come before the first client is built.
                    okHttpClientServices.addOkHttpClient(networkServiceId, networkBuildServices.buildOkHttpClient(maskedNetworkServiceId, okHttpClientServices.getDefaultOkHttpClient(), session));
                }
            }
            return okHttpClientServices.getOkHttpClient(networkServiceId);
        }
    }

    /**
     * get an existing or create an instance of the RetrofitApi for the calling BuildService
     *
     * @param networkServiceId the calling BuildService id
     * @return an existing or a new instance of the RetrofitApi for the calling BuildService
     */
    public Object getRetrofitApi(int networkServiceId) {
        synchronized (lock) {
            if (!retrofitApiServices.isRetrofitApiExists(networkServiceId)) {
                if (networkBuildServices.isNetworkBuildServiceExists(networkServiceId)) {
                    // The API is built from this service's Retrofit, which in turn builds the
                    // OkHttpClient if needed.
                    retrofitApiServices.addRetrofitApi(networkServiceId, networkBuildServices.buildRetrofitApi(networkServiceId, getOrCreateRetrofit(networkServiceId)));
                }
            }
            return retrofitApiServices.getRetrofitApi(networkServiceId);
        }
    }

    /**
     * Set the Network session for the network manager.
     *
     * @param session a Network session instance
     */
    public void setSession(@NonNull NetworkSession session) {
        // The session is stored before registration because registration calls back into this
        // manager.
        this.session = session;
        this.session.registerBuildServices(this);

    }

    /**
     * Check if blocked domains exists in the session manager
     *
     * @return true if the session has blocked domains
     */
    public boolean hasBlockedDomains() {
        // Throws if setSession was never called, because session is dereferenced with no null
        // check.
        return session.hasBlockedDomains();
    }

    public boolean isServiceRegistered(int networkServiceId) {
        return networkBuildServices.isNetworkBuildServiceExists(networkServiceId);
    }

    /**
     * TESTPING the session's BlockedDomains and the status of that test will be sent via the callback
     *
     * @param lifecycle the lifecycle callback on the status of the test
     */
    public void testBlockedDomainsAsync(ServiceLifecycle lifecycle) {
        // Runs on a new unpooled thread, and the callback is invoked on that thread.
        new Thread(new BlockedDomainsTestTask(this, lifecycle)).start();
    }

    /**
     * Synchronously TESTPING blocked domains in the session
     *
     * @return true if domains are cleared, false otherwise
     */
    public boolean testBlockedDomains() {
        // Returns true at once when nothing is blocked, so callers see "cleared".
        if (session.hasBlockedDomains()) {
            final HashSet domainsTemp = new HashSet();
            for (Object blockedDomain : session.getBlockedDomains()) {
                final String url = (String) blockedDomain;
                try {
                    Request rq;
                    // Only building the request takes the lock; the blocking call below runs
                    // outside it so other callers are not held up.
                    synchronized (lock) {
                        // 33554432 is the id that NetworkSession registers for
                        // NetworkRecoveryBuildService, which sets the URL from the first argument.
                        rq = networkBuildServices.buildOkHttpRequest(33554432, url);
                    }
                    getOkHttpClient(33554432).newCall(rq).execute().close();
                    // A domain is marked resolved only when the call completes without an
                    // IOException.
                    domainsTemp.add(url);

                } catch (IOException e) {
                    logger.logError("NetworkManager", "Exception at TestPingBlockedDomains:", e);
                }
            }
            // Resolved domains are removed after the loop, not while iterating the session's live
            // set.
            session.removeBlockedDomains(domainsTemp);
            return !session.hasBlockedDomains();
        }
        return true;
    }

    /**
     * registers a custom buildservice
     */
    public void registerNetworkBuildService(int networkServiceId, NetworkBuildService networkBuildService) {
        networkBuildServices.registerNetworkBuildService(networkServiceId, networkBuildService);
    }

    /**
     * reset the network manager
     */
    public void reset() {
        synchronized (lock) {
            // clearAll unregisters every build service, so the defaults are registered again
            // afterwards when a session exists.
            clearAll();
            if(null!= session) {
                session.registerBuildServices(this);
            }
        }
    }


    /**
     * Logs the DispatcherState Stats
     */
    public void logDispatcherStats() {
        synchronized (lock) {
            if (okHttpClientServices.isDefaultOkHttpClientExists()) {
                if (!okHttpClientServices.isDefaultOkHttpClientExists()) {
                    okHttpClientServices.addDefaultOkHttpClient(networkBuildServices.buildDefaultOkHttpClient(session));
                }
                final Dispatcher dispatcherInfo = okHttpClientServices.getDefaultOkHttpClient().dispatcher();
                logger.logInfo("NetworkManager", "OkHttpDispatcher->QueuedCallsCnt:%d   OkHttpDispatcher->RunningCallsCnt:%d", dispatcherInfo.queuedCallsCount(), dispatcherInfo.runningCallsCount());
                dispatcherInfo.cancelAll();
            }
        }
    }

    private static final class BlockedDomainsTestTask implements Runnable {
        private final NetworkManager manager;
        private final ServiceLifecycle callback;

        BlockedDomainsTestTask(NetworkManager manager, ServiceLifecycle callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void run() {
            boolean hasURLsResolved = manager.testBlockedDomains();
            // A true result, meaning no blocked domains remain, reports start; any still blocked
            // reports stop.
            if (hasURLsResolved) {
                callback.start();
            } else {
                callback.stop();
            }
        }
    }
}
