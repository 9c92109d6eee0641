package com.bridato.syncdrive.android.network.model.dv.job;

/**
 * Base of the objects parsed from DV responses.
 */
public class DVobject {
}
