/*
 * Sends the first EAP-AKA POST and passes its reply on. sendFirstRequest reads the URL and headers
 * from the first request and keeps them in requestUrl and headers for buildBasicHeader. It builds
 * an HttpPost, lets the gzip writer fill its body, and runs it on a new DefaultHttpClient. A 200
 * reply is gunzipped and read to text, which goes to the first response callback with a
 * FirstResponseHandler holding this sender, the second request and response, and the still-open
 * client. The handled failures reach the same callback as an "aka_error_start:" message with a
 * null handler.
 */
package com.att.halox.plugin.core;

import android.util.Log;

import com.att.halox.plugin.utils.LogUtil;
import com.dalvarel.itool.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

/* package */
 final class EapAkaFirstRequestSender {
	  
	  /**
	   * Both fields stay null until sendFirstRequest runs, so buildBasicHeader returns null before
	   * the first send.
	   */
	  String requestUrl = null;
	  HashMap headers = null;
	  
      final MyHttpClientGzipWriter gzipWriter = new MyHttpClientGzipWriter(); 

      /**
       * The headers of the first request, sent again with the second call to the same URL.
       */
      final HashMap buildBasicHeader() {
          return headers;
      }
	  
		/**
		 * Creates only HttpPost objects, which the cast at the gzip write relies on, and adds each
		 * map entry as a header.
		 */
		static HttpRequestBase buildPostRequest(final String url, final Map<String, String> headers) {
			HttpRequestBase result = null;
			result = new HttpPost(url);
			if (!headers.isEmpty()) {
				for (String key : headers.keySet()) {
					String value = headers.get(key);
					LogUtil.LogMe("the header :" + key + ",value:" + value);
					result.addHeader(key, value);
				}
			}
			return result;
		} 
	 
	
		public final void sendFirstRequest(final EapAkaFirstResponse firstcallResponse,final EapAkaSecondResponse secondCallResponse, final EapAkaFirstRequest firstRequest, final EapAkaSecondRequest secondRequest) {
		 
			EapAkaFirstResponse firstcallResp = firstcallResponse;
			EapAkaSecondResponse secondResp = secondCallResponse;
			EapAkaFirstRequest  firstCallReq = firstRequest;
			EapAkaSecondRequest secondReq =secondRequest;

		        HttpClient httpClient = new DefaultHttpClient();
		        HttpRequestBase request = null;
 					 
				try {
					// Anything thrown while reading the URL, gathering headers or writing the body
					// is caught below and reported before any network call.
					requestUrl = firstCallReq.loadUrl().getValue();
					LogUtil.LogMe("the url in first request is:" + requestUrl);
	                 
		        	// A new map per call, so headers from an earlier send do not carry over.
		        	headers = new HashMap(); 
		        	Log.d("Class", "log tag 1");
		        	firstCallReq.applyHeader(headers);
		        	 
		        	Log.d("Class", "log tag 2");
		        	request = EapAkaFirstRequestSender.buildPostRequest(requestUrl,headers); 
		        	Log.d("Class", "log tag 3");
		        	
		        	Log.d("Class", "log tag 4");
		        	gzipWriter.writeByGzipFormat(null, firstCallReq.buildRequestData(null), firstcallResp, (HttpPost)request);
		        	
		        	Log.d("Class", "log tag 5");
		        	
				} catch(Exception ex) {
 					Log.e("Class", "the exceptions on debug:" + ex.getMessage());
					 
		            String errorMsg = "aka_error_start:" +  ex.getMessage();
				    firstcallResp.onResponse(errorMsg,null);
					return;
				}
				
				    
				try {
		            LogUtil.LogMe("before request!");
		            HttpResponse response =  httpClient.execute(request);
		            LogUtil.LogMe("after request!");
		            int responseCode = response.getStatusLine().getStatusCode();
		            LogUtil.LogMe("http response status code for first call:" + responseCode);
		            // Only 200 counts as success; a 500 reply, for example, reports "Invalid
		            // responseCode in firstRequest,responseCode is:500".
		            if (responseCode == 200) {
		              	// The body is read as gzip data; a reply not in gzip format makes the
		              	// GZIPInputStream constructor throw an IOException, handled by the last
		              	// catch.
		              	InputStream is = new GZIPInputStream(response.getEntity().getContent());
						String firstResponseTxt = EakAkaUtil.streamReader(is,firstcallResp);
						if(StringUtils.isEmpty(firstResponseTxt)) {
							LogUtil.LogMe("firstResponseTxt is null ,give up!");
							String errorMsg = "aka_error_start:" +  "firstResponseTxt is null ,give up!";
							 
							firstcallResp.onResponse(errorMsg,null);
							httpClient.getConnectionManager().shutdown();
						} else {
						    LogUtil.LogMe("firstResponseTxt is :" + firstResponseTxt);
						    
							// The handler gets the same HttpClient, so on success the client stays
							// open for the second call. The connection manager is shut down only
							// on the failure paths.
							FirstResponseHandler resp = new FirstResponseHandler(this,firstcallResp,secondReq,secondResp,httpClient);
							firstcallResp.onResponse(firstResponseTxt,resp);		 
						}
				    } else {
				    	String errorMsg = "aka_error_start:" +  "Invalid responseCode in firstRequest,responseCode is:" + responseCode;
				        firstcallResp.onResponse(errorMsg,null); 
				        httpClient.getConnectionManager().shutdown();
				    }
				  
				}catch (MalformedURLException ex1) { 
					LogUtil.e(EapAkaFirstRequestSender.class.getSimpleName(), "the MalformedURLException in the request:" + ex1.getMessage());
					String errorMsg = "aka_error_start:" +  ex1.getMessage();
					firstcallResp.onResponse(errorMsg,null);

					httpClient.getConnectionManager().shutdown();
				} catch (IOException ex2) {
					LogUtil.e(EapAkaFirstRequestSender.class.getSimpleName(), "the IOException in the request:" + ex2.getMessage());
					String errorMsg = "aka_error_start:" +  ex2.getMessage();
					firstcallResp.onResponse(errorMsg,null);

					 httpClient.getConnectionManager().shutdown();
				}
			 
		}
 

}
