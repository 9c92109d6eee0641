/*
 * Declares the contract for a paged, sorted and filtered list query over cloud app data, joining
 * the base query, list and filter contracts it extends. Callers set a window by start item, end
 * item and page size, along with sorting, a density, repo names and filter state. The date range
 * is held both as a String and as a DateRange.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;

import java.util.List;

public interface CloudAppListQueryDto extends CloudAppQueryDto, ListQueryDto, CloudQueryFilterDto {

    boolean isLocalMediaIncluded();

    boolean isFilterApplied();

    String getFilterUid();

    void setFilterUid(String mFilterUid);

    void setLocalMediaIncluded(boolean isLocalMediaIncluded);

    void setFilterApplied(boolean isFilterApplied);

    String getSummaryField();

    void setSummaryField(String mSummaryField);

    DateRange getSelectedDateRange();

    void setSelectedDateRange(DateRange mDateRange);

    String getFilterQuery();

    void setFilterQuery(String mFilterQuery);

    String getDateRange();

    void setDateRange(String mDateRange);

    int getFragmentItemType();

    void setFragmentItemType(int type);

    int getPageSize();

    void setPageSize(int size);

    SortInfoDto getSorting();

    void setSorting(SortInfoDto sorting);

    int getStartItem();

    void setStartItem(int item);

    int getEndItem();

    void setEndItem(int item);

    String getRepoName();

    void setRepoName(String repoName);

    QueryDensity getQueryDensity();

    void setQueryDensity(QueryDensity density) ;

    void setRepoNameList(List<String> repoNameList);
}
