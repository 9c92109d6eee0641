package com.minonia.android.search.api.provider;

import java.util.List;

/**
 * A person recognised across the user's files, with the face that stands for the person and the
 * faces found for the person.
 */
public interface SearchPerson extends SearchBaseItem {
    String getName();

    List<SearchFace> getFaces();

    SearchFace getFace();

    int getOccurenceCount();

    String getCreatedDate();

    String getMimeType();
}
