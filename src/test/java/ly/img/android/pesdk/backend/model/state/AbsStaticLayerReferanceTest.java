/*
 * Builds a PESDK state handler on the Robolectric application, wraps its TransformSettings model
 * in an AbsStaticLayerReferance, attaches the handler as the reference's state source, and checks
 * that setActive(true) and setActive(false) are each reflected by isActive.
 */
package ly.img.android.pesdk.backend.model.state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import ly.img.android.IMGLYProduct;
import ly.img.android.pesdk.PesdkStateManager;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A reference to a layer's settings, as a saved layer list holds it, can be made active and inactive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbsStaticLayerReferanceTest {

    @Test
    public void referenceWithStateHandlerCanBeActivated() {
        StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication(), IMGLYProduct.PESDK, new PesdkStateManager());
        // The reference takes the model instance the handler holds, not a new one.
        AbsStaticLayerReferance reference = new AbsStaticLayerReferance(stateHandler.getStateModel(TransformSettings.class));
        // The reference is attached to the handler before setActive is called.
        reference.attachStateSource(stateHandler);

        reference.setActive(true);
        assertTrue(reference.isActive());
        reference.setActive(false);
        assertFalse(reference.isActive());
    }
}
