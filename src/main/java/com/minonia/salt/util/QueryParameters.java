/*
 * Maps each supported query parameter to the key sent in the request and offers static helpers
 * that each add one value to a caller-owned map. A helper writes only when the value is present:
 * null Integers and Booleans are skipped, and Strings are skipped whenever
 * UrlBuilder.isNullOrEmpty accepts them. Map.put replaces any value already under the same key, so
 * calling a helper twice keeps the last value.
 */
package com.minonia.salt.util;

import com.minonia.salt.UrlBuilder;

import java.util.Map;

public enum QueryParameters {

	WIDTH("tw"), HEIGHT("th"), AUTO_ROTATION("autoRotation"), IGNORE_PIVOT("ignorePivot"), STRICT("s"), SUB_X_1("subx1"), SUB_X_2("subx2"), SUB_Y_1(
			"suby1"), SUB_Y_2("suby2"), ACCESS_TOKEN("NWB"), FEATURE_CODE("Feature-Code");

	/**
	 * Key used in the map: WIDTH yields tw and ACCESS_TOKEN yields NWB.
	 */
	private String name;

	private QueryParameters(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static void addAccessToken(final Map<String, String> parameters, final String accessToken) {
		if (!UrlBuilder.isNullOrEmpty(accessToken)) {
			parameters.put(QueryParameters.ACCESS_TOKEN.getName(), accessToken);
		}
	}

	/**
	 * Width and height are checked separately, so addSize(map, 320, null) adds tw=320 and leaves
	 * th out.
	 */
	public static void addSize(final Map<String, String> parameters, final Integer width, final Integer height) {
		if (width != null) {
			parameters.put(QueryParameters.WIDTH.getName(), String.valueOf(width));
		}
		if (height != null) {
			parameters.put(QueryParameters.HEIGHT.getName(), String.valueOf(height));
		}
	}

	public static void addAutoRotation(final Map<String, String> parameters, final Boolean autoRotation) {
		if (autoRotation != null) {
			parameters.put(QueryParameters.AUTO_ROTATION.getName(), String.valueOf(autoRotation));
		}
	}

	public static void addIgnorePivot(final Map<String, String> parameters, final Boolean ignorePivot) {
		if (ignorePivot != null) {
			parameters.put(QueryParameters.IGNORE_PIVOT.getName(), String.valueOf(ignorePivot));
		}
	}

	public static void addStrict(final Map<String, String> parameters, final Boolean strict) {
		if (strict != null) {
			parameters.put(QueryParameters.STRICT.getName(), String.valueOf(strict));
		}
	}

	/**
	 * Each of the four coordinates is tested on its own, so a partial set of crop values can be
	 * written.
	 */
	public static void addCroppedImage(final Map<String, String> parameters, final String subX1, final String subX2, final String subY1,
			final String subY2) {
		if (!UrlBuilder.isNullOrEmpty(subX1)) {
			parameters.put(QueryParameters.SUB_X_1.getName(), subX1);
		}
		if (!UrlBuilder.isNullOrEmpty(subX2)) {
			parameters.put(QueryParameters.SUB_X_2.getName(), subX2);
		}
		if (!UrlBuilder.isNullOrEmpty(subY1)) {
			parameters.put(QueryParameters.SUB_Y_1.getName(), subY1);
		}
		if (!UrlBuilder.isNullOrEmpty(subY2)) {
			parameters.put(QueryParameters.SUB_Y_2.getName(), subY2);
		}
	}

	public static void addFeatureCode(final Map<String, String> parameters, final String featureCode) {
		if (!UrlBuilder.isNullOrEmpty(featureCode)) {
			parameters.put(QueryParameters.FEATURE_CODE.getName(), featureCode);
		}
	}
}
