/*
 * Sets two AllFilesActivity fields from outside the activity, one static method per field; each is
 * a plain assignment with no null check, so a later call replaces the earlier value.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.SearchManager;

import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;

public final class AllFilesActivityMembersInjector
{

    public static void injectMFragmentQueryHelper(AllFilesActivity allFilesActivity, FragmentQueryLogicHelper fragmentQueryLogicHelper)
    {
        allFilesActivity.mFragmentQueryHelper = fragmentQueryLogicHelper;
    }

    public static void injectMSearchManager(AllFilesActivity allFilesActivity, SearchManager searchManager)
    {
        allFilesActivity.mSearchManager = searchManager;
    }
}
