package com.minonia.android.network;

import com.minonia.android.network.buildservices.NetworkBuildService;
import com.minonia.android.network.core.NetworkConfig;
import com.minonia.android.network.core.NetworkConfigBuilder;
import com.minonia.android.network.core.NetworkSession;
import com.minonia.android.network.request.DefaultRequestBuilder;
import com.minonia.android.network.request.NetworkRequest;
import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.network.wrapper.okhttp.CertificatePinConfig;
import com.minonia.android.network.wrapper.okhttp.OkHttpClientBuilder;
import com.minonia.android.network.wrapper.okhttp.OkHttpRequestBuilder;
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

/**
 * BuildServices provide a wrapper for the object being needed while facilitating other network objects.
 * This collection will facilitate all the other collections while building API interfaces,
 * Retrofit objects, OkHttp objects, Request objects.
 */
class NetworkBuildServices extends BaseNetworkServices<NetworkBuildService> {

    /**
     * Constructor method to initialize NetworkBuildServices class
     *
     * @param log {@link NetworkLogger} instance for Networking Services
     */
    NetworkBuildServices(final NetworkLogger log) {
        // Only the top byte is kept, so a single build service covers every id with the same top
        // byte.
        super(log, 0xff000000);
    }

    /* Builders */

    /**
     * Builds an OkHttpClient Certificate Pinner to be used then to build a OkHttpClient object.
     *
     * @param buildServiceId serviceId The service Identifier
     *
     * @return OkHttpClient Certificate Pinner object
     */
    CertificatePinner buildCertificatePinner(final int buildServiceId) {
        final CertificatePinConfig defaultCertificatePin = getCertificatePinBuilder();
        final NetworkBuildService networkBuildService = getNetworkBuildService(buildServiceId);
        // The build service must be registered; an unregistered id gives null here and fails with
        // NullPointerException.
        networkBuildService.configureOkHttp(defaultCertificatePin);
        return defaultCertificatePin.buildPinner();
    }

    /**
     * Builds a OkHttpClient object to be used 
     *
     * @param networkSession Network session configuration
     * 
     * @return OkHttpClient client object
     */
    OkHttpClient buildDefaultOkHttpClient(final NetworkSession networkSession){
        // The default client needs a build service registered under 0x01000000; there is no
        // built-in fallback.
        if(isNetworkBuildServiceExists(0x01000000)) {
            // Passing null starts from a fresh OkHttpClient.Builder and not from an existing
            // client.
            return buildOkHttpClient(0x01000000, null, networkSession);
        }
        throw new IllegalArgumentException("Default buildNetworkServiceId is not registered." +
                " Please register NSID_OKHTTP_DEFAULT " + String.format("<0x%x>", 0x01000000) +
                " with either NetowrkLib provided DefaultNetworkBuildService class or a Application Specific custom one");
    }

    /**
     * Builds a request which then can be passed to ApiClients
     *
     * @param requestBuildServiceId request service identifier
     * @param argsList variable argument list
     * @return request request object
     */
    NetworkRequest buildNetworkRequest(final int requestBuildServiceId,
                                       final Object... argsList) {
        final DefaultRequestBuilder networkRequestBuilder = new DefaultRequestBuilder(log);
        final NetworkBuildService networkBuildService = getNetworkBuildService(requestBuildServiceId);
        // The full, unmasked id is passed on, so one build service can tell apart the requests
        // that share its top byte.
        networkBuildService.configureRequest(requestBuildServiceId, networkRequestBuilder, argsList);
        return networkRequestBuilder.build();
    }

