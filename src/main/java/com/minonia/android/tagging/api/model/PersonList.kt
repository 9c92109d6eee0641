/*
 * Gson-mapped page of persons exposed as a SearchPersonsResult. The next page maps to page, and
 * the content wraps a copy of personsEx.
 */
package com.minonia.android.tagging.api.model

import com.google.gson.annotations.SerializedName
import com.minonia.android.search.api.provider.SearchPerson
import com.minonia.android.search.api.provider.SearchPersonsResult
import com.minonia.android.search.api.provider.SearchResultContent

class PersonList : SearchPersonsResult() {

  @SerializedName("persons") var personsEx: List<Person> = emptyList()
  @SerializedName("nextPage") var page: String? = null

  override fun getNextPage(): String? = page
  override fun isEmpty() = personsEx.isEmpty()

  /**
   * The ArrayList copy turns the List<Person> into SearchPerson elements, matching the content
   * type.
   */
  override fun getContent(): SearchResultContent<SearchPerson> = SearchResultContent(ArrayList(personsEx))
}
