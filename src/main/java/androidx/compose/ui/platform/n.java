package androidx.compose.ui.platform;

import com.bridato.syncdrive.android.ui.adapters.SectionedGridAdapter;
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment;
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManager;

/**
 * The app's own Runnables that the minifier merged under this name (a lambda group whose case is
 * the second argument): case 4 redraws a sectioned grid once the RecyclerView has finished its
 * layout pass; case 5 records a story list's visible position when a sync starts; case 7 retries delivering the read-only auth state of the intent manager.
 */
public final class n implements Runnable {

    private final Object target;
    private final int kind;

    public n(SectionedGridAdapter adapter, int kind) {
        this.target = adapter;
        this.kind = kind;
    }

    public n(StoryListFragment<?> fragment, int kind) {
        this.target = fragment;
        this.kind = kind;
    }

    public n(IntentActivityManager manager, int kind) {
        this.target = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((SectionedGridAdapter) target).notifyDataSetChanged();
                break;
            case 5:
                StoryListFragment.refreshSelection((StoryListFragment<?>) target);
                break;
            case 7:
                IntentActivityManager.notifyAuthReadOnly((IntentActivityManager) target);
                break;
            default:
                throw new IllegalStateException("unknown case " + kind);
        }
    }
}
