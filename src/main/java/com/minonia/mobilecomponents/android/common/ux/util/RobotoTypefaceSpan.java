/*
 * Supplies Roboto typefaces from the app's "fonts/" assets and, as a text span, applies a loaded
 * one to the text it covers. Every getter checks the marker and then goes through loadTypeface,
 * which reads a static LRU cache shared by all spans and reads the asset only on a miss. The
 * loaded typeface is kept in an instance field that the draw and measure hooks read later. A
 * getter therefore has to run on this span before it styles text, or the field is still null when
 * the hooks run.
 */
package com.minonia.mobilecomponents.android.common.ux.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.minonia.mobilecomponents.android.common.ux.contracts.FontProvider;

public final class RobotoTypefaceSpan extends MetricAffectingSpan implements FontProvider {
    /**
     * Static, so every span shares one cache; the keys are font file names.
     */
    private static LruCache<String, Typeface> typefaceCache;
    private Context context;
    /**
     * Holds the result of the latest loadTypeface call on this span; updateDrawState and
     * updateMeasureState read it, so it changes whenever any getter runs.
     */
    protected Typeface typeface;
    private UxMarker marker;

    public RobotoTypefaceSpan(Context context, UxMarker marker) {
        this.context = context;
        this.marker = marker;
    }

    /**
     * The app lifetime bound FontCache.
     */
    static {
        // LruCache counts entries by default, so at most 14 typefaces are kept, and adding a 15th
        // drops the least recently used one.
        typefaceCache = new LruCache<>(14);
    }


    /**
     * The default font: Roboto-Bold.
     */
    @Override
    @NonNull
    public Typeface getTypeface() {

        // Throws NullPointerException when the span was built without a marker, before any font is
        // loaded.
        marker.getClass ();
        return this.loadTypeface("RobotoBold.ttf");
    }

    public Typeface getMediumTypeface() {

        marker.getClass ();
        return this.loadTypeface("Roboto-Medium.ttf");

    }

    public Typeface getRegularTypeface() {

        marker.getClass ();
        return this.loadTypeface("RobotoRegular.ttf");
    }

    public Typeface getBoldTypefaceAlt() {

        marker.getClass ();
        // Uses the same cache key as getTypeface, so once the font is cached both return the same
        // Typeface object.
        return this.loadTypeface("RobotoBold.ttf");
    }

    public Typeface getMediumTypefaceAlt() {

        marker.getClass ();
        return this.loadTypeface("Roboto-Medium.ttf");

    }


    /**
     * Load a given type face from an asset, after checking a local app lifetime bounded cache.
     *
     * @param s_Font The font to load.
     * @return The font requested.
     */
    public final Typeface loadTypeface(String s_Font) {

        // On a hit the asset is not read again, and the hit still replaces the field.
        typeface = typefaceCache.get(s_Font);

        if (typeface == null) {
            // The asset path is the file name under "fonts/"; for example, "RobotoRegular.ttf"
            // becomes "fonts/RobotoRegular.ttf".
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + s_Font);
            typefaceCache.put(s_Font, typeface);
        }

        return typeface;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        tp.setTypeface(typeface);
        // The OR adds subpixel positioning and keeps the paint's other flags.
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public final void updateMeasureState(TextPaint s) {
        // Measuring uses the same typeface and flags as drawing, so laid-out widths match the
        // drawn text.
        s.setTypeface(typeface);
        s.setFlags(s.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

}
