/*
 * Base for YesHttp response-code listeners. Subclasses handle each code in onResponseCode and may
 * use allowedCode, which accepts only the strings "301" and "302", and printList, which debug-logs
 * each item as key:item.
 */
package com.att.halox.common.base;

import com.dalvarel.YesHttp.core.ResponseCodeListener;

import java.net.URLConnection;
import java.util.List;

public abstract class BaseResponseCodeHandler implements ResponseCodeListener {
    private  final String[] codes = {"301", "302"};

    @Override
    abstract public void onResponseCode(URLConnection connection, int reCode);

    /**
     * Null and empty input return false before the loop; any other string that is not exactly
     * equal to a listed code, such as "200" or " 301", also returns false.
     */
    protected boolean allowedCode(String str) {
        boolean val = false;
        if ("".equals(str) || str == null)
            return val;
        for (String s : codes) {
            if (s.equals(str)) {
                val = true;
                break;
            }
        }
        return val;
    }

    protected void printList(String key, List<String> list) {
        if (list == null) return;
        for (String tmp : list) {
            HaloXCommonCore.yeslog.debug(key + ":" + tmp);
        }
    }
}
