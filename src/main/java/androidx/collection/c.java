package androidx.collection;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.compose.ui.graphics.ColorKt;

import dagger.android.AndroidInjection;

/**
 * App code that the minifier merged under this package name: the empty object that the Dagger
 * injectors and the action sheet view model take as an argument (made with or without a kind),
 * and small static helpers: a Compose colour from an ARGB int, content resolver query, update
 * and insert, and dagger-android injection of an activity.
 */
public class c {

    /** Distinguishes the instances made with a kind; callers only pass it through. */
    private final int kind;

    public c() {
        this(0);
    }

    public c(int kind) {
        this.kind = kind;
    }

    /** The Compose colour (its packed value) of an ARGB colour int. */
    public static long e(int argb) {
        return ColorKt.Color(argb);
    }

    /** Queries {@code uri} through {@code resolver}. */
    public static Cursor K(ContentResolver resolver, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /** Updates the row at {@code uri} with {@code values}; returns the number of rows changed. */
    public static int T(ContentResolver resolver, Uri uri, ContentValues values) {
        return resolver.update(uri, values, null, null);
    }

    /** Inserts {@code values} at {@code uri}; returns the new row's uri. */
    public static Uri F(ContentResolver resolver, Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }

    /** Injects the activity's members through dagger-android. */
    public static void q(Activity activity) {
        AndroidInjection.inject(activity);
    }
}
