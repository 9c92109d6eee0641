package com.minonia.android.search.ui.models;

public interface SearchModel2 {
}
