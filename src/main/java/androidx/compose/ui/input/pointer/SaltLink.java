package androidx.compose.ui.input.pointer;

import com.minonia.salt.SaltSource;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App code that the minifier merged under this package name: the link a salt URL is built from,
 * holding a source's tokens and its own copy of the query parameters, so the parameters added
 * while building a request leave the source's map unchanged.
 */
public final class SaltLink implements SaltSource {

    private final String accessToken;
    private final String contentToken;
    private final Map<String, String> parameters;

    public SaltLink(SaltSource source) {
        this.accessToken = source.getAccessToken();
        this.contentToken = source.getContentToken();
        Map<String, String> sourceParameters = source.getParameters();
        this.parameters = sourceParameters == null
                ? new LinkedHashMap<String, String>()
                : new LinkedHashMap<String, String>(sourceParameters);
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getContentToken() {
        return contentToken;
    }

    @Override
    public Map<String, String> getParameters() {
        return parameters;
    }
}
