/*
 * Fixed set of endpoint URLs, one per constant; toString and getValue both return the raw URL.
 */
package com.att.halox.plugin.core;

public enum EndPointUrl {
	URL_LAB(""), URL_PROD("https://service.example/WFC");
	private final String value;

	private EndPointUrl(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return this.value;
	}

	/**
	 * Reverse lookup by exact string match. Null, the empty string and any unlisted value throw
	 * IllegalArgumentException.
	 */
	public static EndPointUrl fromValue(String value) {
		if ("".equals(value) || value == null) {
			throw new IllegalArgumentException(value);
		}

		for (EndPointUrl e : EndPointUrl.values()) {
			if (e.getValue().equals(value)) {
				return e;
			}
		}

		throw new IllegalArgumentException(value);
	}

}
