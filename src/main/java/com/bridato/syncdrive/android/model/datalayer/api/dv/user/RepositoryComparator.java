package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import android.text.TextUtils;

import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;

import java.util.Comparator;
import java.util.List;

/**
 * Orders repositories by display name, falling back to the repository name when the display name
 * is empty.
 */
public final class RepositoryComparator implements Comparator<Repository> {

    private final List<String>  preferredOrder;

    public RepositoryComparator(List<String> preferredOrder) {
        this.preferredOrder = preferredOrder;
    }

    @Override
    public final int compare( final Repository o1,  final Repository o2) {
        String display_o1 = o1.getDeviceDisplayName();
        String display_o2 = o2.getDeviceDisplayName();
        if ( TextUtils.isEmpty(display_o1) ) {
            display_o1 = o1.getName();
        }
        if ( TextUtils.isEmpty(display_o2) ) {
            display_o2 = o2.getName();
        }

        // Tokens are checked in list order, and the first token matching either side decides. With
        // the order [A, B], A sorts before B, and if both match the same token they compare equal.
        // Names matching no token fall back to natural string order.
        for ( String token : preferredOrder ) {
            if ( display_o1.equals( token ) ) {
                return display_o2.equals( token ) ? 0 : -1;
            } else if ( display_o2.equals( token ) ) {
                return 1;
            }
        }
        return display_o1.compareTo( display_o2 );
    }
}
