package com.minonia.android.features.settings.backup.notifier;

/**
 * Marker type with no methods; implementations are bound only for injection.
 */
public interface BackupNotifier {
}
