package com.minonia.mobilecomponents.android.assetscanner.model;

/**
 * A query for a list of local assets: the item type of QueryDto with its sorting, how many
 * columns to read, and an optional filter for the folder items it covers.
 */
public class ListQueryDto extends QueryDto {

    /** How many columns a query reads: all of them, the few a list needs, or only the ids. */
    public enum QueryDensity {
        FULL_QUERY,
        SLIM_QUERY,
        ID_QUERY
    }

    private SortInfoDto sorting = new SortInfoDto();
    private QueryDensity queryDensity = QueryDensity.FULL_QUERY;
    private String filterQuery;
    private int fragmentItemType;

    public SortInfoDto getSorting() {
        return sorting;
    }

    public void setSorting(SortInfoDto sorting) {
        needsRehash.set(true);
        this.sorting = sorting;
    }

    public QueryDensity getQueryDensity() {
        return queryDensity;
    }

    public void setQueryDensity(QueryDensity queryDensity) {
        this.queryDensity = queryDensity;
    }

    /** Filter terms joined with " OR ". */
    public String getFilterQuery() {
        return filterQuery;
    }

    public void setFilterQuery(String filterQuery) {
        this.filterQuery = filterQuery;
    }

    public int getFragmentItemType() {
        return fragmentItemType;
    }

    public void setFragmentItemType(int fragmentItemType) {
        this.fragmentItemType = fragmentItemType;
    }

    @Override
    protected StringBuilder getContents(int queue) {
        StringBuilder contents = super.getContents(queue);
        if (sorting != null) {
            sorting.appendSortInfoDto(contents);
        }
        return contents;
    }
}
