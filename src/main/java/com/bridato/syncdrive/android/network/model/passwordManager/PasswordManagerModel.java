package com.bridato.syncdrive.android.network.model.passwordManager;

/**
 * The response body of the password manager eligibility check.
 */
public class PasswordManagerModel {
}
