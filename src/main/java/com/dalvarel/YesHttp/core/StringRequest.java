/*
 * Sends a request whose POST or PUT body is the headers map encoded as a UTF-8 form string, after
 * addParams has had a chance to add entries to that map. Other methods write nothing. The
 * configurer enables output only for POST and PUT, so the connection accepts the body.
 */
package com.dalvarel.YesHttp.core;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Iterator;

public class StringRequest extends BaseRequest {

	public StringRequest(HttpMethod method, String url,
			ResponseHandler responseHandler, ErrorListener errorListener,
			RequestLogger logger, short priority) {
		super(method, url, responseHandler, errorListener,
				logger, priority);
	}
	
	@Override
	public final void writeBody(OutputStream os) {
		try {
			if ((HttpMethod.POST.equals(getMethod()))
					|| (HttpMethod.PUT.equals(getMethod()))) {
				// addParams is given the headers map itself, so a subclass override adds its
				// entries to the same map that is encoded below.
				addParams(headers);
				if (headers == null || headers.isEmpty()) {
					if (getLogger() != null) {
						getLogger()
								.info(("Params are null in Method.POST about StringRequest,post body output give up ..."));
					}
				} else {
					StringBuilder ps = new StringBuilder();
					Iterator<?> itHeaders = headers.keySet().iterator();
					while (itHeaders.hasNext()) {
						String next = (String) itHeaders.next();

						// Null values are skipped; keys and values are URL-encoded.
						if ((String) headers.get(next) != null) {
							// With {q="a b", n="1"} the body is q=a+b&n=1, since URLEncoder turns
							// spaces into +; the order of the pairs follows the HashMap and is not
							// fixed.
							ps.append(URLEncoder.encode(next, "UTF-8"));
							ps.append("=");

							ps.append(URLEncoder.encode((String) headers.get(next), "UTF-8"));
							ps.append("&");
						}
					}
					// Removes the trailing & left by the last written pair.
					ps.deleteCharAt(ps.length() - 1);

					if (getLogger() != null) {
						getLogger().info(
								"the post data in  StringRequest is:"
										+ ps.toString());
					}
					os.write(ps.toString().getBytes("UTF-8"));
				}

			} else {
				if (getLogger() != null) {
					getLogger().info(
							("no post,no put in StringRequest,xx give up ..."));
				}
			}

		} catch (IOException e) {
			if (getLogger() != null) {
				getLogger().warn("Exception in StringRequest write:"+e.getMessage());
				
			}
		}
	}

      private final ConnectionConfigurer configurer = new ConnectionConfigurer() {
    	  @Override
    	  public final void configure(URLConnection connection) {
    		  if ((HttpMethod.POST.equals(getMethod()))
    				  ||(HttpMethod.PUT.equals(getMethod()))) {
    			  // URLConnection hands out an output stream only when doOutput is set, so without
    			  // this the body could not be written.
    			  connection.setDoOutput(true);
    		  }
    	  }
      };

      @Override
      public final ConnectionConfigurer getConfigurer() {
    	  return configurer;
      }

}
