package com.minonia.composables.menu;

import androidx.compose.ui.graphics.w;
import androidx.compose.ui.text.x;

import unnamed.OpcodeAdapterOne;
import unnamed.OpcodeAdapterThree;

/**
 * Immutable Compose menu style; the colours are packed Color values held as long.
 */
public final class MenuViewStyle {
    private final long backgroundColor;
    private final long foregroundColor;
    private final x textStyle;

    public MenuViewStyle(x textStyle, long foregroundColor, long backgroundColor) {
        super();
        this.textStyle = textStyle;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    public final long getBackgroundColor() {
        return this.backgroundColor;
    }

    public final long getForegroundColor() {
        return this.foregroundColor;
    }

    public final x getTextStyle() {
        return this.textStyle;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof MenuViewStyle)) {
            return false;
        }
        if(!this.textStyle.equals(((MenuViewStyle)other).textStyle)) {
            return false;
        }
        // Colours are compared through w.l, the packed-colour equality, rather than with ==.
        if(!w.l(this.foregroundColor, ((MenuViewStyle)other).foregroundColor)) {
            return false;
        }
        return w.l(this.backgroundColor, ((MenuViewStyle)other).backgroundColor);
    }

    @Override
    public final int hashCode() {
        // 2 is the fixed textMaxLines value
        int hash = OpcodeAdapterOne.mixInt(2, this.textStyle.hashCode() * 31, 31);
        // colorField is read but not used.
        int colorField = w.j;
        return Long.hashCode(this.backgroundColor) + OpcodeAdapterThree.mixLong(this.foregroundColor, hash, 31);
    }

    @Override
    public final String toString() {
        String s = w.r(this.foregroundColor);
        String s1 = w.r(this.backgroundColor);
        // toString always reports textMaxLines=2, as no such field is stored.
        return android.support.v4.media.a.u(new StringBuilder("MenuViewStyle(textStyle=").append(this.textStyle).append(", textMaxLines=2, foregroundColor=").append(s).append(", backgroundColor="), s1, ")");
    }
}
