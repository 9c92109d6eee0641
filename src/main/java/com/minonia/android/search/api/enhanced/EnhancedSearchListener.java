package com.minonia.android.search.api.enhanced;

import com.minonia.android.search.ui.models.EnhancedSearchCategoriesModel;
import com.minonia.android.search.ui.models.SuggestionModel;

import java.util.Date;
import java.util.List;

import kotlin.Pair;

/**
 * Contract for running an enhanced search and reporting whether one is running. Results go back
 * through listener objects, not return values, and clearResults discards them. The categories
 * variant adds a pair of dates and a start and end pair of Integers.
 */
public interface EnhancedSearchListener {

   boolean isSearching();

   void search(String context, List<? extends Number> tokens, Integer type, SuggestionModel.EnhancedSearchResultListener listener);

   void searchWithCategories(String context, List<? extends Number> tokens, Pair<Date, Date> category, Integer start, Integer end, EnhancedSearchCategoriesModel.CategoriesListener listener);

   void clearResults();
}
