/*
 * Builds media request URLs shaped base/endpoint/contentToken[/recipe][?query] from a SaltSource
 * and a module config. The alternate and thumbnail helpers both funnel into buildUrl, which
 * returns null when the source, module, base URL or content token is missing. The overload taking
 * a NetworkMarker wraps this builder in a UrlRequest instead.
 */
package com.minonia.salt;

import com.minonia.android.network.interfaces.NetworkMarker;
import com.minonia.salt.configuration.modules.AlternateModuleConfig;
import com.minonia.salt.configuration.modules.ApiEndpoint;
import com.minonia.salt.configuration.modules.SaltNetworkModule;
import com.minonia.salt.configuration.modules.SaltModuleWrapper;
import com.minonia.salt.configuration.modules.ThumbnailModuleConfig;
import com.minonia.salt.recipe.Recipe;
import com.minonia.salt.util.Log;
import com.minonia.salt.util.QueryParameters;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LinkBuilder implements Serializable {

    private static final long serialVersionUID    = 1l;
    private final String LOG_TAG = LinkBuilder.class.getSimpleName();
    public final SaltModuleWrapper saltModuleWrapper;
    private final Log log;

    public LinkBuilder(Log log, SaltModuleWrapper saltModuleWrapper) {
        this.log = log;
        this.saltModuleWrapper = saltModuleWrapper;
    }

    /**
     * True for null or zero-length input; a string of spaces counts as non-empty.
     */
    public static boolean isStringEmpty(String string) {
        if (string == null || string.isEmpty()) {
            return true;
        } 
        return false;
    }

    /**
     * Skipped when the recipe or its name is null or empty, so callers may pass null, as
     * buildThumbnailUrl does.
     */
    public void addRecipeIfNecessary(StringBuilder stringBuilder, Recipe recipe) {
        if(recipe!=null && !isStringEmpty(recipe.getName())){
            appendSlashIfNecessary(stringBuilder);
            stringBuilder.append(recipe.getName());
        }
    }

    /**
     * Reads the last character, so the builder must be non-empty; buildUrl meets this by rejecting
     * an empty base URL before calling it.
     */
    public void appendSlashIfNecessary(StringBuilder stringBuilder) {
        boolean lastCharIsSlash = stringBuilder.charAt(stringBuilder.length() - 1) == '/' ? true : false;
        if (!lastCharIsSlash) {
            stringBuilder.append("/");
        }
    }

    public String buildAlternateUrl(SaltSource contentAccess, AlternateModuleConfig alternateModuleConfig){
        log.d(LOG_TAG, "buildAlternateUrl %s", (alternateModuleConfig.getModuleLink() == null ? null : (alternateModuleConfig.getModuleLink()).getBaseUrl()));
        return buildUrl(contentAccess, alternateModuleConfig.getModuleLink(), ApiEndpoint.ALTERNATE, alternateModuleConfig.getRecipe());
    }

    public String buildThumbnailUrl(SaltSource contentAccess, ThumbnailModuleConfig thumbnailModuleConfig){
        log.d(LOG_TAG, "buildThumbnailUrl %s", (thumbnailModuleConfig.getModuleLink() == null ? null : (thumbnailModuleConfig.getModuleLink()).getBaseUrl()));
        return buildUrl(contentAccess, thumbnailModuleConfig.getModuleLink(), ApiEndpoint.THUMBNAIL, null);
    }

    public String buildUrl(SaltSource contentAccess, SaltNetworkModule moduleLink,
                           ApiEndpoint apiEndpoint, Recipe recipe){

        //check the link and the configuration
        if (contentAccess == null || moduleLink== null) {
            log.d(LinkBuilder.class.getName(),"The link of the configuration can't be null: \nLink:%s \nConfiguration Module%s", contentAccess, moduleLink );
            return null;
        }

        String absMediaUrl = moduleLink.getBaseUrl();
        String contentToken = contentAccess.getContentToken();

        // Both values become path parts, so a missing one ends the call with null rather than a
        // URL with an empty segment.
        if(isStringEmpty(absMediaUrl) || isStringEmpty(contentToken)){
            log.d(LinkBuilder.class.getName(),"One of the next parameters has not been initialized correctly \nAbsMediaUrl=%s, \nContentToken=%s, ", absMediaUrl, contentToken);
            return null;
        }
        //build the basic StringBuilder
        StringBuilder stringBuilder = new StringBuilder(absMediaUrl);

        // Example: base "b", endpoint name "E", token "t1" gives "b/E/t1"; a base of "b/" gives
        // the same, since a slash is added only when absent.
        appendSlashIfNecessary(stringBuilder);

        //append "{endpoint}/{content_token}"
        stringBuilder.append(apiEndpoint.getName());
        appendSlashIfNecessary(stringBuilder);
        stringBuilder.append(contentToken);

        //Add Recipe if necessary (only for ALTERNATE)
        addRecipeIfNecessary(stringBuilder, recipe);

        //Get the Parameters if any
        Map<String, String> parameters = contentAccess.getParameters();
        //Permitir agregar el accesstoken como parametro si este esta presente y no se paso en la URL
        if (!isStringEmpty(contentAccess.getAccessToken())) {
            // With no parameters at all, a fresh ordered map holding just the access token is
            // made.
            if (parameters == null) {
                parameters = new LinkedHashMap<>();
                parameters.put(QueryParameters.ACCESS_TOKEN.getName(), contentAccess.getAccessToken());
            } else if (!parameters.containsKey(QueryParameters.ACCESS_TOKEN.getName())) {
                // Copies before adding, so the map from getParameters is left unchanged; a value
                // already under the access-token key is kept over the source's token.
                parameters = new LinkedHashMap<>(parameters);
                parameters.put(QueryParameters.ACCESS_TOKEN.getName(), contentAccess.getAccessToken());
            }
        }

        if(parameters != null && !parameters.isEmpty()){
            Set<String> parametersKeySet = parameters.keySet();

            stringBuilder.append("?");

            for(String key: parametersKeySet){
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(parameters.get(key));
                stringBuilder.append("&");
            }

            // Drops the trailing "&" left by the loop: keys a=1, b=2 give "?a=1&b=2&", then
            // "?a=1&b=2". Pairs follow the map's iteration order, an added token coming last.
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }

        return stringBuilder.toString();
    }

    /**
     * Returns a UrlRequest built from this builder, the source and the network marker, rather than
     * a string.
     */
    public UrlRequest buildUrl(SaltSource contentAccess,  NetworkMarker networkInterface){
        return new UrlRequest(this, contentAccess, networkInterface);
    }
}
