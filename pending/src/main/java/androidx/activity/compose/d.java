/*
 * Places a composable lambda in an activity's content area. If the first child of
 * android.R.id.content is already a ComposeView, that view gets j(null) and l(lambda), and the
 * method returns. Otherwise a new ComposeView gets the same two calls, and the activity is passed
 * to the decor view's lifecycle, view-model-store and saved-state b() helpers. Each helper is
 * called only where its a() lookup returns null. The new view then becomes the content view.
 */
package androidx.activity.compose;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

public final class d {
    /**
     * Both dimensions are -2, the platform's WRAP_CONTENT value.
     */
    private static final ViewGroup.LayoutParams a = new ViewGroup.LayoutParams(-2, -2);

    public static void a(final ComponentActivity componentActivity, final ComposableLambdaImpl composableLambdaImpl) {
        View childAt = ((ViewGroup) componentActivity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        final ComposeView composeView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (composeView != null) {
            composeView.j(null);
            composeView.l(composableLambdaImpl);
            return;
        }
        final ComposeView newComposeView = new ComposeView(componentActivity, null, 6, 0);
        newComposeView.j(null);
        newComposeView.l(composableLambdaImpl);
        View decorView = componentActivity.getWindow().getDecorView();
        // Owners already found on the decor view are left in place, and only null lookups are
        // filled with the activity.
        if (ViewTreeLifecycleOwner.a(decorView) == null) {
            ViewTreeLifecycleOwner.b(decorView, componentActivity);
        }
        if (ViewTreeViewModelStoreOwner.a(decorView) == null) {
            ViewTreeViewModelStoreOwner.b(decorView, componentActivity);
        }
        if (ViewTreeSavedStateRegistryOwner.a(decorView) == null) {
            ViewTreeSavedStateRegistryOwner.b(decorView, componentActivity);
        }
        componentActivity.setContentView(newComposeView, a);
    }
}
