package com.dorrira.OpenCarrierDetector;

/**
 * Mobile carriers the detector tells apart.
 */
public enum MobileCarrierID {
    US_ATT, US_FirstNet, US_FirstNetLab
}