    /**
     * Builds a okHttpClient object to be passed to RetrofitProvider
     *
     * @param okHttpClientBuildServiceId okHttpClient service identifier
     * @param okHttpClient okHttpClient object
     * @param networkSession Network session configuration
     *
     * @return okHttpClient client object
     */
    OkHttpClient buildOkHttpClient(final int okHttpClientBuildServiceId,
                               final OkHttpClient okHttpClient,
                               final NetworkSession networkSession) {
        // The session config and certificate pinner are built first from the same service, and
        // then the service gets a last chance to adjust the builder.
        final OkHttpClientBuilder okHttpClientBuilder =
                getOkHttpClientBuilder(okHttpClient,networkSession,
                        buildOkHttpSession(okHttpClientBuildServiceId),
                        buildCertificatePinner(okHttpClientBuildServiceId));
        final NetworkBuildService networkBuildService = getNetworkBuildService(okHttpClientBuildServiceId);
        networkBuildService.configureOkHttpBuilder(okHttpClientBuilder);
        return okHttpClientBuilder.build();
    }

    /**
     * Builds an okHttp request
     *
     * @param requestBuildServiceId request service identifier
     * @param argsList variable argument list
     *
     * @return okHttp request
     */
    Request buildOkHttpRequest(final int requestBuildServiceId,
                                     final Object... argsList){
        final OkHttpRequestBuilder okHttpRequestBuilder = new OkHttpRequestBuilder(log);
        final NetworkBuildService networkBuildService = getNetworkBuildService(requestBuildServiceId);
        networkBuildService.configureRequest(requestBuildServiceId, okHttpRequestBuilder, argsList);
        return okHttpRequestBuilder.build();
    }

    /**
     * Builds a okHttp Session object
     *
     * @param buildServiceId okHttp service identifier
     *
     * @return okHttp Session object
     */
    NetworkConfig buildOkHttpSession(final int buildServiceId) {
        final NetworkConfigBuilder okHttpSessionBuilder = getOkHttpSessionBuilder();
        final NetworkBuildService networkBuildService = getNetworkBuildService(buildServiceId);
        networkBuildService.configureSession(okHttpSessionBuilder);
        return new NetworkConfig(okHttpSessionBuilder);
    }

    /**
     * Builds Retrofit object using the provided okHttpClient
     *
     * @param retrofitBuildServiceId retrofit service identifier
     * @param okHttpClient okHttpClient client object
     *
     * @return Retrofit client object
     */
    Retrofit buildRetrofit(final int retrofitBuildServiceId,
                                   final OkHttpClient okHttpClient) {
        final RetrofitProvider retrofitBuilder = getRetrofitBuilder(okHttpClient);
        final NetworkBuildService networkBuildService = getNetworkBuildService(retrofitBuildServiceId);
        // The full id is given to configureRetrofit, even though the service itself is found by
        // its masked id.
        networkBuildService.configureRetrofit(retrofitBuildServiceId, retrofitBuilder);
        return retrofitBuilder.build();
    }

    /**
     * Builds Retrofit api using the api class type of the registered build service
     *
     * @param buildServiceId retrofit service identifier
     * @param retrofit retrofit client object
     *
     * @return Retrofit api object
     */
    Object buildRetrofitApi(final int buildServiceId, final Retrofit retrofit){
        final NetworkBuildService networkBuildService = getNetworkBuildService(buildServiceId);
        // The api type comes from getResponseType; a null result makes the overload below throw.
        final Class<?> apiClazz = networkBuildService.getResponseType(buildServiceId);
        return buildRetrofitApi(retrofit, apiClazz);
    }

    /**
     * Builds Retrofit api using the provided Retrofit api class type
     *
     * @param retrofit retrofit client object
     * @param apiClazz Type Class to be built
     * @param <T> Type Class to be returned
     *
     * @return Retrofit api object
     */
    <T> T buildRetrofitApi(final Retrofit retrofit, final Class<T> apiClazz){
        if (retrofit == null || apiClazz == null) {
            throw new IllegalArgumentException("RetrofitApiClassType or Retrofit Instance is null." +
                    " Please declare the corresponding NetworkBuildService properly");
        }
        return retrofit.create(apiClazz);
    }

    /* Getters */

    /**
     * Loads the {@link CertificatePinConfig} object
     *
     * @return {@link CertificatePinConfig} object
     */
    CertificatePinConfig getCertificatePinBuilder() {
        return new CertificatePinConfig(log, getOkHttpCertificatePinBuilder());
    }

