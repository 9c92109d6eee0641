/*
 * Assembles content URLs of the form base/endpoint/contentToken[/recipe]?name=value&..., taking
 * the base URL from a network module and the tokens and parameters from a SaltLink.
 * buildAlternateUrl and buildThumbnailUrl fix the endpoint and recipe and delegate to buildUrl;
 * createRequest hands out a UrlRequestBuilder that gathers parameters and later calls back into
 * those two. It also builds a Glide-backed scroll listener that preloads list images.
 */
package com.minonia.salt;

import androidx.compose.ui.input.pointer.SaltLink;

import com.bridato.syncdrive.android.model.salt.config.BasicSaltModuleWrapper;
import com.minonia.android.network.interfaces.NetworkMarker;
import com.minonia.salt.configuration.modules.ApiEndpoint;
import com.minonia.salt.configuration.modules.GetAlternate;
import com.minonia.salt.configuration.modules.GetThumbnail;
import com.minonia.salt.configuration.modules.SaltNetworkModule;
import com.minonia.salt.recipe.Recipe2;
import com.minonia.salt.util.QueryParameters;
import com.minonia.salt.util.SaltLogger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class UrlBuilder {
    /**
     * Expects a non-empty builder, since charAt(-1) throws on an empty one; buildUrl calls it only
     * after a non-empty base URL is in place.
     */
    public static void appendSlashIfMissing(StringBuilder sb) {
        if (sb.charAt(sb.length() - 1) != '/') {
            sb.append("/");
        }
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    private final SaltLogger logger;
    /**
     * Log tag used by the two wrapper methods; buildUrl logs under the full class name instead.
     */
    private final String tag = UrlBuilder.class.getSimpleName();
    public final BasicSaltModuleWrapper saltModule;

    public UrlBuilder(
            SaltLogger logger,
            BasicSaltModuleWrapper basicSaltModuleWrapper
    ) {
        this.logger = logger;
        this.saltModule = basicSaltModuleWrapper;
    }

    /**
     * Returns null when the module is null or its base URL or the link's content token is null or
     * empty; link itself must be non-null. For example, base "b", endpoint name "e", token "t",
     * recipe "r", parameters {k=v} and access token "x" give b/e/t/r?k=v&NAME=x, where NAME is the
     * name of QueryParameters.ACCESS_TOKEN.
     */
    public final String buildUrl(
            SaltLink link,
            SaltNetworkModule saltNetworkModule,
            ApiEndpoint apiEndpoint,
            Recipe2 recipe
    ) {
        if (saltNetworkModule == null) {
            this.logger.debug(
                    UrlBuilder.class.getName(),
                    "The link of the configuration can't be null: \nLink:%s \nConfiguration Module%s",
                    link,
                    saltNetworkModule
            );
            return null;
        }
        String absMediaUrl = saltNetworkModule.getBaseUrl();
        String contentToken = link.getContentToken();

        if (!isNullOrEmpty(absMediaUrl) && !isNullOrEmpty(contentToken)) {
            StringBuilder url = new StringBuilder(absMediaUrl);
            appendSlashIfMissing(url);
            url.append(apiEndpoint.getName());
            appendSlashIfMissing(url);
            url.append(contentToken);
            // Recipes with a null or empty name add no path segment.
            if (recipe != null && !isNullOrEmpty(recipe.getName())) {
                appendSlashIfMissing(url);
                url.append(recipe.getName());
            }

            // The link's map is never modified here: it is copied before the access token is
            // added.
            Map parameters = link.getParameters();
            if (!isNullOrEmpty(link.getAccessToken())) {
                if (parameters == null) {
                    parameters = new LinkedHashMap();
                    parameters
                            .put(QueryParameters.ACCESS_TOKEN.getName(), link.getAccessToken());
                } else {
                    QueryParameters queryParameters = QueryParameters.ACCESS_TOKEN;
                    // An access token already in the parameters wins over the link's own token.
                    if (!parameters.containsKey(queryParameters.getName())) {
                        parameters = new LinkedHashMap(parameters);
                        parameters.put(queryParameters.getName(), link.getAccessToken());
                    }
                }
            }

            if (parameters != null && !parameters.isEmpty()) {
                Set<String> keys = parameters.keySet();
                url.append("?");

                // Keys follow the map's iteration order, so an access token added above comes
                // last.
                for (String param : keys) {
                    url.append(param);
                    url.append("=");
                    url.append((String) parameters.get(param));
                    url.append("&");
                }

                // Drops the '&' left after the last pair.
                url.deleteCharAt(url.length() - 1);
            }

            return url.toString();
        } else {
            this.logger.debug(
                    UrlBuilder.class.getName(),
                    "One of the next parameters has not been initialized correctly \nAbsMediaUrl=%s, \nContentToken=%s, ",
                    absMediaUrl,
                    contentToken
            );
            return null;
        }
    }

    public final String buildAlternateUrl(SaltLink link, GetAlternate getAlternate) {
        // The module's base URL is only logged.
        String baseUrl = getAlternate.getSaltConfigurable().getBaseUrl();
        logger.debug(tag, "buildAlternateUrl %s", baseUrl);
        // Alternate URLs carry the module's recipe as a path segment.
        return buildUrl(link, getAlternate.getSaltConfigurable(),
                ApiEndpoint.ALTERNATE, getAlternate.getRecipe());
    }

    public final String buildThumbnailUrl(SaltLink link, GetThumbnail getThumbnail) {
        String baseUrl = getThumbnail.getSaltConfigurable().getBaseUrl();
        logger.debug(tag, "buildThumbnailUrl %s", baseUrl);
        // Thumbnails never get a recipe segment.
        return buildUrl(link, getThumbnail.getSaltConfigurable(), ApiEndpoint.THUMBNAIL, null);
    }

    /**
     * The request builder keeps this instance and resolves its URL through buildAlternateUrl or
     * buildThumbnailUrl.
     */
    public final UrlRequestBuilder createRequest(SaltSource saltSource, NetworkMarker networkModule) {
        return new UrlRequestBuilder(this, saltSource, networkModule);
    }

    /** How many rows ahead of the scroll the list preloads. */
    private static final int MAX_PRELOAD = 10;

    /**
     * The scroll listener that preloads the adapter's images ahead of the scroll, or null when the
     * adapter does not name the images to preload.
     */
    @SuppressWarnings("unchecked")
    public final androidx.recyclerview.widget.RecyclerView.OnScrollListener getPreloadRequestManager(
            android.content.Context context, Object adapter) {
        // An adapter that is not a PreloadModelProvider yields null, so callers must handle a
        // missing listener.
        if (!(adapter instanceof com.bumptech.glide.ListPreloader.PreloadModelProvider)) {
            return null;
        }
        // The unchecked cast relies on the instanceof test above, which can check only the raw
        // type; ViewPreloadSizeProvider supplies the image size Glide preloads for.
        com.bumptech.glide.ListPreloader<Object> preloader = new com.bumptech.glide.ListPreloader<>(
                com.bumptech.glide.Glide.with(context),
                (com.bumptech.glide.ListPreloader.PreloadModelProvider<Object>) adapter,
                new com.bumptech.glide.util.ViewPreloadSizeProvider<>(), MAX_PRELOAD);
        return new com.bridato.syncdrive.android.ui.recyclerview.PreloadScrollListener(preloader);
    }
}
