/*
 * Relays the result of a category search from EnhancedSearchImpl.searchWithCategories to an
 * optional listener, logging through that search's logger. Transport failures pass the throwable
 * straight through, and other outcomes go to the branch below.
 */
package com.minonia.android.search.enhanced

import com.minonia.android.search.api.enhanced.SearchCategory
import com.minonia.android.search.enhanced.api.model.EnhancedSearchCategory
import com.minonia.android.search.ui.models.EnhancedSearchCategoriesModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Callback for responses for search from multiple categories using [EnhancedSearchApi.search] call. */
class EnhancedSearchCategoryCallback internal constructor(
    private val searchImpl: EnhancedSearchImpl,
    private val listener: EnhancedSearchCategoriesModel.CategoriesListener?
) : Callback<Array<EnhancedSearchCategory>> {
    override fun onFailure(call: Call<Array<EnhancedSearchCategory>>, t: Throwable) {
        searchImpl.log.error(__CLASSNAME__, "onFailure($call, $t)", t)
        listener?.onError(t)
    }

    override fun onResponse(
        call: Call<Array<EnhancedSearchCategory>>,
        response: Response<Array<EnhancedSearchCategory>>
    ) {
        searchImpl.log.debug(__CLASSNAME__, "onResponse($call, $response)")
        searchImpl.log.debug(__CLASSNAME__, "onResponse(), ${response.code()}: ${response.message()}")
        val body = response.body()
        // A success code with a null body counts as an error, as do non-success codes, and both
        // are turned into an exception by createException.
        if (response.isSuccessful && body != null) {
            // The array is rebuilt because Kotlin arrays are invariant, so the received array
            // cannot be passed as Array<SearchCategory> directly.
            listener?.onResponse(body.map { it as SearchCategory }.toTypedArray())
        } else {
            listener?.onError(searchImpl.createException(response))
        }
    }
}
