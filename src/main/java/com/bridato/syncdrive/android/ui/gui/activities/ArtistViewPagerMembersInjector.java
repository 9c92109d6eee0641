/*
 * Three static setters each store one dependency in an ArtistViewPager field by direct assignment,
 * so those fields cannot be private. None checks for null, and calling one twice keeps only the
 * last value; the TypefaceLoader goes into mFontUtil.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.SearchManager;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

public final class ArtistViewPagerMembersInjector
{

    public static void injectMFontUtil(ArtistViewPager artistviewpager, TypefaceLoader typefaceloader)
    {
        artistviewpager.mFontUtil = typefaceloader;
    }

    public static void injectMPreferencesEndPoint(ArtistViewPager artistviewpager, PreferencesApi preferencesapi)
    {
        artistviewpager.mPreferencesEndPoint = preferencesapi;
    }

    public static void injectMSearchManager(ArtistViewPager artistviewpager, SearchManager searchmanager)
    {
        artistviewpager.mSearchManager = searchmanager;
    }
}
