/*
 * A View that draws nothing and stands in as a PromoCardView. Its (Context, AttributeSet)
 * constructor lets layouts inflate it from XML.
 */
package com.minonia.promo.card.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class EmptyAdContainer extends View implements PromoCardView {
    public EmptyAdContainer(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
