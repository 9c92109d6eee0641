/*
 * Reads, creates and updates repositories of the signed-in user through DvApi, sending the
 * configured DV content type. Each method builds the user's repository URL with BaseRequestBuilder
 * and runs the Retrofit call synchronously. It returns the response body, or null when the status
 * is not successful or the call fails. I/O errors are logged through listRepositories rather than
 * thrown. The auth session, builder, configuration and DvApi provider come from BaseDvRepository.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.BaseRequestBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.RepositoryStore;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public final class RepositoryDataSource extends BaseDvRepository implements RepositoryStore {

    public RepositoryDataSource(Logger2 logger, AtpAuthSession authManager, BaseRequestBuilder requestBuilder,
                                SncConfigManager configuration, DvApiModule_ProvideDvApi$dvapi_releaseFactory dvServiceProvider,
                                Map<String, String> repositoryTreeHash) {
        super(logger, authManager, requestBuilder, configuration, dvServiceProvider, repositoryTreeHash);
    }

    @Override
    public final Repository findRepository(String repositoryName) {

        // Looks up one repository by appending a slash and its name to the user's repository URL;
        // a base U and name docs gives U/docs.
        Repository repository = null;

        AtpAuthSession authSession = authManager;
        authSession.isLoggedIn();
        String user = authSession.getUserUid();
        Call<Repository> repositoryCall;

        BaseRequestBuilder requestBuilder1 = requestBuilder;
        SncConfigManager configuration1 = configuration;

        String urlNew = requestBuilder1.buildUrl(configuration1,user);
        urlNew = urlNew.concat("/".concat(repositoryName));

        HashMap<String, String> headers = requestBuilder1.getHeaders();
        // The cast requires the injected SncConfigManager to be an AppConfig, or this line throws
        // ClassCastException.
        headers.put("Content-Type", ((com.bridato.syncdrive.android.model.configuration.AppConfig) configuration1).getDvContentType());
        try {
            repositoryCall = dvApiProvider.get().getRepository(urlNew, headers);
            Response<Repository> response = repositoryCall.execute();
            // A non-successful status leaves repository null, the same result as an I/O failure,
            // so callers cannot tell the two apart.
            if ((response != null) && (response.isSuccessful())) {
                repository = response.body();
            }
        } catch (IOException ex) {
            // The exception is logged and swallowed; the method then returns null.
            listRepositories.logException("c", "ERROR in create()", ex);
        }

        return repository;
    }

    @Override
    public final Repository copyRepository(Repository repositoryRequest) {

        Repository response = null;

        AtpAuthSession authSession = authManager;
        authSession.isLoggedIn();
        String userIdentifier = authSession.getUserUid();
        Call<Repository> repCall;
        BaseRequestBuilder requestBuilder1 = requestBuilder;
        SncConfigManager configuration1 = configuration;
        // Creation posts the request object to the user's repository URL itself, without a name
        // segment, and returns the repository in the response body.
        String url = requestBuilder1.buildUrl(configuration1, userIdentifier);

        HashMap<String, String> headers = requestBuilder1.getHeaders();
        headers.put("Content-Type", ((com.bridato.syncdrive.android.model.configuration.AppConfig) configuration1).getDvContentType());

        try {
            repCall = dvApiProvider.get().createRepository(url, headers, repositoryRequest);
            Response<Repository> rep = repCall.execute();
            if ((rep != null) && (rep.isSuccessful())) {
                response = rep.body();
            }
        } catch (IOException ex) {
            listRepositories.logException("c", "ERROR in create()", ex);
        }
        return response;
    }

    /**
     * Sends the repository's changed configuration to its own URL (the user's repository URL and
     * its name); a failure returns null instead of throwing.
     */
    @Override
    public final Repository updateRepository(Repository repositoryRequest) {
        Repository response = null;
        authManager.isLoggedIn();
        String userIdentifier = authManager.getUserUid();
        // The name is read from the request object and selects which repository is updated, so it
        // must be set before calling.
        String url = requestBuilder.buildUrl(configuration, userIdentifier).concat("/".concat(repositoryRequest.getName()));
        HashMap<String, String> headers = requestBuilder.getHeaders();
        headers.put("Content-Type", ((com.bridato.syncdrive.android.model.configuration.AppConfig) configuration).getDvContentType());
        try {
            Response<Repository> rep = dvApiProvider.get().updateRepository(url, headers, repositoryRequest).execute();
            // As in the other methods, a failed status or an I/O error both yield null.
            if ((rep != null) && (rep.isSuccessful())) {
                response = rep.body();
            }
        } catch (IOException ex) {
            listRepositories.logException("c", "ERROR in update()", ex);
        }
        return response;
    }
}