    /**
     * Get OkHttp builder object
     *
     * @param okHttpClient okHttpClient client object
     *
     * @return okHttp builder
     */
    OkHttpClient.Builder getNativeOkHttpClientBuilder(final OkHttpClient okHttpClient) {
        // Building from an existing client keeps its connection pool and settings, then adds the
        // new configuration on top.
        return (okHttpClient == null ? new OkHttpClient.Builder() : okHttpClient.newBuilder());
    }

    /**
     * Method to provide the appropriate Network build service implementation
     *
     * @param buildServiceId {@link NetworkBuildService} Service Identifier
     *
     * @return Network build service
     */
    NetworkBuildService getNetworkBuildService(final int buildServiceId) {
        return get(buildServiceId);
    }

    /**
     * Get OkHttp certificate pin builder
     *
     * @return OkHttp certificate pin builder
     */
    CertificatePinner.Builder getOkHttpCertificatePinBuilder() {
        return new CertificatePinner.Builder();
    }

    /**
     * Get {@link OkHttpClientBuilder}
     *
     * @param okHttpClient okHttp Client object
     * @param networkSession Network Session Configuration
     * @param okHttpSession okHttpSession
     * @param certificatePinner OkHttp CertificatePinner
     *
     * @return {@link OkHttpClientBuilder}
     */
    OkHttpClientBuilder getOkHttpClientBuilder(final OkHttpClient okHttpClient,
                                                               final NetworkSession networkSession,
                                                               final NetworkConfig okHttpSession,
                                                               final CertificatePinner certificatePinner) {
        return new OkHttpClientBuilder(log, getNativeOkHttpClientBuilder(okHttpClient),networkSession,
                okHttpSession, certificatePinner);
    }

    /**
     * Get the Retrofit builder instance
     *
     * @return native retrofit builder
     */
    Retrofit.Builder getOkHttpRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * Get {@link NetworkConfigBuilder}
     *
     * @return {@link NetworkConfigBuilder}
     */
    NetworkConfigBuilder getOkHttpSessionBuilder() {
        return new NetworkConfigBuilder();
    }

    /**
     * Get Retrofit Builder
     *
     * @param okHttpClient okHttpClient client object
     *
     * @return Retrofit builder
     */
    RetrofitProvider getRetrofitBuilder(final OkHttpClient okHttpClient) {
        return new RetrofitProvider(okHttpClient, getOkHttpRetrofitBuilder());
    }

    /**
     * Check if NetworkBuildService exists with provided serviceID
     *
     * @param networkBuildServiceId networkBuildService service identifier
     * @return boolean
     */
    boolean isNetworkBuildServiceExists(final int networkBuildServiceId){
        return containsKey(networkBuildServiceId);
    }

    /**
     * Registers a network builder in the local collection. Also verifies duplicate id before adding to collection
     *
     * @param networkBuildServiceId network build serice identifier
     * @param networkBuildService network build builder object
     */
    void registerNetworkBuildService(final int networkBuildServiceId,
                                            final NetworkBuildService networkBuildService){
        // Duplicates are checked on the masked id, so any two ids with the same top byte clash
        // here.
        if(isNetworkBuildServiceExists(networkBuildServiceId)) {
            throw new IllegalArgumentException("RegisterNetworkBuildService is failed due to duplicate buildNetworkServiceId:("
                    + String.format("<0x%x>", networkBuildServiceId) + "). " +
                    "Please register with unique id across the Application context");
        }
        // Registering a null service does nothing, because the put ignores null values.
        put(networkBuildServiceId, networkBuildService);
    }

    /**
     * Removes all the registered network builder helper from network builder collection
     */
    void unRegisterAllNetworkBuildServices(){
        clear();
    }

    /**
     * Removes the networkBuildService from network builder collection
     *
     * @param networkBuildServiceId networkBuildService service identifier
     */
    void unRegisterNetworkBuildService(final int networkBuildServiceId){
        remove(networkBuildServiceId);
    }
}
