package com.minonia.android.features.passwordmanager;

/**
 * The password manager service that the sign-up screens' injectors hand to NabBaseActivity.
 * Nothing calls a member of it yet, so it declares none.
 */
public class PasswordManagerService {
}
