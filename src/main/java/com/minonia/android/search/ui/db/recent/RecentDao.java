package com.minonia.android.search.ui.db.recent;

import java.util.ArrayList;

/**
 * Data access object for the <b>tags</b> table.
 */
public interface RecentDao {

    /**
     * Inserts the tag data, replacing an existing entry.
     *
     * @param tag The tag
     */
    void insert(final TagEntry tag);

    /**
     * Deletes a selected tag data.
     *
     * @param tagName The tag name
     */
    void deleteTag(final String tagName);

    /**
     * Updates the existing recent tag to reflect the latest time.
     *
     * @param timestamp The tag time stamp to store as long int
     * @param tagName The tag name
     */
    void updateTimeStamp(final long timestamp, final String tagName);

    /**
     * Deletes all recent tags data.
     */
    void clear();

    /**
     * Returns the stored tag names, newest first.
     *
     * @return A list of tags
     */
    ArrayList<String> getAll();

}
