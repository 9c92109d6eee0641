package com.bridato.syncdrive.android.model.util;

/**
 * Model helper injected into StorageMeterFragment (field utilHelper); no caller uses a member yet.
 */
public class ModelUtils {
}
