package com.minonia.promo.card.api;

import android.view.ViewGroup;

/**
 * The view a promo card is shown in. PromoCardContainer sizes it and hides it; a View implementing
 * this (EmptyAdContainer) already has these methods.
 */
public interface PromoCardView {

    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams params);

    int getVisibility();

    void setVisibility(int visibility);
}
