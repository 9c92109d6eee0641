package com.torsavio.syncml.sdk.datacodecs.versit;

import com.torsavio.syncml.sdk.datacodecs.DataCoder;

/**
 * The data coder service of vCard data with the extension properties.
 */
public class ExtendedVersitDataCoder implements DataCoder {
}
