/*
 * Settings list bound to the PESDK product, created with debug mode switched off.
 */
package ly.img.android.pesdk;

import ly.img.android.IMGLYProduct;
import ly.img.android.pesdk.backend.model.state.manager.SettingsList;

public final class PesdkStateManager extends SettingsList {
    public PesdkStateManager() {
        super(IMGLYProduct.PESDK);
        setDebugEnabled(false);
    }
}
