package lib.ui.text.fonts.res;

import com.att.personalcloud.R;

/**
 * The styleable of the app's font text view: its one attribute, the typeface style index.
 */
public final class FontStyleable {

    public static final int[] fontTextViewAttrs = {R.attr.drv_typeface};

    /** Index of the typeface attribute in {@link #fontTextViewAttrs}. */
    public static final int fontTextViewTypefaceIndex = 0;

    private FontStyleable() {
    }
}
