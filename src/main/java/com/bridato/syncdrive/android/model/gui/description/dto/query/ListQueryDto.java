package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;

/**
 *  A list query dto.
 */
public interface ListQueryDto extends QueryDto {

    /**
     * Gets the sorting.
     */
    SortInfoDto getSorting();

    /**
     * Sets the sorting.
     * @param sorting a sorting contract
     */
    void setSorting(SortInfoDto sorting);

    /**
     * Gets the start item number.
     * @return a start item
     */
    int getStartItem();

    /**
     * Sets the start item number.
     * @param startItem a start index
     */
    void setStartItem(int startItem);

    /**
     * Gets the end item number.
     * @return an end item
     */
    int getEndItem();

    /**
     * Sets the end item number.
     * @param mEndItem an end index.
     */
    void setEndItem(int mEndItem);

    /**
     * Gets the page size.
     * @return the page size
     */
    int getPageSize();

    /**
     * Sets the page size.
     * @param pageSize a pageSize
     */
    void setPageSize(int pageSize);

    /**
     * Gets the type of item.
     * @return a type of item
     */
    @Override
    String getTypeOfItem();

    /**
     * Sets the type of item.
     * @param typeOfItem a type of item
     */
    @Override
    void setTypeOfItem(String typeOfItem);

    /**
     * Gets the query density.
     * @return a query density
     */
    QueryDensity getQueryDensity();

    /**
     * Sets the query density.
     * @param density a density
     */
    void setQueryDensity(QueryDensity density);

    /**
     * Defines the density of the query flow.
     *
     */
    enum QueryDensity {
        /** The density of the full query flow */
        FULL_QUERY,
        /** The density of the slim query flow */
        SLIM_QUERY,
        /** The density of the id query flow */
        ID_QUERY
    }
}
