/*
 * Base for request objects. It holds a list of RequestParam name/value pairs and a list of header
 * entries, and can turn a param list into a query fragment. Both lists start empty in the
 * constructor, and the getters hand out the live lists, so callers add or remove entries through
 * them.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager.model;

import com.minonia.android.util.Converter;

import java.util.ArrayList;

public abstract class BaseRequest2 
{
    private ArrayList params;
    
    private ArrayList headers;
    
    private final Converter logger;
    
	protected BaseRequest2(Converter logger) {
		super();
		params = new ArrayList();
		headers = new ArrayList();
		this.logger = logger;
	}

	/**
     * Add the param
     * 
     * 
     * @param name
     * @param value
     */
    public final void addParam(String name, String value) {
        params.add(new RequestParam(name, value));
    }

    public final ArrayList getParams() {
        return params;
    }

    public final ArrayList getHeaders() {
        return headers;
    }

    /**
     * Builds the parameter list for a get request.
     * 
     * @param AList list of params
     * @return String encoded params
     */
    protected final String encodeParams(ArrayList AList) {
        // Each param with a non-null name adds "name=value&" with spaces turned into %20, in list
        // order; for [("a","x y"),("b","1")] the result is "a=x%20y&b=1&", trailing ampersand
        // included.
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < AList.size(); i++) {
            RequestParam param = (RequestParam)AList.get(i);
            if (param != null) {
                if (param.getName() != null) {
                    String temp = param.getName() + "=" + param.getValue()
                            + "&";
                    if (temp != null) {
                        res.append(temp.replace(" ", "%20"));
                    }
                }
            }
        }
        return res.toString();
    }
}
