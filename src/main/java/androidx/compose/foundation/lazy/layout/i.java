package androidx.compose.foundation.lazy.layout;

import com.bridato.syncdrive.android.ui.gui.widget.promocard.PromoCardContainer;

/**
 * The app's own lambdas that the minifier merged under this name (a lambda group whose case is the
 * constructor argument): case 0 is a promo card result callback. It captures nothing, so, like
 * BackupActionActivity's callback, it has nothing to update with the result; SignUpFlowPromotionActivity
 * takes its result in its own callback.
 */
public final class i implements PromoCardContainer.Callback {

    private final int kind;

    public i(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(boolean loaded, String screen) {
        switch (kind) {
            case 0:
                break;
            default:
                throw new IllegalStateException("unknown case " + kind);
        }
    }
}
