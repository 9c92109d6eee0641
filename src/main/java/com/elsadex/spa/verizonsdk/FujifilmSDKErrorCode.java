package com.elsadex.spa.verizonsdk;

/** Errors the Verizon Cloud image picker reports to its result handler. */
public enum FujifilmSDKErrorCode {
    NO_INTERNET
}
