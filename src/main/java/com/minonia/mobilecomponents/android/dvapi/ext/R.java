package com.minonia.mobilecomponents.android.dvapi.ext;

public final class R {
    private R() {
    }
}
