/*
 * Runs the content query challenge exchange with the server. queryChallenge posts a checksum to
 * the query URL and returns the server's challenge. queryChallengeDetail answers one challenge: it
 * hashes the token's bytes joined with a digest computed from the local file at the challenge's
 * offset and length. It then wraps the hex result and the token in a small XML document and posts
 * it to the query URL with /response appended. Both calls run synchronously and send the default
 * headers, and both turn a response that the unavailable handler claims into a DvtException
 * carrying the HTTP code.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import com.minonia.android.util.Logger2;
import com.minonia.android.util.StreamUtils;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.ContentChallenge;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.QueryChallengeDetails;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.QueryChallengeResponse;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentRequest;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory;
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.xmlpull.v1.XmlSerializer;

import retrofit2.Response;

public final class QueryChallengeClient {

    /**
     * Supplies the stream digest and the hex hash used to answer a challenge.
     */
    private final ChecksumCalculator chunkReader;

    private final Context context;

    private final Logger2 logger;

    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory apiProvider;

    private final ServiceUnavailableHandler unavailableHandler;

    /**
     * Supplies the default headers sent with both requests.
     */
    private final HeaderFactory chunkUploader;

    private final DvtTransferSettings settings;

    public QueryChallengeClient(Logger2 logger,
                                Context context,
                                ChecksumCalculator chunkReader,
                                HeaderFactory chunkUploader,
                                DvApiModule_ProvideDvApi$dvapi_releaseFactory apiProvider,
                                DvtTransferSettings settings,
                                ServiceUnavailableHandler unavailableHandler) {
        this.logger = logger;
        this.context = context;
        this.chunkReader = chunkReader;
        this.chunkUploader = chunkUploader;
        this.apiProvider = apiProvider;
        this.settings = settings;
        this.unavailableHandler = unavailableHandler;
    }

    /**
     * The body is read before the availability check, so an unavailable response throws even if it
     * carried a body. Otherwise the body is returned as it is, whatever the status code.
     */
    public final QueryChallengeResponse queryChallenge(ContentRequest contentRequest) throws DvtException, IOException {
        QueryChallengeResponse result = null;
        LinkedHashMap<String, String> headers = chunkUploader.getDefaultHeaders();
        // An IOException from execute propagates unchanged, unlike in queryChallengeDetail.
        Response<QueryChallengeResponse> response = apiProvider.get().queryChallenge(buildQueryUrl(null), headers, contentRequest.getChecksum(), true).execute();
        result = response.body();
        int code = response.code();

        if (unavailableHandler.handleResponse(context, response)) { // Service is NOT available
            throw new DvtException(code);
        }
        return result;
    }

    public final QueryChallengeDetails queryChallengeDetail(String localPath,
                                                             Uri uri,
                                                             ContentChallenge challenge) throws DvtException {
        logger.debug("b", "queryChallengeDetail()", new Object[0]);
        final String url = buildQueryUrl("/response");

        final long offset = challenge.getOffset();
        final long length = challenge.getLength();

        // The file is identified by both a path and a Uri. A null digest aborts before any network
        // call.
        final byte[] digest2 = chunkReader.digestStream(localPath, uri, offset, length);
        if (digest2 == null) {
            throw new DvtException("err_illegalargument");
        }

        final String challengeCode = challenge.getToken();
        byte[] codeBytes = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to fire.
            codeBytes = challengeCode.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error("b", e.getMessage(), e);
        }

        if (codeBytes == null) {
            throw new DvtException("err_illegalargument");
        }

        // Token bytes come first, then the digest. Example: a 3-byte token and a 32-byte digest
        // give a 35-byte array with the digest at indexes 3 to 34, and that whole array is hashed.
        final byte[] digest = new byte[codeBytes.length + digest2.length];
        System.arraycopy(codeBytes, 0, digest, 0, codeBytes.length);
        System.arraycopy(digest2, 0, digest, codeBytes.length, digest2.length);

        final String hex = chunkReader.sha256Hex(digest);
        // A null or empty hex string counts as a bad argument, and nothing is sent.
        if (TextUtils.isEmpty(hex)) {
            throw new DvtException("err_illegalargument");
        }

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        String result = null;

        try {
            // Builds one root element with three namespace declarations and a single child that
            // carries the response hash and the challenge token as attributes.
            serializer.setOutput(writer);
            // <contentChallengeResponses>
            serializer.startDocument("UTF-8", null);
            serializer.startTag("", "contentChallengeResponses");
            serializer.attribute("", "xmlns", "http://dv.vendor.example/ns/1.0");
            serializer.attribute("", "xmlns:a", "http://alternate.vendor.example/ns/1.0");
            serializer.attribute("", "xmlns:dvi", "http://internal.dv.vendor.example/ns/1.0");


            // <contentChallengeResponse>
            serializer.startTag("", "contentChallengeResponse");
            {
                // response, token
                serializer.attribute("", "response", hex);
                serializer.attribute("", "token", challenge.getToken());
            }
            serializer.endTag("", "contentChallengeResponse"); //</contentChallengeResponse>

            serializer.endTag("", "contentChallengeResponses"); //</contentChallengeResponses>
            serializer.endDocument();

            result = writer.toString();
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new DvtException("err_illegalargument", e.getMessage(), e);
        }  catch (IOException e) {
            throw new DvtException("err_io", e.getMessage(), e);
        } finally {
            // Closes the StringWriter whether or not serialization succeeded; on success its text
            // has already been taken.
            StreamUtils.closeQuietly(writer);
        }

        try {
            // Sent with a vendor XML media type, and the default headers are fetched again for
            // this request.
            RequestBody body = RequestBody.create(MediaType.Companion.parse("application/vnd.vendor.dv-1.0+xml"), result);
            LinkedHashMap<String, String> headers = chunkUploader.getDefaultHeaders();
            // A synchronous call; an IOException from it is rethrown as a DvtException with
            // err_io.
            Response<QueryChallengeDetails> detailResponse = apiProvider.get().queryChallengeDetail(url, headers, body).execute();

            // Service is NOT available
            if (unavailableHandler.handleResponse(context, detailResponse)) {
                int code = detailResponse.code();
                throw new DvtException(code);
            }

            // Returned whatever the status code, once the unavailable handler has declined the
            // response.
            return detailResponse.body();
        } catch (IOException e) {
            throw new DvtException("err_io", e.getMessage(), e);
        }
    }

    /**
     * The base URL is concatenated without adding a separator, so it must end with one. Example:
     * base B/ and uid 42 with postfix /response give B/user/42/content/query/response, while a
     * null postfix stops at /content/query.
     */
    public final String buildQueryUrl(String postfix) {
        StringBuilder sb = new StringBuilder();
        final DvtTransferSettings settings = this.settings;
        sb.append(settings.getBaseUrl());
        sb.append("user/");
        sb.append(settings.getUserUid());
        sb.append("/content/query");
        if (postfix != null) {
            sb.append(postfix);
        }
        return sb.toString();
    }

}
