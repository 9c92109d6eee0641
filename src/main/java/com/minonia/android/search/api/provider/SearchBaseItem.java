package com.minonia.android.search.api.provider;

import android.os.Parcelable;

/**
 * An item of a search result (a file, a person ...), identified by its id.
 */
public interface SearchBaseItem extends Parcelable {

    String getId();
}
