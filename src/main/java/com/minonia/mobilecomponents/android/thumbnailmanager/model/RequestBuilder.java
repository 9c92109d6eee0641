/*
 * Turns a UrlRequest into an OkHttp Request. The URL gets the sorted query appended. Unless
 * headers are skipped, the builder then adds the default headers from HeaderProvider, an optional
 * gzip header and each request param as a header, and finally removes every header named in the
 * request's header list. A rejected URL or header surfaces as ThumbnailException("err_url").
 */
package com.minonia.mobilecomponents.android.thumbnailmanager.model;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailConfig;
import com.minonia.mobilecomponents.android.thumbnailmanager.network.HeaderProvider;
import com.minonia.mobilecomponents.android.thumbnailmanager.utils.exception.ThumbnailException;

import java.util.ArrayList;

import okhttp3.Request;

public final class RequestBuilder {

    private final Logger2 logger;
	private ThumbnailConfig config;

	private final HeaderProvider headerProvider;

    public RequestBuilder(final Logger2 logger, final HeaderProvider headerProvider, final ThumbnailConfig config) {
		this.logger = logger;
		this.headerProvider = headerProvider;
		this.config = config;
	}

    /**
     * Transform the request into an OkHttp request.
     * skipHeaders is used to avoid setting the request headers.
     *
	 * @param request
	 * @param skipHeaders
	 * @return the built request
	 * @throws ThumbnailException
	 */
	public Request buildRequest( UrlRequest request, boolean skipHeaders  ) throws ThumbnailException {

		// Header building sits inside the try, so an IllegalArgumentException from OkHttp's header
		// checks also becomes err_url.
		try {
            String url;
            // The "?" is added only for a non-empty query, so a request with no sortable params
            // keeps its bare URL; getSortedQuery sorts in place on each of its calls here.
            if ( request.getSortedQuery() != null && !request.getSortedQuery().isEmpty() ) {
                final String paramStr =  "?" + request.getSortedQuery();
                url = request.getUrl() + paramStr;
            } else {
                url = request.getUrl();
            }

			Request.Builder builder = new Request.Builder();
			builder.url(url);
			if ( !skipHeaders ) {
				setRequestHeaders(builder, request);
			}

			return builder.build();
		} catch (IllegalArgumentException e) {
			throw new ThumbnailException("err_url");
		}

	}

	/**
	 * Sets the headers needed for all http requests.
	 *
	 * @param builder
	 *            the request builder
	 * @param request
	 *            the request
	 */
	final void setRequestHeaders( Request.Builder builder, UrlRequest request) {
        final Logger2 logger = this.logger;

		logger.debug("RequestBuilder", "setRequestHeaders(HttpGet)");

        // log the request for debugging purposes
		logger.debug( "RequestBuilder", "addDefaultRequestHeaders(httpRequest)" );

        headerProvider.addHeaders(builder);

		if( !config.isGzipDisabled() )
        {
			logger.verbose("RequestBuilder", "adding GZIP");
			builder.addHeader("Accept-encoding", "gzip, deflate");
		}
		else {
			logger.verbose("RequestBuilder", "Using DISABLE_GZIP or request.getDisableGzip(): no gzip header added");
		}
        
        ArrayList<RequestParam> params = request.getParams();
        for (RequestParam param : params)  {
      		// A param with a null value throws here because toString is called on it; addHeader
      		// keeps duplicate names rather than replacing them.
      		builder.addHeader(param.getName(), param.getValue().toString());
        }

        // Removal runs last, so a name in this list strips that header whatever added it, default
        // headers and params included.
        ArrayList<String> headers = request.getHeaders();
        for (String header : headers) {
        	builder.removeHeader(header);
        }
	}

}
