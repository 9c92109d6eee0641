package com.minonia.nab.vox.sync.http;

import android.content.Context;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.engine.engineclient.BSyncInfos;
import com.minonia.nab.vox.sync.engine.engineclient.SyncSession;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract Base Class of all HttpConnection client
 *
 **/
public abstract class SyncHttpConnection {
    private static final String TAG = "NabCoreServices";

    // syncinfos
    protected BSyncInfos syncInfos;

    // log
    protected Logger2 log;

    // connection
    protected SyncSession connection;

    // request data
    protected byte[] requestData;

    // bytes received
    protected int bytesReceived;

    // resume
    protected boolean resume;

    protected Context context;

    protected static int messageCounter;

    // to know when it is finished.
    protected boolean finished;

    //http params
    protected HttpParams httpParams;

    private final DeviceTools mDeviceKeyProvider;

    protected SyncHttpConnection(BSyncInfos insyncInfos, SyncSession inconnection, byte[] inrequestData, DeviceTools deviceKeyProvider) {
        super();
        this.syncInfos = insyncInfos;
        this.connection = inconnection;
        this.requestData = inrequestData;
        this.bytesReceived = 0;
        this.context = syncInfos.getContext();
        this.log = syncInfos.getLog();
        // Falls back to fresh defaults (no retries, no extra headers) when the sync infos carry
        // none.
        this.httpParams = syncInfos.getHttpParams() != null ? syncInfos.getHttpParams() : new HttpParams(log);
        //finished is set to false automatically
        mDeviceKeyProvider = deviceKeyProvider;
        
    }

    protected final HashMap<String, String> buildHeaders(int reqDatalength) {
        HashMap<String, String> headers = new HashMap<>();
        
        // Set X-VOX headers
        if (syncInfos != null) {
            headers.put("x-vox-key", DeviceTools.getXVoxKey(context, log));

            if (resume) {
                headers.put("x-vox-resume", "TRUE");
            }
            if (syncInfos.isFirstSync()) {
                headers.put("x-vox-first-use", "true");
            }
            headers.put("x-vox-transport", syncInfos.getNetworkType());
            String appId = syncInfos.getAppId();
            // The appId header is sent only for a non-empty value.
            if(null != appId && appId.length() > 0) {
                headers.put("appId", appId);
            }
        }

        // Set x-vox-content-length
        headers.put("x-vox-content-length", Integer.toString(reqDatalength));

        // set headers specified in the httpparams
        if (null != httpParams) {
            String userAgent = httpParams.getUserAgent();
            if(null != userAgent) {
                log.debug(TAG, "SYNC - setHTTPHeaderFields: User-Agent: "+userAgent);
                headers.put("user-agent", userAgent);
            }
            Map additionnalHeaders = httpParams.getHeaders();
            if(null != additionnalHeaders && additionnalHeaders.size() > 0) {
                Iterator it = additionnalHeaders.entrySet().iterator();
                Map.Entry headerField;
                while(it.hasNext()) {
                    headerField = (Map.Entry)it.next();
                    String key = (String)headerField.getKey();
                    String value = (String)headerField.getValue();
                    // Extra headers with a null value are skipped, and ones whose key matches a
                    // built-in header replace it, since they are added last.
                    if(null != value) {
                        headers.put(key, value);
                    } else {
                        log.debug(TAG,"SYNC - setHTTPHeaderFields: HTTP Header Field cancelled as key " + key + " is set to null");
                    }
                }
            }
        }

        return headers;
    }

    /**
     * @return the bytesReceived
     */
    public final int getBytesReceived() {
        return bytesReceived;
    }


    /**
     * Close the connection to the server.
     */
    protected final void closeConnection() {
        // The engine is notified at most once, since connection is cleared afterwards and later
        // calls do nothing.
        if (connection != null) {
            connection.onEvent(2, 0, null);
            connection = null;
        }
    }

