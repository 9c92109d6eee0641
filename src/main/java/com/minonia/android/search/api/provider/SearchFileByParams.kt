/*
 * A file search request, either by tag or by person. Only Person also carries a default face file.
 */
package com.minonia.android.search.api.provider

sealed class SearchFileByParams private constructor(val query: SearchQuery, val param: SearchParam) {
    class Tag (query: SearchQuery, param: SearchParam) : SearchFileByParams(query, param)

    class Person (query: SearchQuery, param: SearchParam, val defaultFace: SearchFile)
        : SearchFileByParams(query, param)
}
