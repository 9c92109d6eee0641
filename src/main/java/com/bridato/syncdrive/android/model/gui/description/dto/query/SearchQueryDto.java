/*
 * Search variant of a list query that adds the name of the query to run; the other methods restate
 * list-query accessors for item type, sorting, density, range and page size.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;

public interface SearchQueryDto extends ListQueryDto {
    
    /**
     * Get the name of the query to perform.
     * @return the query name.
     */
    String getQueryName();

    /**
     * These restate signatures that ListQueryDtoImpl already implements, so SearchQueryDtoImpl
     * gets them by inheritance.
     */
    String getTypeOfItem();

    SortInfoDto getSorting();

    void setSorting(SortInfoDto sorting);

    void setQueryDensity(ListQueryDto.QueryDensity queryDensity);

    void setTypeOfItem(String typeOfItem);

    int getEndItem();

    void setEndItem(int inEndItem);

    int getStartItem();

    void setStartItem(int inStartItem);

    int getPageSize();

    void setPageSize(int inPageSize);

    ListQueryDto.QueryDensity getQueryDensity();
}
