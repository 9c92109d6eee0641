/*
 * View contract that search presenters drive. It covers menus and titles, opening files,
 * playlists, photos and people albums, and showing dialogs, toasts and progress. It also gives
 * access to the hosting activity and search fragments, and handles navigating back or refreshing.
 */
package com.minonia.android.search.ui.views;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.minonia.android.search.api.provider.SearchFile;
import com.minonia.android.search.api.provider.SearchQuery;
import com.minonia.android.search.api.ui.SearchResourceIds;
import com.minonia.android.search.ui.dialogs.EditNameDialog;
import com.minonia.android.search.ui.dialogs.InfoDialogFragment;
import com.minonia.android.search.ui.dialogs.ProgressDialogFragment;
import com.minonia.android.search.ui.fragments.SearchFragment;
import com.minonia.android.search.ui.fragments.SearchQueryFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface SearchBaseView {

    void refreshMenu(String type);

    /**
     * Default does nothing, so implementers without a favourites item can skip it.
     */
    default void updateFavouritesMenuItem(boolean favouriteToSet) {}

    void setTitleClickAction(Function0<Unit> function);

    void showTitle(String title);

    void showFile(int index, ArrayList<SearchFile> files, String title, String type);

    void showPlayList(int index, ArrayList<SearchFile> searchDocuments, String title, String coverPath, boolean isLastPlayed);

    /**
     * Returns the shown dialog so the caller can keep a handle to it.
     */
    EditNameDialog showEditNameDialog(String mergePersonId);

    /**
     * Returns the shown fragment so the caller can keep or dismiss it.
     */
    InfoDialogFragment showEmptyNameErrorDialog();

    void showPhoto(int position, ArrayList<SearchFile> files, String imageId, String imagePath, String type);

    void showChangeCoverErrorDialog();

    void showChangeCoverSuccessToast();

    void showToast(String message);

    /**
     * Returns the fragment because the progress dialog cannot be cancelled by the user and must be
     * dismissed through it.
     */
    ProgressDialogFragment showProgressDialog();

    void showPeopleAlbum(SearchQuery peopleSearchQuery, SearchResourceIds searchIds, String title);

    SearchQueryFragment getSearchQueryFragment(Fragment fragment);

    SearchFragment getSearchFragment();

    /**
     * id picks the menu entry to turn on or off.
     */
    void enableMenu(int id, boolean enable);

    void showSearchResult(SearchQuery searchQuery);

    void selectSearchResult(SearchQuery currentSearchQuery);

    FragmentActivity activity();

    void showPreviousScreen();

    void refreshScreen();
}
