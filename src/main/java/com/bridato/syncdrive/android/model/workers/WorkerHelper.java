package com.bridato.syncdrive.android.model.workers;

/**
 * The workers' shared helper, handed to the configuration helpers by the dependency graph. No
 * caller uses any member of it yet.
 */
public class WorkerHelper {
}
