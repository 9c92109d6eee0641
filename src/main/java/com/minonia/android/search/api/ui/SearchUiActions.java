/*
 * Actions and state queries that a search screen hands off: visibility, loading and read-only
 * state, opening, playing, sharing, deleting, tagging and downloading files, selection, sorting
 * and filtering. Most actions take the hosting FragmentActivity and the affected SearchFile list.
 * Results that complete later come back through ResultCallback of Integer or a Kotlin function,
 * not as return values.
 */
package com.minonia.android.search.api.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.minonia.android.search.api.provider.SearchFile;
import com.minonia.android.search.ui.activities.SearchActivity;
import com.minonia.android.ui.interfaces.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * UI extension for search activities.
 */
public interface SearchUiActions {

  /**
   * The four state queries that follow take no arguments, so implementations answer from their own
   * state.
   */
  boolean isResultsVisible();

  boolean isEmptyState();

  boolean isLoading();

  boolean isReadOnly();

  /**
   * Takes the request code and data but no result code, unlike onActivityResult below, which also
   * receives resultCode.
   */
  void handleResult(SearchActivity activity, int requestCode, Intent data);

  void openFile(FragmentActivity activity, SearchFile searchFile);

  /**
   * Like openFile, with the position of the chosen item in the result list.
   */
  void openFileAt(FragmentActivity activity, SearchFile searchFile, int position);

  /**
   * The outcome arrives as an Integer through the listener, possibly after this method returns.
   */
  void addToPrintAlbum(FragmentActivity activity, ArrayList<SearchFile> files,
                 ResultCallback<Integer> listener);

  void openSearch(FragmentActivity activity, String query, boolean showMoreResults);

  void viewFiles(FragmentActivity activity, List<? extends SearchFile> searchFiles);

  /**
   * The extra string argument is passed to the implementation unchanged.
   */
  void playFiles(FragmentActivity activity, List<? extends SearchFile> searchFiles, String s);

  void playMusic(FragmentActivity activity, List<? extends SearchFile> searchFiles);

  void sharePlayList(FragmentActivity activity, ArrayList<SearchFile> files);

  void playPlaylist(FragmentActivity activity, ArrayList<SearchFile> files);

  void playSlideShow(FragmentActivity activity, ArrayList<SearchFile> files);

  void playSlideShowPlaylist(FragmentActivity activity, ArrayList<SearchFile> files);

  void printShopAlbum(FragmentActivity activity, ArrayList<SearchFile> files);

  /**
   * Many of these bulk actions take an ArrayList, not a List, so callers must pass that concrete
   * type.
   */
  void deleteFiles(FragmentActivity activity, ArrayList<SearchFile> files);

  /**
   * The is...Enabled checks let the screen show or hide the matching action before calling it.
   */
  boolean isDeleteEnabled();

  void shareFiles(FragmentActivity activity, ArrayList<SearchFile> files);

  boolean isShareEnabled();

  boolean isEditEnabled();

  void downloadFiles(FragmentActivity activity, ArrayList<SearchFile> files);

  void makePrivate(FragmentActivity activity, ArrayList<SearchFile> files);

  void tagFiles(FragmentActivity activity, ArrayList<SearchFile> files);

  void favoriteFiles(FragmentActivity activity, ArrayList<SearchFile> files);

  void setChecked(ArrayList<SearchFile> items, boolean checked);

  void onActivityResult(SearchActivity activity, int requestCode, int resultCode, Intent intent);

  void handleSelection(SearchActivity activity, ArrayList<SearchFile> items, Intent intent);

  boolean isOffline();

  /**
   * Takes a list of strings, not SearchFile objects. The Boolean goes to onResultsSorted, and Java
   * callers implementing it must return Unit.INSTANCE.
   */
  void sortFiles(ArrayList<String> items, Function1<? super Boolean, Unit> onResultsSorted);

  void applySort(FragmentActivity activity, ArrayList<SearchFile> sortedResult,
                 ResultCallback<Integer> callback);

  /**
   * shouldFilterResults is passed to the implementation, and the Integer result arrives through
   * the callback.
   */
  void filterResults(FragmentActivity activity, ArrayList<SearchFile> fileList, boolean shouldFilterResults,
                     ResultCallback<Integer> callback);

  void applyFilter(FragmentActivity activity, ArrayList<SearchFile> fileResults,
                   ResultCallback<Integer> onFilterResultsApplied);

  boolean isSelectionMode();

  boolean isPersonSearch();

  /**
   * Passes the query together with the suggestion files to display for it.
   */
  void showSuggestions(String query, List<SearchFile> suggestions);
}
