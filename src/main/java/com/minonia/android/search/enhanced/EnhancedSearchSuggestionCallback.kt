/*
 * Relays the result of a suggestions request from EnhancedSearchImpl.search to an optional
 * listener, logging through that search's logger. Transport failures pass the throwable straight
 * through.
 */
package com.minonia.android.search.enhanced

import com.minonia.android.search.api.enhanced.EnhancedSearchType
import com.minonia.android.search.enhanced.api.model.EnhancedSearchSuggestion
import com.minonia.android.search.ui.models.SuggestionModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Callback for responses for getting suggestions from [EnhancedSearchApi.getSuggestions] call. */
class EnhancedSearchSuggestionCallback internal constructor(
    private val searchImpl: EnhancedSearchImpl,
    private val listener: SuggestionModel.EnhancedSearchResultListener?
) : Callback<Array<EnhancedSearchSuggestion>> {
    override fun onFailure(call: Call<Array<EnhancedSearchSuggestion>>, t: Throwable) {
        searchImpl.log.error(__CLASSNAME__, "onFailure($call, $t)", t)
        listener?.onError(t)
    }

    override fun onResponse(
            call: Call<Array<EnhancedSearchSuggestion>>,
            response: Response<Array<EnhancedSearchSuggestion>>
    ) {
        searchImpl.log.debug(__CLASSNAME__, "onResponse($call, $response)")
        searchImpl.log.debug(__CLASSNAME__, "onResponse(), ${response.code()}: ${response.message()}")
        val body = response.body()
        // A null body on a success code is treated like a non-success code, and both are turned
        // into an exception by createException.
        if (response.isSuccessful && body != null) {
            // Copied into a new array because Kotlin arrays are invariant, with each element cast
            // to EnhancedSearchType.
            listener?.onResponse(body.map { it as EnhancedSearchType }.toTypedArray())
        } else {
            listener?.onError(searchImpl.createException(response))
        }
    }
}
