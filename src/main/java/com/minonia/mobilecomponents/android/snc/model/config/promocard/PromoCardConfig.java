/*
 * Gson model for the promoCard JSON list. The getter turns a missing list into the immutable
 * Collections.emptyList, so callers can iterate without null checks but cannot add to the result.
 */
package com.minonia.mobilecomponents.android.snc.model.config.promocard;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class PromoCardConfig {

    @SerializedName("promoCard")
    private List<PromoCard> promoCard = null;

    public List<PromoCard> getPromoCard() {
        return (promoCard != null) ? promoCard : Collections.emptyList();
    }

    public void setPromoCard(List<PromoCard> promoCard) {
        this.promoCard = promoCard;
    }

    @Override
    public String toString() {
        return "PromoCardConfig{"
                + "promoCard=" + promoCard
                + '}';
    }
}
