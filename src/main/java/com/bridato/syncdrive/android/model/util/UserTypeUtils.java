package com.bridato.syncdrive.android.model.util;

/**
 * The user-type helper that the sign-up screens' injectors hand to NabBaseActivity. Nothing calls
 * a member of it yet, so it declares none.
 */
public class UserTypeUtils {
}
