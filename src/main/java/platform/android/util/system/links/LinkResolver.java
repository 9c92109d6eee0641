package platform.android.util.system.links;

/**
 * Resolves a file or remote link into the link an item is shown with.
 */
public interface LinkResolver {

    String resolve(String link);
}
