package common.core.android.provider.injection;

import com.minonia.android.common.injection.InjectableContentProvider;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;

/**
 * A content provider whose fields are injected on demand; subclasses call inject before they use
 * them.
 */
public abstract class InjectedContentProvider extends InjectableContentProvider {

    /** Injects this provider through the application's injector. */
    protected void inject() {
        ManageStorageUtils.injectComponent(this);
    }
}