    /**
     * This Method is to read the http Response received from the server.
     *
     * @param inputStream : inputstream on the http response.
     * @param responseData : Bytes array where the response is to be stored.
     * @param contentLength : Value of content length. Need to be obtained
     *                        from the header of the http Response.
     * @param reqDataLength : Length of bytes sent used to compute the size of
     *                        the Buffer if the content length is not obtainable
     *                        from the header.
     * @return  the number of bytes read
     * @throws IOException
     */
    protected final int readResponse(InputStream inputStream, byte[] responseData, int contentLength, int reqDataLength)
      throws IOException {
        int bytesRead = 0;
        int currentLength = 0;
      try {
        if (inputStream == null) {
          log.debug(TAG, "SYNC - uncompressResponse: no input stream.");
          return 0;
        } else {
          log.debug(TAG, "SYNC - uncompressResponse: response not in GZIP - empty");
        }
          // With no Content-Length header (-1), the request size is used as the expected size,
          // e.g. contentLength -1 and reqDataLength 512 gives 512. If reqDataLength is 0 the -1 is
          // kept and handled below.
          currentLength = contentLength == -1 && reqDataLength > 0 ? reqDataLength : contentLength;

          log.debug(TAG, "HTTP SYNC - readResponse len " + currentLength);

          // The read is capped to the buffer, so a server announcing 4096 bytes into a 2048-byte
          // buffer yields at most 2048 bytes, and the rest of the stream is never read.
          if (currentLength > responseData.length) {
              log.warn(TAG, "HTTP SYNC - BHttpConnection.send(): " +
                "size received greater than max expected (" + currentLength + ", " + responseData.length + ")");
              currentLength = responseData.length;
          }
          // Length still unknown: read until end of stream or until the buffer is full.
          if (currentLength == -1) {
              currentLength = responseData.length;
          }
          int readLen = 0;
          // Each read fills from offset bytesRead, so a short read is resumed rather than
          // overwritten. A read of 0 keeps looping; only -1 (end of stream) or reaching
          // currentLength stops it.
          while(bytesRead < currentLength && readLen != -1) {
              readLen = inputStream.read(responseData, bytesRead, currentLength - bytesRead);
              log.debug(TAG, "HTTP SYNC - readResponse input.read " + readLen);
              if (readLen > 0) {
                  bytesRead += readLen;
              }
          }
          // Adds to the running total over the connection's life; it is never reset after
          // construction.
          bytesReceived += bytesRead;
      } finally {
        log.debug(TAG, "HTTP SYNC - BHttpConnection.send(): size received = " + currentLength + ", bytesRead = " + bytesRead);
        // The stream is always closed here, even when reading throws, so callers must not reuse
        // it.
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException ex) {
            log.error(TAG, "HTTP SYNC - IOException on inputStream.close().", ex);
          }
        }
      }
      return bytesRead;
    }

    
  /**
   * <pre>
   *  HTTP Sends method: 
   *      
   *          - call sendRequest() to send the data to the url
   *          -> automatically retries the send of the same data on failure
   * </pre>
   *
   * @return the result of the request
   * @throws BHttpException
   * @throws IOException
   */
  public final int sendWithRetry(String url, byte[] dataToSend)
    throws BHttpException, IOException {
      String message = (dataToSend != null) 
              ? "HTTP SYNC - SEND , Url : " + url + " data size = " + dataToSend.length
              :"HTTP SYNC - SEND , Url : " + url;
      if(httpParams != null) {
          message += "";
      }
      log.debug(TAG, message, new Object[0]);

      // httpParams is dereferenced here without a null check; the constructor always sets it to a
      // non-null value.
      int maxRetries = httpParams.getMaxRetries();
      int redo = 0;
      // Static counter shared by all connections, so msgIds keep increasing across instances.
      messageCounter++;
      int result = 0;
      // Once executeSync has set finished, the loop body never runs and 0 is returned without
      // sending.
      while ( !finished ) {

        String theUrl = url;
        if(null != syncInfos && syncInfos.addsMsgIdParameter()) {
            if (url.indexOf('?') == -1) {
                // msgId is messageCounter-redo, e.g. "?msgId=5-2" for the third attempt of the
                // fifth send, and is appended to the caller's url on every attempt, not to a
                // previous attempt's url.
                theUrl += "?msgId=" + messageCounter + "-" + redo;
            } else {
                theUrl += "&msgId=" + messageCounter + "-" + redo;
            }
        }

        try {
            result = sendRequest(theUrl, dataToSend);
            // A zero result is treated as a retryable error (type 27), so an empty reply is
            // retried like other failures.
            if (result == 0) {
                log.warn(TAG, "SYNC - received 0 bytes. Communication error.");
                throw new BHttpException(27, "Empty server response.");
            }
        } catch ( HttpRedirectException he ) {
            throw he;
        } catch ( BHttpException he ) {
            // these errors are propagated without retry
            if ( he.getExceptionType() == 25 || he.getExceptionType() == 26 )
            {
                throw he;
            }
            redo++;
            log.warn(TAG, "SYNC - redo = " + redo);
            // Type 23 is retried never; other types are retried until redo exceeds maxRetries, so
            // maxRetries 3 allows 4 attempts in total.
            if ( redo > maxRetries || he.getExceptionType() == 23 ) {
                throw he;
            }
            try {
                Thread.sleep(syncInfos != null ? syncInfos.getRetryDelay() : 0);
            } catch ( InterruptedException e) {
                Thread.currentThread().interrupt();
                throw he;
            } catch ( Exception e) {
                log.error(TAG, "", e);
            }
            continue;
        } catch ( IOException he ) {
            throw he;
        }
        break;
      }
      return result;
    }


    protected abstract int sendRequest( String url, byte[] data ) throws BHttpException, IOException;
    
    /**
     * Set the resume flag.
     */
    public final void enableResume() {
        resume = true;
    }

    public final void executeSync() {
        doExecute();
        // finished is set only after doExecute returns normally; if it throws, the flag stays
        // false.
        finished = true;
    }

    protected abstract void doExecute();
}// End of SyncHttpConnection class
