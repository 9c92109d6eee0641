package com.minonia.android.analytics.service.localytics;

import androidx.fragment.app.Fragment;

/**
 * Supplies the page that ConnectionsViewPagerFragment shows for contacts once contacts are backed
 * up (or the contacts class is on with its permission).
 */
public interface ContactsFragmentProvider {

    Fragment get();
}
