/*
 * Read-write filter settings for a cloud query: a filter query string with its uid, sync
 * permission, a summary field, date ranges, a fragment item type, repository names and flags for
 * an applied filter and included local media.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange;

import java.util.List;

public interface CloudQueryFilterDto {

    public String getFilterQuery();

    public String getFilterUid();

    public boolean isSyncAllowed();

    public String getSummaryField();

    /**
     * The date range is held twice: as a string here and as a DateRange object through
     * getSelectedDateRange, and each has its own setter.
     */
    public String getDateRange();

    public int getFragmentItemType();

    public DateRange getSelectedDateRange();

    /**
     * A single repository name and a list of names are separate properties, each with its own
     * setter.
     */
    public String getRepoName();

    public List<String> getRepoNameList();

    public boolean isFilterApplied();

    public boolean isLocalMediaIncluded();

    public void setFilterQuery(String filterQuery);

    public void setFilterUid(String filterUid);

    public void setSyncAllowed(boolean syncAllowed);

    public void setSummaryField(String summaryField);

    public void setDateRange(String dateRange);

    public void setFragmentItemType(int itemType);

    public void setSelectedDateRange(DateRange dateRange);

    public void setRepoName(String repoName);

    public void setRepoNameList(List<String> repoNameList);

    public void setFilterApplied(boolean filterApplied);

    public void setLocalMediaIncluded(boolean localMediaIncluded);

}
