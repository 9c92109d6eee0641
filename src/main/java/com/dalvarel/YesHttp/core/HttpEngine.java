/*
 * Sends one HTTP request per execute call through java.net.URLConnection and hands the outcome to
 * callbacks held by the BaseRequest. execute stores the request and its method, turns the
 * request's headers map into a URL query string for GET, then applies the params map as request
 * headers along with timeouts, gzip flags and an optional configurer hook. For POST and PUT it
 * writes the body before reading the status code. A 200 response stream goes to the response
 * handler; any other code goes to the response code listener and, when an error listener exists,
 * the UTF-8 error body is read and reported. I/O failures become YesHttpError values, and the
 * finally block disconnects the connection once it has been opened.
 */
package com.dalvarel.YesHttp.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import unnamed.CollectionUtils;

public final class HttpEngine extends LoggedComponent {

    private String url;
    private HttpMethod method;

    /**
     * Renders each byte as exactly two lowercase hex digits, padding with "0" when the unsigned
     * value is below 0x10; for example, byte 0x0A gives 10, which is below 16, so the output is
     * "0" + "a" = "0a", and bytes {0x0A, 0xFF} give "0aff".
     */
    private static String bytesToHex(byte[] bytes) {

        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(CollectionUtils.builderOf((b & 0xFF) < 0x10 ? "0" : "").append(Integer.toHexString(b & 0xFF)).toString());
        }
        return sb.toString();
    }

    /**
     * Returns null for plain HTTP connections; for HTTPS it feeds each server certificate's
     * encoded public key into one SHA-256 digester and formats every digest through bytesToHex.
     */
    private HttpsURLConnection computePublicKeyHash(URLConnection conn) {

        if (!(conn instanceof HttpsURLConnection)) {
            return null;
        }

        HttpsURLConnection httpsConn = (HttpsURLConnection) conn;

        // Retrieve the list of server certificates
        Certificate[] serverCertificates;

        try {
            serverCertificates = httpsConn.getServerCertificates();

            MessageDigest digester = MessageDigest.getInstance("SHA-256");

            for (Certificate cert : serverCertificates) {
                byte[] pk = ((X509Certificate) cert).getPublicKey().getEncoded();
                digester.update(pk, 0, pk.length);
                String publickeyHash = bytesToHex(digester.digest());
            }

        }
        catch (SSLPeerUnverifiedException ex) {
        }
        catch (NoSuchAlgorithmException ex) {
        }

        return null;

    }

    public final void execute (BaseRequest r) {

        // The logger and request are taken from the argument on every call, so one engine instance
        // reflects whichever request it executed last.
        log=r.getLogger();

        this.request = r;
        method = request.getMethod();

        request.addParams(request.headers);
        url = request.getUrl();

        if (HttpMethod.GET.equals(method)) {
            //  查询参数
            if (request.headers != null && !request.headers.isEmpty()) {

                Set<String> keys = request.headers.keySet();
                StringBuilder v = new StringBuilder();

                for (String k : keys) {

                    try {
                        v.append(URLEncoder.encode(k, "UTF-8"));
                        v.append("=");
                        v.append(URLEncoder.encode((String) request.headers.get(k), "UTF-8"));
                        v.append("&");
                    }
                    catch (UnsupportedEncodingException ex) {
                        log("UnsupportedEncodingException:"+ex.getMessage());
    
                    }

                }
                 v.deleteCharAt(v.length() - 1);
                // Picks the joining character so the query stays well formed: "?" when the URL has
                // no query yet, nothing extra when it already ends in "&", and "&" otherwise.
                if (url.contains("?")) {
                
                    if (url.endsWith("&")) {
                        url += v.toString();
                   } else {
                        url += "&" + v.toString();

                    }

                } else {
                    url += "?" + v.toString();
                }
            }


        }


      // Rejects null, empty or very short URLs before any connection is opened; "ab" is dropped
      // here, and the method returns without calling any listener.
      if("".equals(url) || url == null || url.length()<3) {
            log("url is null or invalid,just ignore the request....");
            return;
        }

        log("connecting to:" +url);
        URLConnection urlConnection = null;
        try {

            URL nurl = new URL(url);


            urlConnection =nurl.openConnection();


            boolean https = url.startsWith("https");

            String scm = method.getValue();
            log("the current request method is:" +scm);

            // Only GET, POST and PUT set the method explicitly; any other method keeps
            // HttpURLConnection's default, which is GET.
            if (HttpMethod.GET.equals(method) || HttpMethod.POST.equals(request.getMethod()) || HttpMethod.PUT.equals(request.getMethod())) {
                ((HttpURLConnection) urlConnection).setRequestMethod(scm);
            }

            urlConnection.setDoInput(true);

            // doOutput must be true before getOutputStream is called further down, otherwise that
            // call throws a ProtocolException.
            if (HttpMethod.POST.equals(method) || HttpMethod.PUT.equals(method)) {
                urlConnection.setDoOutput(true);
            }

            // Records whether the caller supplied a User-Agent header, matched case-insensitively,
            // so the default one below is added only when none was given.
            boolean userAgent = false;

            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(request.getConnectTimeout());
            urlConnection.setReadTimeout(request.getReadTimeout());
           
            //请求头
            request.addHeaders(request.params);


            // Every entry of request.params is sent as a request header, and each value is cast to
            // String.
            if (request.params != null && !request.params.isEmpty()) {

                Set<String> names = request.params.keySet();

                for (String name : names) {

                    if ("User-Agent".equalsIgnoreCase(name)) {
                        userAgent = true;
                    }

                    String v = (String) request.params.get(name);
                    log("the header :"+name+",value:"+v);

                    urlConnection.setRequestProperty(name, v);
                }

            }

            if (!userAgent) {
                urlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.1; Trident/4.0; CIBA)");

            }

            // Sets both Content-Encoding and Accept-Encoding to gzip; only the Accept-Encoding
            // side is what lets the 200 branch below receive and unwrap a gzip response.
            if (request.isGzipEnabled()) {
                log("in useGzip ! ");
                urlConnection.setRequestProperty("Content-Encoding", "gzip");
                urlConnection.setRequestProperty("Accept-Encoding", "gzip");

            }

            // The configurer runs after all headers are set, so it can override them, and before
            // the output stream is opened, while the connection still accepts changes to its
            // request properties.
            if (request.getConfigurer() != null) {
                log("in HttpObserver ! ");
                request.getConfigurer().configure(urlConnection);
            }

            if (urlConnection instanceof HttpsURLConnection && request.getPriority() == 2) {
                // nothing extra is configured here
            }

            if (request != null) {
                if (HttpMethod.POST.equals(method) || HttpMethod.PUT.equals(method)) {
                    // Opening the output stream implicitly connects and sends the headers, and the
                    // stream is closed before the response code is read so the body is complete.
                    OutputStream os = urlConnection.getOutputStream();
                    request.writeBody(os);
                    os.close();
                }
            } else {
                if(request.getLogger()!=null) {
                    request.getLogger().debug("Invalid request ,not a writable....  ");
                }

                if(request.getErrorListener()!=null) {
                    request.getErrorListener().onError(new YesHttpError("Invalid request ,not a writable....  "));
                }

                return ;
            }

            // Has no effect if getOutputStream already opened the connection; for GET it is what
            // actually connects.
            urlConnection.connect();

        
            // getResponseCode reads the status line; a timeout or network failure here throws an
            // IOException that lands in the outer catch.
            int responseCode = ((HttpURLConnection) urlConnection).getResponseCode();

            log("responseCode : "+responseCode);
            // Response headers are delivered before either the success or the error callbacks,
            // whatever the status code.
            request.onResponseHeaders(((HttpURLConnection) urlConnection).getHeaderFields());

            // Only 200 goes to the response handler, with -1 as the length. Other codes, 201
            // included, go to the response code listener, which several requests rely on.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                
                // When the server reports gzip in the Content-Encoding header, the stream is
                // wrapped in a GZIPInputStream so the handler always receives decoded bytes.
                String contentEncoding = ((HttpURLConnection) urlConnection).getContentEncoding();
                if(request.getResponseHandler()!=null) {
                    
                   log("the response encoding:"+contentEncoding);
                   InputStream in;
                    if (contentEncoding != null && contentEncoding.contains("gzip")) {
                    in=  new GZIPInputStream(((HttpURLConnection) urlConnection).getInputStream());
                    } else {
                     in=  ((HttpURLConnection) urlConnection).getInputStream();
                    }

                // The connection is disconnected once onResponse returns, so the handler should
                // finish reading the stream inside that call.
                request.getResponseHandler().onResponse(in,-1,request);
                }
            } else {
                if(request.getResponseCodeListener()!=null){
                    request.getResponseCodeListener().onResponseCode(urlConnection, responseCode);
                }
                // With no error listener, the error body is never read.
                if(request.getErrorListener()==null){
                    return;
                }

                // Reads the error body line by line as UTF-8, adding "\n" after each line;
                // getErrorStream gives null when the server sent no error data, and the method
                // then returns with no error callback.
                InputStream no2 = null;
                BufferedReader br = null;
                StringBuilder responseBody = new StringBuilder();
                try {
                     no2 = ((HttpURLConnection) urlConnection).getErrorStream();
                     if (no2 == null) {
                         return;
                     }

                     br = new BufferedReader(new InputStreamReader(no2, "utf-8"));
                     String sCurrentLine;
                     //逐行读取文本
                     while ((sCurrentLine = br.readLine()) != null) {
                           responseBody.append(sCurrentLine).append("\n");
                     }

                 } catch (IOException ex) {
                           // Read or close failures are appended as text to the collected body, so
                           // their messages still reach the error listener.
                           responseBody.append(ex.getMessage());

                 } finally {
                     try {
                         if (br != null) {
                             br.close();
                         }

                         if (no2 != null) {
                             no2.close();
                         }

                     }
                     catch (IOException ex) {
                             responseBody.append(ex.getMessage());
                     }

                     log("the error in yes http engine:"+responseBody.toString());
                     // An empty error body produces no callback; for example, a 404 with no body
                     // only reaches the response code listener.
                     if(request.getErrorListener()!=null && responseBody.length()>0) {
                         request.getErrorListener().onError(new YesHttpError("" + responseBody));
                     }
                 }
            }

            ((HttpURLConnection) urlConnection).disconnect();


        }

        catch (IOException ex) {

            // Any I/O failure, including timeouts, ends here.
            if (request.getErrorListener() != null) {
                // Messages from I/O failures are prefixed with "ERROR-->:" before being passed to
                // the error listener.
                request.getErrorListener().onError(new YesHttpError("ERROR-->:" + ex.getMessage()));

            }
        }
        finally {
            // Runs on every exit from the try, including the early returns, so a connection that
            // was opened is always disconnected.
            if (urlConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) urlConnection).disconnect();
            }
        }

    }

}
