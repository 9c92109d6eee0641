package com.minonia.android.search.ui.db.hint;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access object for the <b>hints</b> table.
 */
public interface HintDao {

    /**
     * Inserts the hints data, replacing existing entries.
     *
     * @param hints The hints data
     */
    void insert(final List<SearchHintEntry> hints);

    /**
     * Deletes all hints data.
     */
    void clear();

    /**
     * Returns all stored hints.
     *
     * @return A list of hints.
     */
    ArrayList<SearchHintEntry> getAll();
}
