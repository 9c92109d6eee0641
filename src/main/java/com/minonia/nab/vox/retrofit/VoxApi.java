/*
 * Declares the Retrofit HTTP calls to the Vox service. Two calls, resolved against the base URL,
 * fetch a root uri and a deployment description. The rest take an address through @Url and read,
 * create or update device agents, fetch a services user, or trigger an action. Each method returns
 * a Call that has not run, so nothing is sent until the caller runs execute or enqueue. Headers in
 * the passed map are sent alongside the fixed ones in each @Headers list.
 */
package com.minonia.nab.vox.retrofit;

import com.minonia.nab.vox.retrofit.model.DeploymentResponse;
import com.minonia.nab.vox.retrofit.model.UriResponse;
import com.minonia.nab.vox.retrofit.model.deviceagent.DeviceAgent;
import com.minonia.nab.vox.retrofit.model.deviceagent.DeviceAgentRequest;
import com.minonia.nab.vox.retrofit.model.servicesuser.ServicesUser;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface VoxApi {
	/**
	 * An empty path with only a query keeps the base URL's path and sets its query to output=json.
	 */
	@GET("?output=json")
	@Headers({ "Accept: application/json", "nrp#http_retry_enabled:true"})
	Call<UriResponse> getUri(@HeaderMap Map<String, String> headers);

	/**
	 * The leading "./" resolves against the base URL's directory: a base path of /api/v1/ gives
	 * /api/v1/deployment, while /api/v1 gives /api/deployment.
	 */
	@GET("./deployment?output=json")
	@Headers({ "Accept: application/json", "Cache-Control:no-cache", "nrp#http_retry_enabled:true"})
	Call<DeploymentResponse> getDeployment(@HeaderMap Map<String, String> headers);

	@GET
	@Headers({ "Accept: application/json", "Cache-Control:no-cache", "nrp#http_retry_enabled:true"})
	Call<List<DeviceAgent>> getDeviceAgents(@HeaderMap Map<String, String> headers,
									   @Url String url, @Query("output") String outputFormat);


	@GET
	@Headers({ "Accept: application/json", "nrp#http_retry_enabled:true"})
	Call<DeviceAgent> getDeviceAgent(@HeaderMap Map<String, String> headers,
										@Url String Url, @Query("output") String outputFormat);

	@GET
	@Headers({ "Accept: application/json", "Cache-Control:no-cache", "nrp#http_retry_enabled:true"})
	Call<ServicesUser> getServicesUser(@HeaderMap Map<String, String> headers,
									   @Url String url, @Query("output") String outputFormat);

	/**
	 * useStandardPort goes out as the text true or false. The returned raw OkHttp ResponseBody
	 * must be closed by the caller to release the connection.
	 */
	@POST
	@Headers({ "Accept: application/json", "Cache-Control:no-cache", "nrp#http_retry_enabled:true"})
	Call<ResponseBody> createDeviceAgent(@HeaderMap Map<String, String> headers,
								@Url String url,
								@Query("output") String outputFormat,
								@Query("useStandardPort") boolean isStandardPort,
								@Body DeviceAgentRequest deviceAgentRequest);

	@PUT
	@Headers({ "Accept: application/json", "Cache-Control:no-cache", "nrp#http_retry_enabled:true"})
	Call<ResponseBody> updateDeviceAgent(@HeaderMap Map<String, String> headers,
								@Url String url,
								@Query("output") String outputFormat,
								@Body DeviceAgentRequest deviceAgentRequest);

	/**
	 * Unlike the other calls, this one sends no Accept header. hashKey and action travel only as
	 * query parameters on the given url.
	 */
	@GET
	@Headers({ "Cache-Control:no-cache", "nrp#http_retry_enabled:true"})
	Call<ResponseBody> performAction(@HeaderMap Map<String, String> headers,
								@Url String url,
								@Query("x-vox-key") String hashKey,
								@Query("action") String action);
}
