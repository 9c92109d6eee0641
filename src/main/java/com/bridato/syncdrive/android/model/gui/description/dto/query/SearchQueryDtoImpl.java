/*
 * List query that carries a fixed query name; every other property, and equals and hashCode, come
 * unchanged from ListQueryDtoImpl.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

public class SearchQueryDtoImpl extends ListQueryDtoImpl implements SearchQueryDto {

    private static final long serialVersionUID = -3182569646635739202L;
    /**
     * Not in equals, hashCode or toString, so two searches that differ only by name are equal and
     * hash the same.
     */
    private final String mQueryName;
    
    public SearchQueryDtoImpl(ListQueryDto listQueryDto, String queryName) {
        super(listQueryDto);
        mQueryName = queryName;
    }

    public SearchQueryDtoImpl(QueryDto queryDto, String queryName) {
        super(queryDto);
        mQueryName = queryName;
    }

    /**
     * Goes through the ListQueryDto copy constructor, so query density is not copied.
     */
    public SearchQueryDtoImpl(SearchQueryDto queryDto) {
        super(queryDto);
        mQueryName = queryDto.getQueryName();
    }
    
    @Override
    public String getQueryName() {
        return mQueryName;
    }

}
