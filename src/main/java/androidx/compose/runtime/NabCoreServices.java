package androidx.compose.runtime;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.api.NabApiException;
import com.minonia.nab.vox.retrofit.VoxApi;
import com.minonia.nab.vox.retrofit.model.DeploymentResponse;
import com.minonia.nab.vox.retrofit.model.UriResponse;
import com.minonia.nab.vox.retrofit.model.deviceagent.DeviceAgent;
import com.minonia.nab.vox.retrofit.model.deviceagent.DeviceAgentList;
import com.minonia.nab.vox.retrofit.model.deviceagent.DeviceAgentRequest;
import com.minonia.nab.vox.retrofit.model.servicesuser.ServicesUser;
import com.minonia.nab.vox.service.AuthenticationService;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The NAB REST service that NabRestApiManager shares between its URL and device agent managers:
 * each call runs a VoxApi request with the authentication service's headers and turns a failed
 * response into a NabApiException.
 */
public final class NabCoreServices {

    private static final String LOG_TAG = "NabCoreServices";

    private static final String OUTPUT_FORMAT = "json";

    /** The action the device management service answers with the user's msisdn. */
    private static final String ACTION_MSISDN = "msisdn";

    private final Logger2 logger;

    private final AuthenticationService authService;

    private final VoxApi voxApi;

    public NabCoreServices(Logger2 logger, AuthenticationService authService, VoxApi voxApi) {
        this.logger = logger;
        this.authService = authService;
        this.voxApi = voxApi;
    }

    /** The deployment's service URLs. */
    public DeploymentResponse getDeployment() throws NabApiException {
        return execute(voxApi.getDeployment(headers())).body();
    }

    /** The root user directory. */
    public UriResponse getUri() throws NabApiException {
        return execute(voxApi.getUri(headers())).body();
    }

    /** The user's service URIs, read from the root user directory's uri. */
    public ServicesUser getServicesUser(String uri) throws NabApiException {
        return execute(voxApi.getServicesUser(headers(), uri, OUTPUT_FORMAT)).body();
    }

    /** The device agents registered at the device agent URL. */
    public DeviceAgentList getDeviceAgents(String url) throws NabApiException {
        DeviceAgentList list = new DeviceAgentList();
        list.setDeviceAgents(execute(voxApi.getDeviceAgents(headers(), url, OUTPUT_FORMAT)).body());
        return list;
    }

    /** The device agent at its own URL. */
    public DeviceAgent getDeviceAgent(String url) throws NabApiException {
        return execute(voxApi.getDeviceAgent(headers(), url, OUTPUT_FORMAT)).body();
    }

    /** The msisdn the device management service gives for this device's x-vox-key. */
    public String getMsisdn(String url, String xVoxKey) throws NabApiException {
        return bodyText(execute(voxApi.performAction(headers(), url, xVoxKey, ACTION_MSISDN)));
    }

    /** Creates the device agent and gives the URL of the new agent. */
    public String createDeviceAgent(String url, DeviceAgentRequest request) throws NabApiException {
        Response<ResponseBody> response = execute(voxApi.createDeviceAgent(headers(), url, OUTPUT_FORMAT, true, request));
        String location = response.headers().get("Location");
        return location != null ? location : bodyText(response);
    }

    /** Updates the device agent at its URL. */
    public void updateDeviceAgent(String url, DeviceAgentRequest request) throws NabApiException {
        execute(voxApi.updateDeviceAgent(headers(), url, OUTPUT_FORMAT, request));
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> headers() {
        return authService.getAuthHeaders();
    }

    private <T> Response<T> execute(Call<T> call) throws NabApiException {
        Response<T> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw new NabApiException(logger, NabApiException.CONNECTION_OR_SERVER_ERROR, e);
        }
        if (!response.isSuccessful()) {
            logger.d(LOG_TAG, "j2 - request failed, code = " + response.code());
            switch (response.code()) {
                case 401:
                case 403:
                    throw new NabApiException(logger, NabApiException.AUTHENTICATION_ERROR);
                case 404:
                    throw new NabApiException(logger, NabApiException.NOT_FOUND);
                case 409:
                    throw new NabApiException(logger, NabApiException.ALREADY_EXIST);
                default:
                    throw new NabApiException(logger, NabApiException.SERVER_ERROR);
            }
        }
        return response;
    }

    private String bodyText(Response<ResponseBody> response) throws NabApiException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } catch (IOException e) {
            throw new NabApiException(logger, NabApiException.INVALID_RESPONSE, e);
        } finally {
            body.close();
        }
    }
}
