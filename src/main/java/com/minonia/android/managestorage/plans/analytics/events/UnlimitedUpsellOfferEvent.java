/*
 * Defines the plan analytics event for the unlimited upsell offer's accept status, named by a
 * fixed string resource. The wrapped LinkedHashMap becomes a single "Status" parameter holding the
 * map's toString text. AcceptStatusEvent is the concrete form, with equals, hashCode and toString
 * based on that map.
 */
package com.minonia.android.managestorage.plans.analytics.events;

import com.att.personalcloud.R;
import com.minonia.android.managestorage.plans.analytics.base.PlanAnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class UnlimitedUpsellOfferEvent implements PlanAnalyticsEvent {

    private final LinkedHashMap acceptStatus;

    /**
     * The map must not be null, because getParams, equals and hashCode all dereference it.
     */
    public UnlimitedUpsellOfferEvent(LinkedHashMap acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    @Override
    public final Map<String, String> getParams() {
        // For example, a map {a=1} yields {Status={a=1}}.
        return MapsKt.mapOf(new Pair<>("Status", acceptStatus.toString()));
    }

    @Override
    public final int getNameResId() {
        return R.string.event_unlimited_upsell_offer_accept_status;
    }

    public static final class AcceptStatusEvent extends UnlimitedUpsellOfferEvent {

        private final LinkedHashMap acceptStatus;

        /**
         * Keeps its own reference to the same map because the parent's field is private.
         */
        public AcceptStatusEvent(LinkedHashMap acceptStatus) {
            super(acceptStatus);

            this.acceptStatus = acceptStatus;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof AcceptStatusEvent)) return false;

            AcceptStatusEvent that = (AcceptStatusEvent) other;
            // Compares map contents, not identity, so events with equal maps are equal and hash
            // alike.
            if (!acceptStatus.equals(that.acceptStatus)) return false;

            return true;
        }

        @Override
        public final int hashCode() {
            return acceptStatus.hashCode();
        }

        @Override
        public final String toString() {
            return "sendUnlimitedUpsellAcceptStatusEvent(acceptStatus=" + acceptStatus + ")";
        }
    }
}
