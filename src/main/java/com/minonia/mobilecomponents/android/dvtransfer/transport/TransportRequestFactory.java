/*
 * Assembles transfer HTTP requests: header maps, multipart upload bodies and parts, download
 * request data, and the file and copy endpoint URLs. Header building puts the client timezone
 * header first and then hands the map to HeaderFactory, which adds client, Accept and
 * Authorization headers. Upload bytes come from FileRequestBodyFactory or directly from a file on
 * disk, and file names in file and upload parts are Base64-encoded without line wraps. Feature
 * checks decide the hybrid keep-alive header and the conflictSolve query value of both URLs.
 */
package com.minonia.mobilecomponents.android.dvtransfer.transport;

import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileCacheInfo;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.model.HttpRequestData;
import com.minonia.mobilecomponents.android.dvtransfer.model.MetadataResult;
import com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory;
import com.minonia.mockable.google.gson.MockableGson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class TransportRequestFactory {

	private final Logger2 logger;
	private HeaderFactory headerBuilder;
	private DvtTransferSettings config;
	private final Converter settings;
	private FeatureChecker featureToggles;
	private FileRequestBodyFactory fileStore;
	private MockableGson gson;

	public TransportRequestFactory(Converter settings,
			Logger2 logger,
			HeaderFactory headerBuilder,
			DvtTransferSettings config,
			FeatureChecker featureToggles,
			FileRequestBodyFactory fileStore,
			MockableGson gson) {
		this.logger = logger;
		this.settings = settings;
		this.headerBuilder = headerBuilder;
		this.config = config;
		this.featureToggles = featureToggles;
		this.fileStore = fileStore;
		this.gson = gson;
	}

	@NonNull 
	public final MultipartBody.Part buildJsonPart(@NonNull FileRequestItem file, @NonNull JsonObject jsonObject) {
		gson.getClass();
		// Serializes with a fresh Gson into a part named files, using the file's plain name (not
		// Base64, unlike buildFilePart) and the JSON 1.29 media type over UTF-8 bytes.
		final String json = new Gson().toJson(jsonObject);
		return MultipartBody.Part.createFormData("files", file.getFileName(), RequestBody.create(
				json.getBytes(StandardCharsets.UTF_8), MediaType.Companion.parse("application/vnd.bridato.dv-1.29+json")));
	}

	@NonNull
	public final MultipartBody.Part buildFilePart(@NonNull FileRequestItem file, @NonNull String name, Long offset, Long size)
			throws DvtException {
		final String fileName = file.getFileName();
		// getBytes without a charset uses the platform default, and NO_WRAP keeps the Base64 on
		// one line; a.txt becomes YS50eHQ=.
		final String encodedFileName = Base64.encodeToString(fileName.getBytes(), Base64.NO_WRAP);
		final String contentType;
		// A missing content type becomes an empty string passed to the body factory; offset and
		// size go through unchanged and may be null.
		contentType = file.getContentType() == null ? "" : file.getContentType().getType();

		return MultipartBody.Part.createFormData(name, encodedFileName, fileStore.createRequestBody(file, contentType, offset, size));
	}

	public final HashMap<String, String> buildHeaders(boolean jsonResponse) {
		HashMap<String, String> headers = new HashMap<>();
		// The timezone header is added before HeaderFactory fills in the rest of the same map, and
		// none of the keys HeaderFactory writes is this one.
		headers.put("X-Vault-Client-Timezone", formatTimezone());
		headerBuilder.buildHeaders(headers, jsonResponse);
		return headers;
	}

    public final HashMap<String, String> buildHybridHeaders(boolean jsonResponse) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Vault-Client-Timezone", formatTimezone());
        FeatureIdentifier fi = new FeatureIdentifier("hybridConnectionType");
        // The keep-alive entry is added only when hybridConnectionType is supported; otherwise the
        // result matches buildHeaders.
        if (featureToggles.isSupported(fi)) {
            headers.put("nrp#hybrid_keep_alive", "true");
        }
        headerBuilder.buildHeaders(headers, jsonResponse);
        return headers;
    }

	/**
	 * request.getFileName() is used as a filesystem path for the content part; DvtException
	 * err_filenotfound is thrown when no file exists there.
	 */
	public final MultipartBody buildUploadBody(FileRequestItem fileCreateItem, MetadataResult request)
			throws DvtException {
		final MultipartBody.Builder requestBuilder = new MultipartBody.Builder();
		final String name;
		final String mime;
		final String fileName = fileCreateItem.getFileName();
		String fileExtension;
		// An extension is taken only when the last dot is not the first character and at least two
		// characters follow it: report.pdf gives pdf, a.js gives js, while .bashrc and name.x give
		// an empty extension.
		if (fileName.lastIndexOf('.') > 0
				&& fileName.lastIndexOf('.') < fileName.length() - 2) {
			fileExtension = fileName.substring(fileName.lastIndexOf('.') + 1);
		} else {
			fileExtension = "";
		}
		//override by requestItem FileName if its extension is not empty
		String requestFileName = request.getFileName();
		String requestFileExtension =
				requestFileName.lastIndexOf('.') > 0 &&
						requestFileName.lastIndexOf('.') < requestFileName.length() - 2 ?
						requestFileName.substring((requestFileName.lastIndexOf('.') + 1)) : "";

		if (!requestFileExtension.isEmpty()) {
			fileExtension = requestFileExtension;
		}

		final File file = new File(requestFileName);
		final String xml = "application/vnd.bridato.dv-1.0+xml";
		// Existence is checked before any part is added, so a missing file produces no partial
		// body.
		if (!file.exists()) {
			logger.debug("com.minonia.mobilecomponents.android.dvtransfer.transport.d",
					"< createFinalize(): ModelException.ERR_FILE_NOT_FOUND");
			throw new DvtException("err_filenotfound",
					"File not found: " + file.getAbsolutePath());
		}

		// contentEquals is case-sensitive, so only lowercase xml takes the files/XML 1.0 branch;
		// every other extension names the part by checksum and asks the settings for a MIME type
		// from the file URI and extension.
		if (fileExtension.contentEquals("xml")) {
			name = "files";
			mime = xml;
		} else {
			name = request.getChecksum();
			final Uri uri = Uri.fromFile(file);
			mime = config.getMimeType(uri, fileExtension);
		}

        // This OkHttp body reads the file when the request is written, so the file must still
        // exist at send time.
        final RequestBody content = RequestBody.create(MediaType.Companion.parse(mime), file);

		final String encodedFileName = Base64.encodeToString(requestFileName.getBytes(), Base64.NO_WRAP);

		requestBuilder.addFormDataPart(name, encodedFileName, content);

		// When a content-create request is attached, a second part from the body factory, with
		// offset -1 and size 0, goes under the checksum name with the same encoded file name.
		if (fileCreateItem.getContentCreateRequest() != null) {
			final RequestBody metadata = fileStore.createRequestBody(fileCreateItem,
					mime, -1L, 0L);
			requestBuilder.addFormDataPart(request.getChecksum(), encodedFileName, metadata);
		}
		return requestBuilder.build();
	}

	/**
	 * Chooses the download URL by preview flag and item type. Branch index 0 is read in most
	 * paths, so the branch list must not be empty there. A preview with none of the three types
	 * uses the first branch's content path.
	 */
	public final HttpRequestData buildRequestData(FileDetailQueryParameters request,
			FileCacheInfo fileCacheInfo, long offset) {
		String urlRequest = null;
		if (!request.isOnlyPreview()) {
			urlRequest = request.getListOfBranches().get(0).getContentPath();
		} else if (request.getTypeOfItem().contains("PICTURE")) {
			if (!request.isOriginalLink()) {
				urlRequest = config.getThumbnailUrl(request.getContentToken());
			} else {
				urlRequest = request.getListOfBranches().get(0).getContentPath();
			}
		} else if (request.getTypeOfItem().contains("MOVIE")) {
            urlRequest = config.getVideoPreviewUrl(request.getContentToken());
		} else if (request.getTypeOfItem().contains("SONG")) {
			if (request.getListOfBranches().size() > 1 &&
					!request.getListOfBranches().get(1).getPath().isEmpty()) {
				urlRequest = request.getListOfBranches().get(1).getPath();
			} else {
				urlRequest = request.getListOfBranches().get(0).getContentPath();
			}
		} else {
			urlRequest = request.getListOfBranches().get(0).getContentPath();
		}
		Object[] objects = {urlRequest};
		logger.debug("com.minonia.mobilecomponents.android.dvtransfer.transport.d", "\turlRequest = %s", objects);
		final HttpRequestData requestData = new HttpRequestData(settings, urlRequest);
		if (urlRequest != null) urlRequest.contains("/playlist/content?uri=");
		requestData.addHttpHeader("Accept", "application/vnd.bridato.dv-1.24+xml");
		// Cache validators are sent only without a content token: If-None-Match only at offset 0,
		// If-Modified-Since at any offset; both getters must return non-null strings.
		if (request.getContentToken() == null || request.getContentToken().isEmpty()) {
			if (!fileCacheInfo.getEtag().isEmpty() && offset == 0) {
				requestData.addHttpHeader("If-None-Match", fileCacheInfo.getEtag());
			}
			if (!fileCacheInfo.getLastModified().isEmpty()) {
				requestData.addHttpHeader("If-Modified-Since", fileCacheInfo.getLastModified());
			}
		}
		Object[] objects1 = {offset};
		logger.debug("com.minonia.mobilecomponents.android.dvtransfer.transport.d", "offset: %d", objects1);

		// An explicit range wins; otherwise a non-zero cached size resumes from offset, e.g.
		// offset 5000 gives bytes=5000-, and a zero size sends no Range header.
		if (request.isUseRange()) {
			requestData.addHttpHeader("Range", "bytes=" + request.getRangeStart() + "-"
					+ request.getRangeEnd());
		} else if (0 != fileCacheInfo.getFileSize()) {
			requestData.addHttpHeader("Range", "bytes=" + offset + "-");
		}
		requestData.setDisableGzip(true);
		return requestData;
	}

	/**
	 * Uses the default zone's offset at the current instant, daylight saving included: 19,800,000
	 * ms gives GMT+5:30, -18,000,000 gives GMT-5, and 0 gives GMT+0, since minutes appear only
	 * when non-zero and zero-padded.
	 */
	final String formatTimezone() {

		final int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
		final String sign = offset < 0 ? "-" : "+";
		// Hours and minutes come from the absolute value so the sign is written once; minutes are
		// what is left after whole hours.
		final long milliseconds = Math.abs(offset);
		final long hrs = TimeUnit.MILLISECONDS.toHours(milliseconds);
		final long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds
				- TimeUnit.HOURS.toMillis(hrs));

		Object[] objects = {offset, hrs, minutes};
		logger.debug("com.minonia.mobilecomponents.android.dvtransfer.transport.d",
				"milliseconds: %d, hrs: %d, minutes: %d", objects);

		String timezone;

		if (minutes == 0) {
			timezone = String.format(Locale.US, "GMT%s%d", sign, hrs);
		} else {
			timezone = String.format(Locale.US, "GMT%s%d:%02d", sign, hrs, minutes);
		}

		return timezone;
	}

    /**
     * Note repoId comes first in the arguments but subId first in the path; the base is appended
     * to with no separator, so it must end in a slash, e.g.
     * <base>user/s/repository/r/file/background?conflictSolve=copy with the feature off.
     */
    public final String buildCopyUrl(String repoId, String subId) {
        final StringBuilder sb = new StringBuilder(config.getBaseUrl());
        sb.append("user/").append(subId);
        sb.append("/repository/").append(repoId);
        sb.append("/file/background");
		FeatureIdentifier fci = new FeatureIdentifier("copyIfDifferentEnabled");
		if (this.featureToggles.isSupported(fci)) {
			sb.append("?conflictSolve=copyIfDifferent");
		} else {
			sb.append("?conflictSolve=copy");
		}
        return sb.toString();
    }

	/**
	 * Releases what a request for the file holds once the request is done: the content-create
	 * request attached to it.
	 */
	public final void cleanUp(FileRequestItem file) {
		file.setContentCreateRequest(null);
	}

	/**
	 * Same path as buildCopyUrl without /background, and asyncSupported=true is added after
	 * whichever conflictSolve value copyIfDifferentEnabled selects.
	 */
	public final String buildFileUrl(String repoId, String subId) {
		final StringBuilder sb = new StringBuilder(config.getBaseUrl());
		sb.append("user/").append(subId);
		sb.append("/repository/").append(repoId);
		sb.append("/file");
		FeatureIdentifier fci = new FeatureIdentifier("copyIfDifferentEnabled");
		if (this.featureToggles.isSupported(fci)) {
			sb.append("?conflictSolve=copyIfDifferent&asyncSupported=true");
		} else {
			sb.append("?conflictSolve=copy&asyncSupported=true");
		}
		return sb.toString();
	}

}
