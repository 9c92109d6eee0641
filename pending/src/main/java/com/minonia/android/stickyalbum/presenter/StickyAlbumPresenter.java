/*
 * Declares the presenter contract for a sticky album: launching it from an activity through an
 * intent factory, packing an album type into a Bundle, building a clickable title from a name, and
 * showing or hiding it.
 */
package com.minonia.android.stickyalbum.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumType;
import com.minonia.mockable.android.content.IntentFactory;

import kotlin.jvm.functions.Function0;

public interface StickyAlbumPresenter {
    void launchAlbum(Activity activity, IntentFactory intentFactory);

    Bundle toBundle(StickyAlbumType type);

    androidx.compose.ui.text.AnnotatedString buildTitle(String name, long maxLength, Function0 onClick);

    void show();

    void hide();
}
