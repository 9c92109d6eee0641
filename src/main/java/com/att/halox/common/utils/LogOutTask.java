/*
 * Logs the user out. execute sends a POST to the configured logout endpoint through a new
 * HttpEngine, with a bearer Authorization header plus any caller headers. The reply and any
 * failure go to LogoutResponseListener and LogoutErrorListener, which only log them.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.StringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Job that POSTs a logout with a bearer token; results are only logged, no caller is notified.
 */
final class LogoutTask implements Job {

    final String accessToken;

    final Map headers;

    LogoutTask(String accessToken,Map headers) {

        this.accessToken = accessToken;

        this.headers=headers;

    }
    @Override
    public final void execute() {

        String logoutUrl = EnvSelector.endPoint.Endpoint4LogOut();
        // No addParams override is given, so this task adds no form fields of its own.
        StringRequest request = new StringRequest(HttpMethod.POST, logoutUrl,new LogoutResponseListener()
                ,new LogoutErrorListener(),HaloXCommonCore.yeslog, (short) 2){

            @Override
            public final void addHeaders(HashMap headers) {
                // A null token still produces a header, since concatenation gives "Bearer null".
                headers.put("Authorization", "Bearer " + accessToken);
                // Qualified with LogoutTask.this because headers here names the method's
                // parameter. Caller entries go in afterwards, so an "Authorization" key among them
                // replaces the bearer header.
                Map extraHeaders = LogoutTask.this.headers;
                if (extraHeaders != null && !extraHeaders.isEmpty()) {
                    Set keySet = extraHeaders.keySet();
                    do {
                        if (keySet == null || keySet.isEmpty()) {
                            break;
                        }

                        Iterator iterator = keySet.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            String key = (String) iterator.next();
                            String value = (String) extraHeaders.get(key);
                            headers.put(key, value);
                        } while (true);
                    } while (false);
                }
            }
        };

        HttpEngine mHttpUtility = new HttpEngine();
        mHttpUtility.execute(request);
    }


}
