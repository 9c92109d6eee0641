/*
 * Declares a Retrofit service with one POST call whose URL, headers and body all come from the
 * caller, with the response parsed into a PasswordManagerModel.
 */
package com.bridato.syncdrive.android.network.interfaces.passwordManager;

import com.bridato.syncdrive.android.network.model.passwordManager.PasswordManagerModel;
import com.minonia.android.network.annotations.ApiCall;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PasswordManagerApi {

	@ApiCall
	@POST
	Call<PasswordManagerModel> eligibilityCheck(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

}
