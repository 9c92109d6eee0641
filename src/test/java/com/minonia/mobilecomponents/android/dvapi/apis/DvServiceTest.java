/*
 * Tests DvService against a DvApi built from dynamic proxies, with no network. Every API method
 * returns one Call proxy, which returns a fixed Retrofit Response on execute and passes it
 * straight to the callback on enqueue. One test checks that createRepository reports false when
 * the repository the server returns has a different name from the one requested. The other checks
 * that delete and createFolder both report a Failure holding an HttpException when the server
 * answers 403.
 */
package com.minonia.mobilecomponents.android.dvapi.apis;

import static org.junit.Assert.assertEquals;

import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.junit.Test;

/** Each request reports what the server answered: a completion always runs, and an error status is a failure. */
public class DvServiceTest {

    /** A service whose every call answers with the given response, at once. */
    @SuppressWarnings("unchecked")
    private static DvService answering(Response<?> response) {
        // On enqueue, onResponse runs on the calling thread before enqueue returns, so completions
        // have already run when the service method returns and the assertions can follow at once.
        Call<Object> call = (Call<Object>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class},
                (proxy, method, args) -> {
                    if ("execute".equals(method.getName())) {
                        return response;
                    }
                    if ("enqueue".equals(method.getName())) {
                        ((Callback<Object>) args[0]).onResponse((Call<Object>) proxy, (Response<Object>) response);
                    }
                    // Any other Call method yields null, so only methods with an object return
                    // type may be called on this proxy; a null for a primitive result throws
                    // NullPointerException.
                    return null;
                });
        // Every DvApi method, whatever its arguments, returns the same Call, so the test need not
        // name the endpoint the service uses.
        DvApi api = (DvApi) Proxy.newProxyInstance(DvApi.class.getClassLoader(), new Class<?>[] {DvApi.class},
                (proxy, method, args) -> call);
        // Every configuration method returns the same String, so only methods typed to return
        // String or Object can be called without a ClassCastException.
        DvConfigurable config = (DvConfigurable) Proxy.newProxyInstance(DvConfigurable.class.getClassLoader(),
                new Class<?>[] {DvConfigurable.class}, (proxy, method, args) -> "");
        return new DvService(() -> api, config);
    }

    @Test
    public void aRepositoryCreatedUnderAnotherNameIsReportedAsNotCreated() {
        Repository created = new Repository();
        created.setName("Backup 2");
        Repository requested = new Repository();
        requested.setName("Backup");
        List<Boolean> outcomes = new ArrayList<>();

        // The answer is a success carrying a repository named "Backup 2", while the request asked
        // for "Backup".
        answering(Response.success(created)).createRepository("https://dv.example/user/u1/repository",
                Collections.emptyMap(), requested, ok -> {
                    outcomes.add(ok);
                    return Unit.INSTANCE;
                });

        // A single-element list checks both that the completion ran exactly once and that it
        // reported false.
        assertEquals(Collections.singletonList(false), outcomes);
    }

    @Test
    public void aDeleteOrFolderRefusedByTheServerIsReportedAsAFailure() {
        // Response.error gives its raw response the message "Response.error()", and this text
        // appears in the expected exception text below.
        DvService service = answering(Response.error(403, ResponseBody.create(MediaType.parse("application/xml"), "")));
        List<String> outcomes = new ArrayList<>();

        service.delete("Backup", Collections.singletonList("/Documents/a.txt"), "false", false, result -> {
            outcomes.add(result.toString());
            return Unit.INSTANCE;
        }, "FILE");
        service.createFolder("Backup", "/Documents", "Trips", result -> {
            outcomes.add(result.toString());
            return Unit.INSTANCE;
        });

        // The size is checked first, so both completions must have run once each before their
        // texts are compared.
        assertEquals(2, outcomes.size());
        for (String outcome : outcomes) {
            // A Kotlin Result prints a failure as "Failure(" followed by its exception.
            // HttpException's message joins HTTP, the status 403 and the response message.
            assertEquals("Failure(retrofit2.HttpException: HTTP 403 Response.error())", outcome);
        }
    }
}
