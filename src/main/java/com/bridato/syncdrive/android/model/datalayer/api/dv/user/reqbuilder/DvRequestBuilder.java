/*
 * Supplies header maps and resolved media links for requests. Both header methods create a new map
 * and let BaseRequestHeaders add authorized headers with the flag false; one of them first adds a
 * client time-zone header. The fetch methods reject null or empty input. They wrap the input in a
 * SaltTokenImpl, pair it with a network task from the UrlBuilder's saltModule, and return the
 * resolved string. Any failure is rethrown unchanged through sneakyThrow.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder;

import androidx.appcompat.app.h;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.bridato.syncdrive.android.model.salt.SaltTokenImpl;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.salt.UrlBuilder;

import java.util.HashMap;
import java.util.TimeZone;

public class DvRequestBuilder {
    protected BaseRequestHeaders networkHeaders;
    protected final UrlBuilder saltService;
    protected TextWrapper textUtils;
    protected final Logger2 logger;

    public DvRequestBuilder(Logger2 logger2, TextWrapper textWrapper, UrlBuilder urlBuilder, BaseRequestHeaders baseRequestHeaders) {
        this.logger = logger2;
        this.textUtils = textWrapper;
        this.saltService = urlBuilder;
        this.networkHeaders = baseRequestHeaders;
    }

    public final HashMap<String, String> getTimezoneHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        // Integer division truncates toward zero and drops minutes: +5:30 (19800000 ms) gives 5,
        // and -3:30 (-12600000 ms) gives -3.
        int i = offset / 3600000;
        this.logger.d("c", "milliseconds: %d, hrs: %d", Integer.valueOf(offset), Integer.valueOf(i));
        // The prefix passed to h.i depends on the sign: zero and positive hours get "GMT+", and
        // negative hours get "GMT".
        hashMap.put("X-Vault-Client-Timezone", i >= 0 ? h.i(i, "GMT+") : h.i(i, "GMT"));
        this.networkHeaders.addAuthorizedHeaders(hashMap, false);
        return hashMap;
    }

    public final HashMap<String, String> getDefaultHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        this.networkHeaders.addAuthorizedHeaders(hashMap, false);
        return hashMap;
    }

    public final String fetchThumbnail(String baseUrl) {
        try {
            if (baseUrl != null) {
                String str = baseUrl;
                if (!str.isEmpty()) {
                    return this.saltService.createRequest(new SaltTokenImpl(str), this.saltService.saltModule.getThumbnailNetworkTask(baseUrl)).resolve();
                }
            }
            // This is thrown inside the try, so it passes through the catch below and leaves via
            // sneakyThrow as the same ModelException.
            throw new ModelException("err_filenotfound");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String fetchVideoMpeg4(String baseUrl) {
        try {
            if (baseUrl != null) {
                String str = baseUrl;
                if (!str.isEmpty()) {
                    return this.saltService.createRequest(new SaltTokenImpl(str), this.saltService.saltModule.getVideoMpeg4NetworkTask(baseUrl)).resolve();
                }
            }
            throw new ModelException("err_filenotfound");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is and the declared
        // RuntimeException return is never reached.
        throw (T) thrown;
    }
}
