/*
 * Holds the client logging section of the server configuration as Gson fills it: an email
 * recipient, a timeout in days and an encryption key, where a key the JSON leaves out keeps the
 * field's default.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class ClientLogging {

	/**
	 * No default, so this stays null until the configuration or the setter supplies it.
	 */
	@SerializedName("emailRecipient")
	private String emailRecipient;

	@SerializedName("timeOutDays")
	private int timeOutDays = 2;

	/**
	 * Default key text used until the configuration supplies encryptionKey; the embedded "\n"
	 * sequences split it into lines.
	 */
	@SerializedName("encryptionKey")
	private String encryptionKey =
			"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr7mTsrJ7UzAt4AJIOr5i"
					+ "\nBtYZ1BWCnoZds1Rx8en6isBEOpqP9aDbchsuwWzgrRyobFuCBjvHoruwlruZw8En"
					+ "\n3ojid8FcyBwx0JKNz6LICJaFNT2jsUAy1finkYElyRMzCZ9xXdUkgJ2Uoo/pTeYk"
					+ "\nIlTJsPVvSvzSjgmZHCIiYqTMkKiMWqVWwYq/D/7pMm0QwncprCpFDr3gbYjz8KWI"
					+ "\nvoWWg8gRxj7ddQe1kQHIZDIgI1uJuGaOOjtUIaCwQDa+EgGe/ED5L2JRxmDu6A5f"
					+ "\nXJ52sDbfdHkfSo6lfMdiQMos3Qv1005H4w3FlUiWNmVekLBEZD5heRJbaGPYrhle"
					+ "\nUwIDAQAB";

	public String getEmailRecipient() {
		return emailRecipient;
	}

	public String getEncryptionKey() {
		return encryptionKey;
	}

	public int getTimeOutDays() {
		return timeOutDays;
	}

	public void setEmailRecipient(String emailRecipient) {
		this.emailRecipient = emailRecipient;
	}

	public void setEncryptionKey(String encryptionKey) {
		this.encryptionKey = encryptionKey;
	}

	public void setTimeOutDays(int timeOutDays) {
		this.timeOutDays = timeOutDays;
	}
}
