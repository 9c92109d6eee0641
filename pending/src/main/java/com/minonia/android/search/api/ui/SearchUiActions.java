package com.minonia.android.search.api.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.minonia.android.search.api.provider.SearchFile;
import com.minonia.android.search.ui.activities.SearchActivity;
import com.minonia.android.search.ui.models.AddFavouritesCallback;
import com.minonia.android.search.ui.models.DeleteItemsCallback;
import com.minonia.android.search.ui.models.DeletePlaylistsCallback;
import com.minonia.android.search.ui.models.SearchModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * UI extension for search activities.
 */
public interface SearchUiActions {

  boolean isResultsVisible();

  boolean isEmptyState();

  boolean isLoading();

  /**
   * requestCode tells which earlier request this result answers.
   */
  void handleResult(SearchActivity activity, int requestCode, Intent data);

  void openFile(FragmentActivity activity, SearchFile searchFile);

  /**
   * position is the index of searchFile in the list being shown.
   */
  void openFileAt(FragmentActivity activity, SearchFile searchFile, int position);

  void openModel(FragmentActivity activity, ArrayList files,
                 SearchModel.SearchModelListener listener);

  void openSearch(FragmentActivity activity, String query, boolean showMoreResults);

  void viewFiles(FragmentActivity activity, List<? extends SearchFile> searchFiles);

  void playFiles(FragmentActivity activity, List<? extends SearchFile> searchFiles, String s);

  void printFiles(FragmentActivity activity, List<? extends SearchFile> searchFiles);

  void addToAlbum(FragmentActivity activity, ArrayList files);

  void removeFromAlbum(FragmentActivity activity, ArrayList files);

  void deleteFiles(FragmentActivity activity, ArrayList files);

  boolean isDeleteEnabled();

  void shareFiles(FragmentActivity activity, ArrayList<SearchFile> files);

  boolean isShareEnabled();

  boolean isEditEnabled();

  void downloadFiles(FragmentActivity activity, ArrayList<SearchFile> files);

  void moveFiles(FragmentActivity activity, ArrayList files);

  void tagFiles(FragmentActivity activity, ArrayList files);

  void favoriteFiles(FragmentActivity activity, ArrayList files);

  /**
   * Sets one checked state on all the given items at once.
   */
  void setChecked(ArrayList<SearchFile> items, boolean checked);

  void onActivityResult(SearchActivity activity, int requestCode, int resultCode, Intent intent);

  void handleSelection(SearchActivity activity, ArrayList<SearchFile> items, Intent intent);

  boolean isOffline();

  /**
   * Results are delivered through onResultsSorted rather than returned.
   */
  void sortFiles(ArrayList items, Function1 onResultsSorted);

  /**
   * Each of sort, filter and favourites applies its result and reports back through the given
   * callback.
   */
  void applySort(FragmentActivity activity, ArrayList sortedResult,
                 DeleteItemsCallback callback);

  void filterResults(FragmentActivity activity, ArrayList fileList, boolean shouldFilterResults,
                     DeletePlaylistsCallback callback);

  void applyFilter(FragmentActivity activity, ArrayList fileResults,
                   AddFavouritesCallback onFilterResultsApplied);

  boolean isSelectionMode();

  boolean isPersonSearch();

  void showSuggestions(String query, List<SearchFile> suggestions);
}
