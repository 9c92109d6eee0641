/*
 * Wraps an upload service for one transfer. query asks the server whether content with the
 * request's checksum already exists, create uploads a chunk, and cancel, onPaused and onResumed
 * forward control to the service. If the server reply carries a content challenge, query matches
 * challenge details fetched for the local file; otherwise it matches the reply itself. It copies a
 * token, checksum and size into the result only when the checksum matches the request. The
 * callback given at construction is passed to each upload until cancel clears it.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl;

import androidx.annotation.Nullable;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.model.dv.chunk.ChunkBody;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.Content;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.QueryChallengeDetails;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.QueryChallengeResponse;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.UserTransportContract;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentCreateRequestOkHttp;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentRequest;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.UploadApi;

import java.io.IOException;

/**
 * Content transport that queries for existing content and uploads chunks through the
 * upload service.
 */

public final class ContentTransport implements UserTransportContract {

  private static final String CLS =
      "com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.a";

  private final Logger2 logger;

  private final UploadApi uploadService;

  /**
   * Set by onPaused and cleared by onResumed, so the service is resumed only after a pause through
   * this transport.
   */
  boolean paused;

  private TransportCallback transportCallback;

  /**
   * The upload service is taken from the provider once, here, and kept for the transport's
   * lifetime; the callback may be null.
   */
  public ContentTransport(Logger2 logger, dagger.internal.Provider uploadService, @Nullable TransportCallback transportCallback) {
    this.logger = logger;
    this.transportCallback = transportCallback;
    this.uploadService = (UploadApi) uploadService.get();
  }

  public void cancel() {
    logger.debug(CLS, "cancel[0x%h]", this);

    // The lock makes the null check and the clearing one step, so only the first cancel after a
    // non-null callback reaches uploadService.cancel. Later calls, and a transport built without a
    // callback, do nothing.
    synchronized (this) {
      if (transportCallback != null) {
        final String m2 = "cancel: transportCallback set to null";
        logger.debug(CLS, m2);

        transportCallback = null;
        // Delegate the cancellation to the upload service.
        uploadService.cancel();
      }
    }
  }

  /**
   * Uploads a chunk through the upload service.
   * <p>
   * @throws DvtException on error.
   */
  public ChunkBody create(ContentCreateRequestOkHttp params) throws DvtException {
    String m = "> create() ---- process chunk";
    logger.debug(CLS, m, new Object[] {});
    // Passes the current callback, which is null after cancel.
    ChunkBody contentChunks = uploadService.uploadChunk(params, transportCallback);
    logger.debug(CLS, "< create(): ok");
    return contentChunks;

  }

  public void onPaused() {
    Object[] args = {this};
    String m = "onPaused[0x%h]";
    logger.debug(CLS, m, args);

    paused = true;

    // Pauses the service on every call, even when it is already paused.
    uploadService.pause();
  }

  public void onResumed() {
    Object[] args = {this};
    String m = "onResumed[0x%h]";
    logger.debug(CLS, m, args);

    if (paused) {
      paused = false;
      uploadService.resume();
    }
  }

  public ContentQueryResponse query(ContentRequest request) throws DvtException {
    Logger2 logger2 = this.logger;
    logger2.debug(CLS, "query()", new Object[] {});
    ContentQueryResponse contentQueryResponse = new ContentQueryResponse();
    // 'request' is assumed to be non null at this point.
    if (request.getChecksum() == null || request.getChecksum().isEmpty()) {
      logger2.error(
          "com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.a",
          "request is null, or has null/zero-length checksum");
      throw new DvtException("err_illegalargument");
    } else {
      try {
        QueryChallengeResponse contentQueryResponse2 = uploadService
            .submitQuery(request);
        // With a challenge, the service builds details from the local path, uri and challenge, and
        // those are matched. Without one, the reply itself is matched, which the compiler accepts
        // because QueryChallengeResponse is usable as QueryChallengeDetails.
        boolean contentChallenge = contentQueryResponse2 != null
            && (contentQueryResponse2.getContentChallenge() != null);
        boolean responded;
        if (contentChallenge) {
          QueryChallengeDetails fileDetail = uploadService.getChallengeDetails(
              request.getLocalPath(), request.getUri(),
              contentQueryResponse2.getContentChallenge());
          responded = copyChallengeContent(request, fileDetail, contentQueryResponse);

          logger2.debug(CLS, "has challenge, responding to challenge, exists :%b", new Object[] { responded });
        } else {
          responded = copyChallengeContent(request, contentQueryResponse2,
              contentQueryResponse);

          logger2.debug(CLS, "has content token, exists : %b", new Object[] { responded });
        }
        // The location is SAL for a match after a challenge, ACCOUNT for a match from the plain
        // reply, and NONE when nothing matched; a null reply ends as NONE.
        ContentQueryResponse.Location location = null;
        if (responded) {
          if (contentChallenge) {
            location = ContentQueryResponse.Location.SAL;
          } else {
            location = ContentQueryResponse.Location.ACCOUNT;
          }
        } else {
          location = ContentQueryResponse.Location.NONE;
        }
        contentQueryResponse.setLocation(location);
        return contentQueryResponse;
      } catch (IOException ce2) {
        logger2.exception(CLS, "There was a problem exequiting the query: ", ce2);
        throw new DvtException("err_io", ce2.getMessage(), ce2);
      } catch (NullPointerException e) {
        logger2.exception(CLS, "There was a problem exequiting the query: ", e);
        throw new DvtException("err_io", e.getMessage(), e);
      }
    }
  }

  /**
   * @param request              the request whose checksum must match
   * @param details              the details returned from the challenge
   * @param contentQueryResponse the query response to be copied
   * @return true if the content was copied
   */
  static boolean copyChallengeContent(ContentRequest request,
      QueryChallengeDetails details, ContentQueryResponse contentQueryResponse) {

    // Copies only when details and content exist, the token is non-empty and the content checksum
    // equals the request checksum. For example, token "t" with checksum "abc" and request checksum
    // "abc" copies all three fields, while request checksum "abd" returns false and leaves the
    // response untouched.
    boolean copied = details != null && details.getContent() != null;
    if (copied) {
      Content content2 = details.getContent();
      String contentToken = content2.getContentToken();
      String checksum = content2.getChecksum();
      if (contentToken != null && checksum != null && !contentToken.isEmpty() && checksum
          .contentEquals(request.getChecksum())) {
        contentQueryResponse.setChecksum(checksum);
        contentQueryResponse.setContentToken(contentToken);
        contentQueryResponse.setSize(content2.getSize());
      } else {
        copied = false;
      }
    }
    return copied;
  }
}
