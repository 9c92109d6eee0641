/*
 * Lists and creates remote repositories for the signed-in user through DvApi calls built from the
 * configuration and the user id. Each request first authenticates the session. It then builds the
 * URL and headers with the request builder and runs the Retrofit call synchronously on the calling
 * thread. reload lists the repositories and, when none matches the configured name ignoring case,
 * creates one through getRepository2. getRepository2 keeps a map of repository attributes across
 * calls: a query that carries attributes replaces the map, and later queries for the configured
 * name reuse it. Call failures are logged and give a null result instead of an exception.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repositories;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;
import com.minonia.mobilecomponents.android.dvapi.repo.Attribute;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.BaseRequestBuilder;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.util.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BaseDvRepository implements RepositoryProvider {

    /**
     * Despite its name this is the logger, and every error in the class is written through it
     * under the tag "i".
     */
    protected final Logger2 listRepositories;
    protected final AtpAuthSession authManager;
    protected final BaseRequestBuilder requestBuilder;
    protected final SncConfigManager configuration;
    protected final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider;
    /**
     * Starts as the map given to the constructor; getRepository2 replaces it with a new map,
     * without merging, whenever a query brings attributes and the reuse branch does not apply.
     */
    private Map<String, String> repositoryAttributes;

    public BaseDvRepository(Logger2 logger,
            AtpAuthSession authManager,
            BaseRequestBuilder requestBuilder,
            SncConfigManager configuration,
            DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider,
            Map<String,String> initialMap) {
        this.listRepositories = logger;
        this.authManager = authManager;
        this.configuration = configuration;
        this.requestBuilder = requestBuilder;
        this.dvApiProvider = dvApiProvider;
        this.repositoryAttributes = initialMap;
    }

    @Override
    public final Repositories getRepositories() {
        // Authenticates before reading the user id, because the request URL is built from that id.
        authManager.authenticate(false, false);
        String userUid = authManager.getUserUid();
        String url = requestBuilder.buildUrl(configuration, userUid);
        HashMap<String, String> headers = requestBuilder.getHeaders();
        Call<Repositories> call = ((DvApi) dvApiProvider.get()).listRepositories(url, headers);
        Repositories repositoriesList = null;
        try {
            // execute() blocks until the response arrives, and Retrofit gives a null body for a
            // non-2xx response. Callers therefore get null both on an error status and on any
            // caught exception.
            repositoriesList = call.execute().body();
        } catch (Exception e) {
            listRepositories.error("i", "ERROR in list()", e);
        }
        return repositoriesList;
    }

    @Override
    public final void reload() {
        Repositories repos = getRepositories();
        boolean exists = false;
        // A null result or a null list counts as not found, so a failed listing leads straight to
        // a create attempt.
        if (repos != null && repos.getRepositoryList() != null) {
            String name = configuration.getRepositoryName();
            for (Repository r : repos.getRepositoryList()) {
                // The comparison ignores case, so a repository named "Photos" matches a configured
                // "photos".
                if (r.getName().equalsIgnoreCase(name)) {
                    exists = true;
                    break;
                }
            }
        }
        if(!exists) {
            ItemRepositoryQuery query = new ItemRepositoryQuery();
            query.setName(configuration.getRepositoryName());
            // The query names the configured repository, so when stored attributes exist
            // getRepository2 takes its first branch and creates the repository with them. The
            // returned repository is not kept.
            getRepository2(query);
        }
    }

    @Override
    public final Repository getRepository2(ItemRepositoryQuery query) {

        // The branches are tested in order. Stored attributes win for the configured name even
        // when the query also carries attributes; those query attributes are then ignored, and the
        // stored map stays as it was.
        if (!repositoryAttributes.isEmpty() &&
                query.getName() != null &&
                query.getName().equalsIgnoreCase(configuration.getRepositoryName())) {
            // Query names the configured repository: reuse the stored attributes
            return createRepositoryWithAttributes(query, repositoryAttributes);
        }
        else if (query.getAttributes() != null) {
            // Query carries attributes: store them and create the repository with them
            repositoryAttributes = new HashMap<>();
            // Attributes that share a name collapse into one entry, and the last one read wins.
            for (Attribute attr: query.getAttributes()) {
                repositoryAttributes.put(attr.getName(), attr.getContent());
            }
            return createRepositoryWithAttributes(query, repositoryAttributes);
        }
        else {
            // Default case - we creating simple named repository without any attributes
            authManager.authenticate(false, false);
            String userUid = authManager.getUserUid();
            String url = requestBuilder.buildUrl(configuration, userUid);
            HashMap<String, String> headers = requestBuilder.getHeaders();
            // This path sends the name and type as form fields, while
            // createRepositoryWithAttributes sends a Repository object as the body.
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            Call<Repository> call = ((DvApi) dvApiProvider.get()).createRepository(url, headers, query.getName(), query.getType());
            Repository repo = null;
            try {
                final Response<Repository> execute = call.execute();
                if (execute != null) {
                    repo = execute.body();
                }
            } catch (IOException e) {
                listRepositories.error("i", "ERROR in create()", e);
            }
            return repo;
        }
    }

    /**
     * Builds a Repository request from the query name, from its type when that is non-null, and
     * from one Attribute per map entry, then posts it. A null map sends no attributes and an empty
     * map sends an empty list. The attribute order follows the map's iteration order. Returns null
     * on IOException or when the body is null.
     */
    public final Repository createRepositoryWithAttributes(final ItemRepositoryQuery query,
            final Map<String, String> repositoryAttributes) {
        authManager.authenticate(false, false);
        String userUid = authManager.getUserUid();
        String url = requestBuilder.buildUrl(configuration, userUid);
        Repository repositoryQuery = new Repository();
        repositoryQuery.setName(query.getName());
        if (query.getType() != null) {
            repositoryQuery.setType(query.getType());
        }
        if (repositoryAttributes != null) {
            ArrayList<Attribute> attributes = new ArrayList<>(repositoryAttributes.size());
            for (Map.Entry<String, String> entry : repositoryAttributes.entrySet()) {
                attributes.add(new Attribute(entry.getKey(), entry.getValue()));
            }
            repositoryQuery.setAttributes(attributes);
        }
        HashMap<String, String> headers = requestBuilder.getHeaders();
        // The configuration must be an AppConfig here; any other SncConfigManager fails with
        // ClassCastException.
        headers.put("Content-Type", ((com.bridato.syncdrive.android.model.configuration.AppConfig) configuration).getDvContentType());
        Call<Repository> call = ((DvApi) dvApiProvider.get()).createRepository(url, headers, repositoryQuery);
        Repository repo = null;
        try {
            final Response<Repository> execute = call.execute();
            if (execute != null) {
                repo = execute.body();
            }
        } catch (IOException e) {
            listRepositories.error("i", "ERROR in create()", e);
        }

        return repo;
    }

}
