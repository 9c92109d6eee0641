/*
 * Signs a user in with a client certificate through a hidden WebView and reports the page's answer
 * to a WebViewResponseListener. readCertificate loads the chain and private key for the alias from
 * Android KeyChain and logs names taken from the leaf certificate's subject alternative names. It
 * then calls startWebView on the UI thread, which POSTs postData to oauthService.
 * HandleCertWebViewClient answers certificate challenges with the loaded key or a user-picked
 * alias, and turns matching redirects into onSuccess or onFailure. The static timeout flag and
 * postCount are shared with a 60-second watchdog thread; requestListener is set only by
 * readCertificate, so that call must come first.
 */
package com.att.halox.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.security.KeyChainException;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.att.halox.common.core.WebViewResponseListener;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.MyConveyor.util.TextHtmlTasks;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.PrivateKey;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HandleCertIDPwdOauth {
	private static final String TAG = "handleCertIDPwdOauth :";
	/**
	 * Chain for the alias, leaf first; set by the readCertificate job or by
	 * ClientCertAliasCallback. Together with privateKey it decides whether a certificate challenge
	 * proceeds at once or opens the alias picker.
	 */
	X509Certificate[] certificates = null;
	final Activity mactivity;
	private String postDataToPrint;
	private final String postData;
	private final String oauthService;
	private final String alias;
	final String redirect_url;
	/**
	 * Static, so shared by every instance: true from the end of startWebView until a redirect, an
	 * error, a failure path or the watchdog clears it.
	 */
	static boolean timeout=false;
	/**
	 * Counts startWebView calls across instances; each watchdog compares the number it captured
	 * with this one, so only the newest post can time out.
	 */
	private static volatile int postCount = 0;
	PrivateKey privateKey = null;
	WebViewResponseListener requestListener;
	public HandleCertIDPwdOauth(String alias, Activity mactivity,String postData,String oauthService,String redirect_url, String postDataToPrint ) {
		this.mactivity = mactivity;
		this.postData = postData;	
		this.oauthService = oauthService;
		this.alias = alias;
		this.redirect_url = redirect_url;
		this.postDataToPrint = postDataToPrint;
		LogUtils.i(TAG, "Cert ID Handle Pwd ======= Started");
	}

	
	/**
	 * Loads about:blank before destroy so the current page stops; callers report to the listener
	 * first, since the view is unusable afterward.
	 */
	public void destroyWebView(WebView webView){
        webView.removeAllViews();
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("about:blank"); // clears webview
        webView.destroy();
    }
	
	public void readCertificate(WebViewResponseListener listener) {
		requestListener = listener;
		if ((alias == null || alias.equals("")) && certificates == null) {
			LogUtils.i(TAG,"Alias: Not found");
		} else {
			LogUtils.i(TAG,"Alias: " + alias);
			if(postDataToPrint != null) {
				LogUtils.i(TAG,"Post Data: " + postDataToPrint);
			}
			LogUtils.i(TAG,"URL : " + oauthService);
		}
		// The KeyChain lookups run inside a Job passed to TextHtmlTasks.register; the Job ends
		// either by starting the WebView on the UI thread or by calling listener.onFailure.
		TextHtmlTasks.register(new Job() {
		    private String firstName = null, lastName = null, userId = null, serverName = null;
			@Override
			public final void execute() {
		try {
			certificates = KeyChain.getCertificateChain(mactivity, alias);
			LogUtils.i(TAG, "Certificate in HandleCert : " +Arrays.toString(certificates) );
			privateKey = KeyChain.getPrivateKey(mactivity, alias);

			LogUtils.i(TAG,"Certificates extracted.");
			if (certificates != null) {
				X509Certificate leafCert = certificates[0];
				LogUtils.i("Cert User Name:",leafCert.getSubjectX500Principal().getName());
				Collection<List<?>> altNames = leafCert.getSubjectAlternativeNames();
				int objIndex = 0;
				// Runs zero times when the certificate has no subject alternative names. Each
				// entry is a list whose element 1 is the value, and objIndex counts entries, so
				// entry 0 is skipped and entries 1, 2 and 3 give serverName, firstName and
				// lastName. With entries A, B, C, D this yields serverName B, firstName C,
				// lastName D; the inner loop only repeats the same assignment for each element of
				// the entry.
				for (Iterator<List<?>> iterator = altNames != null ? altNames.iterator() : null; (altNames != null && iterator.hasNext());) {
				    List<?> altName = iterator.next();
				    LogUtils.i("AppUtility", "iterarer value: "+altName);
				    for (Object object : altName) {
				    	LogUtils.i("AppUtility", "value= " + altName.get(1));
				    	String retVal  = (String) altName.get(1);
				    	switch (objIndex) {
						case 1:
							serverName = retVal;
							break;
						case 2:
							firstName = retVal;
							break;
                        case 3:
                            lastName = retVal;
                            break;
						}
				    }
				    objIndex++;
				}
				LogUtils.i(TAG,"Certificate Results ==== Firstname: " + firstName + ", Lastname: " + lastName + ", userid : " + userId+ ", server name: "+serverName);
				
		    	// WebView may only be created and used on the UI thread, so startWebView is posted
		    	// there.
		    	mactivity.runOnUiThread(new Runnable() {
		    	@Override
		    	public void run() {
		    		startWebView();
		    	}
		    	});
		    
			} else {
				listener.onFailure("Certificate chain not found for alias");
			}
		} catch (KeyChainException ex) {
			LogUtils.i(TAG,"Exception getting KeyChain " + ex.getMessage());
			listener.onFailure("KeyChainException : "+ex.getMessage());
			// Clearing the flag keeps the watchdog of an earlier post from reporting a second
			// failure.
			timeout = false;
		} catch (InterruptedException ex) {
			// Clearing both makes the next certificate challenge open the alias picker instead of
			// proceeding with old values.
			certificates = null;
			privateKey = null;
			listener.onFailure("InterruptedException : "+ex.getMessage());
			timeout = false;
		}catch (CertificateParsingException e) {
			 Logger.getLogger(HandleCertIDPwdOauth.class.getName()).log(Level.SEVERE,null, e);
			 listener.onFailure("CertificateParsingException : "+e.getMessage());
			 timeout = false;
		}
			}
		});
	}

	public void startWebView() {
		LogUtils.i(TAG, "Web View Started");
		byte[] postDataBytes = null;
		try {
			postDataBytes = postData.getBytes("UTF8");
			if (postDataToPrint != null) {
				LogUtils.i(TAG, "Post Data : " + postDataToPrint);
			}
		} catch (UnsupportedEncodingException e) {
			LogUtils.i(TAG, "Error: Unsupported Encoding Exception for UTF8");
		}
		final WebView webView = new WebView(mactivity);
		// JavaScript is needed because onPageFinished injects javascript: URLs that scrape the
		// page and call the HtmlViewer bridge; file and content access stay off.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new HtmlViewerBridge(), "HtmlViewer");
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowContentAccess(false);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		
		// Clearing SSL preferences makes WebView call onReceivedSslError again rather than reuse
		// an earlier choice for the host.
		webView.clearSslPreferences();
		webView.clearCache(true);
		webView.setWebViewClient(new HandleCertWebViewClient(this,webView));
		LogUtils.i(TAG, "Webview Posting URL");
		webView.postUrl(oauthService, postDataBytes);
		// Captured before the watchdog starts, so the thread can tell whether a later post has
		// replaced this one.
		final int post = ++postCount;
		// Fails the request if no response has arrived within 60 seconds
		new Thread() {
    		public void run() {
    			try {
    		    		LogUtils.d(TAG,"Inside run of thread");
    		    		Thread.sleep(60000);
							// The timeout fires only if no redirect, error or other ending cleared
							// the flag and no later post started during the 60000 ms sleep.
							if (timeout && post == postCount) {
	    		    			mactivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										LogUtils.d(TAG,"stopping webview loading");
										webView.stopLoading();
										requestListener.onFailure("SERVER_TIME_OUT");
										destroyWebView(webView);
										
									}
								});
	    		    			
    		    				// Runs on the watchdog thread right after the runnable is posted,
    		    				// so the flag is cleared before the UI thread stops the view.
    		    				timeout = false;
    		    				
    		    			}
    		    			
    		    		} catch (InterruptedException ex) {
    		    			Logger.getLogger(HandleCertIDPwdOauth.class.getName()).log(Level.SEVERE, null, ex);
    		    		}
    		    		}
    		    	}.start();
    		
    		// The flag is raised after the thread starts; the thread reads it only after its 60000
    		// ms sleep.
    		if (!timeout) {
  		    	timeout = true;
    		}

	}
	

	/**
	 * Holds the owning HandleCertIDPwdOauth, whose key, chain and listener it uses, and the
	 * WebView it is attached to, which it destroys when the flow ends.
	 */
	final class HandleCertWebViewClient extends WebViewClient {
		final HandleCertIDPwdOauth oauth;
		final WebView webView;

		HandleCertWebViewClient(HandleCertIDPwdOauth oauth,
				WebView webView) {
			this.oauth = oauth;
			this.webView = webView;
		}
		@Override
		public final void onPageFinished(WebView mWebView, String url) {
			
			LogUtils.i(TAG,"Webview has finished loading");
			mWebView.loadUrl("javascript:document.location.href = 'source://' + " + "encodeURI(document.getElementsByTagName('pre')[0].innerHTML" + ");");
			LogUtils.i(TAG, "Webview has been scraped");
			// Passes the whole HTML to HtmlViewerBridge.showHTML, which only logs that it arrived.
			webView.loadUrl(
		        "javascript:window.HtmlViewer.showHTML" +
		               "('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
		}
		
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			LogUtils.i(TAG, "onPageStarted" );
			super.onPageStarted(view, url, favicon);
		}

		
		/**
		 * Receives the alias the user picked in the KeyChain dialog, and must end the pending
		 * ClientCertRequest with either proceed or cancel.
		 */
		class ClientCertAliasCallback implements KeyChainAliasCallback{
			final ClientCertRequest request;
			final HandleCertWebViewClient client;
			String firstName = null, lastName = null, userId = null, serverName = null;
			ClientCertAliasCallback(HandleCertWebViewClient client,ClientCertRequest request){
				this.client = client;
				this.request = request;
			}
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			private void fail(String message) {
				request.cancel();
				oauth.requestListener.onFailure(message);
				timeout = false;
			}
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void alias(String alias) {
				LogUtils.i(TAG,"===>Key alias is: " + alias);
				try {
					if (alias == null) {
						fail("No certificate alias chosen");
						return;
					}
					// Stored on the outer object so later challenges in this flow proceed without
					// the picker.
					oauth.privateKey = KeyChain.getPrivateKey(oauth.mactivity, alias);
					oauth.certificates = KeyChain.getCertificateChain(oauth.mactivity, alias);
					LogUtils.i(TAG,"===>Getting Private Key Success!");
					// expiry becomes the leaf certificate's notAfter in milliseconds since the
					// epoch, or stays 0 when there is no chain; lookup errors here are only
					// logged.
					long expiry = 0;
					try {
						X509Certificate[] certificates = KeyChain.getCertificateChain(oauth.mactivity, alias);
						
						if (certificates != null && certificates.length > 0) {
							expiry = certificates[0].getNotAfter().getTime();
							
						}
						
					} catch (KeyChainException | InterruptedException e) {
						LogUtils.i(TAG,"Exception when saving alias and expiry in Loginauth webview");
						
					}
					
					if (oauth.certificates != null) {
					X509Certificate leafCert = oauth.certificates[0];
					LogUtils.i("Cert User Name:",leafCert.getSubjectX500Principal().getName());
					Collection<List<?>> altNames = leafCert.getSubjectAlternativeNames();
					int objIndex = 0;
					// Same mapping as in readCertificate: entries 1, 2 and 3 give serverName,
					// firstName and lastName, and the values are only logged.
					for (Iterator<List<?>> iterator = altNames != null ? altNames.iterator() : null; (altNames != null && iterator.hasNext());) {
					    List<?> altName = iterator.next();
					    LogUtils.i(TAG, "iterarer value: "+altName);
					    for (Object object : altName) {
					    	LogUtils.i(TAG, "value= " + altName.get(1));
					    	String retVal  = (String) altName.get(1);
					    	switch (objIndex) {
							
							case 1:
								serverName = retVal;
								break;
							case 2:
								firstName = retVal;
								break;
	                        case 3:
	                            lastName = retVal;
	                            break;
							}
					    }
					    objIndex++;
					}
					LogUtils.i(TAG,"Certificate Results ==== Firstname: " + firstName + ", Lastname: " + lastName + ", userid : " + userId+ ", server name: "+serverName);
					
					// proceed is reached only when a chain was found. When an exception is caught,
					// the request is cancelled and a failure is reported.
					request.proceed(oauth.privateKey, oauth.certificates); // Allow use of the certificate
				} else {
					fail("Certificate chain not found for alias");
				}
				}
				
				catch (KeyChainException e) {
					LogUtils.i(TAG,"KeyChain Exception Occurred" + e.getMessage());
					fail("KeyChainException : " + e.getMessage());
				
				} catch (InterruptedException e) {
					LogUtils.i(TAG,"Interrupted Exception Occurred" + e.getMessage());
					fail("InterruptedException : " + e.getMessage());
				
				}catch (CertificateParsingException e) {
					LogUtils.i(TAG,"Certificate Parsing Exception Occurred" + e.getMessage());
					fail("CertificateParsingException : " + e.getMessage());
					
				}	
			}
		
		}
		
		
		@Override
		public final void onReceivedClientCertRequest(WebView view, android.webkit.ClientCertRequest request){
	    	LogUtils.i(TAG, "Webview has received a certificate challenge");
		// Both null means neither readCertificate nor an earlier pick has supplied a key, so the
		// user is asked to choose an alias; otherwise the stored key and chain answer the
		// challenge.
		if (oauth.privateKey == null && oauth.certificates == null) {
			KeyChain.choosePrivateKeyAlias(oauth.mactivity, new ClientCertAliasCallback(this,request), // Callback
				      new String[0], // Any key types.
				      null, // Any issuers
				      null, // Any host
				      -1, // Any port
				      null);
			}else{
	    	LogUtils.i(TAG, "certificate is not null, so request proceed");
			request.proceed(oauth.privateKey, oauth.certificates);
		} 
		
		}
		
	    @Override
	    public void onReceivedError(WebView view , WebResourceRequest request, WebResourceError error) {

	        LogUtils.e(TAG, "onReceivedError");
	        // Ends the flow on the first error WebView reports: the listener gets the description
	        // and code, the view is destroyed, and the flag is cleared so the watchdog stays
	        // quiet.
	        oauth.requestListener.onFailure("Error Description : "+error.getDescription().toString()+"\n Error Code : "+error.getErrorCode());
	         destroyWebView(view);
	        timeout = false;
	    }
	    
		@Override
		public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			LogUtils.i(TAG, "Webview SSL error received - " + error.toString());
			// Shows a dialog and leaves the load waiting; the handler is answered only from the
			// button listeners, and the timeout flag stays set so the watchdog can still end a
			// request left unanswered.
			AlertDialog.Builder builder = new AlertDialog.Builder(oauth.mactivity);
			builder.setMessage("cert error");
			builder.setPositiveButton("continue", new SslContinueListener(handler));
			builder.setNegativeButton("cancel", new SslCancelListener(handler));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
		final class SslCancelListener implements DialogInterface.OnClickListener {
			final SslErrorHandler handler;

			SslCancelListener(SslErrorHandler handler) {
				this.handler = handler;
			}

			@Override
			public final void onClick(DialogInterface dialog, int which) {
				
				handler.cancel();
			}
		}

		final class SslContinueListener implements DialogInterface.OnClickListener {
			final SslErrorHandler handler;

			SslContinueListener(SslErrorHandler handler) {
				this.handler = handler;
			}

			@Override
			public final void onClick(DialogInterface dialog, int which) {
				
				handler.cancel();
			}
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any navigation counts as an answer, so the watchdog is disarmed before the URL is
			// checked.
			timeout = false;
			LogUtils.i(TAG, "Url is being over-ridden");
			String decode;
			
			if ((url.startsWith("com.att.cso.haloe.mkapp://code")) || (url.startsWith("source://")) || (url.startsWith(redirect_url))) {
				try {
					decode = URLDecoder.decode(url, "UTF-8");
					// skips the 9 characters of the "source://" prefix
					String scrapeResponse =decode.substring(9);
					LogUtils.i(TAG, "Response captured");
					if (!scrapeResponse.trim().isEmpty()) {
						if (requestListener != null) {
		                    // Any '&'-separated part containing 'error' anywhere, in key or value,
		                    // makes the whole response a failure; for example,
		                    // 'code=1&error=denied' fails while 'code=1&state=x' succeeds.
		                    String[] split = scrapeResponse.split("&");
		                    if(split.length > 0){
		                        for(int i = 0; i <split.length;i++){
		                            if(split[i].contains("error")){
		                                LogUtils.i(TAG, "===== Error: "+split[i]);
		                                LogUtils.i(TAG, "===== on Failure Called ");
		                                requestListener.onFailure(scrapeResponse);
		                                destroyWebView(webView);
		                              // Returning true stops WebView from loading the captured
		                              // URL.
		                              return true;
		                            }
		                        }
		                    }
		                    LogUtils.i(TAG, "===== on Success Called ");

							requestListener.onSuccess(scrapeResponse);
							destroyWebView(webView);
							return true;
						} else {
							LogUtils.i(TAG, "No response callback found");
						}

						
					} else {
						// A blank response after the prefix counts as a server failure.
						requestListener.onFailure("Something went wrong on server");
						destroyWebView(webView);
						return true;
					}
				} catch (UnsupportedEncodingException e) {
					LogUtils.i(TAG, "failed to decode source" + e) ;
				}
			} else {
				// Any other URL, including intermediate redirects, ends the flow as a server
				// failure.
				LogUtils.i(TAG, "===== URL Response : " + url);
				if (requestListener != null) {
					LogUtils.i(TAG, "===== on Failure Called ");
					requestListener.onFailure("Something went wrong on server");
					destroyWebView(webView);
					view.stopLoading();
					return false;

				} else {
					LogUtils.i(TAG, "No response callback found");
					return false;
				}
			}
			// Reached when a matching URL produced no callback above, such as when decoding
			// throws.
			requestListener.onFailure("Something went wrong on server");
			destroyWebView(webView);
			return true;
			

		}
	}

	final class HtmlViewerBridge
	{
	    @JavascriptInterface
	    public void showHTML(String html)
	    {
	    	LogUtils.i(TAG, "Webview response received");
	    }
	}

}
