/*
 * Pairs a base URL with a query string built from name-sorted params.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager.model;

import com.minonia.android.util.Converter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Generic Urls get request class. <br>
 * <br>
 */
public final class UrlRequest extends BaseRequest2 {
	private String url;
	private ArrayList sortableParams;

	public UrlRequest(Converter logger, String url) {
		super(logger);
		sortableParams = new ArrayList();
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * Sorts sortableParams in place by name, where a null name throws in ParamNameComparator, then
	 * encodes them; names b then a give "a=...&b=...&".
	 */
	public final String getSortedQuery() {
		// sort parameters
		Collections.sort(sortableParams, new ParamNameComparator());
		return encodeParams(sortableParams);
	}

	public interface Factory {
		UrlRequest create(String url);
	}	
}
