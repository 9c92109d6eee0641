package com.minonia.android.search.api.external;

import android.os.Parcelable;

import com.minonia.android.search.api.provider.methods.SearchMethod;

/**
 * A search method and query string that can be passed between components because it is Parcelable.
 */
public interface ExternalSearchItem extends Parcelable {

  SearchMethod getSearchMethod();

  String getQuery();
}
