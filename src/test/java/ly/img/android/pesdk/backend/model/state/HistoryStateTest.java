package ly.img.android.pesdk.backend.model.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.IMGLYProduct;
import ly.img.android.pesdk.PesdkStateManager;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateChangeListener;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Undo steps a tool's settings back through the states its panel saved, to the state it opened with, and redo steps forward again. */
@RunWith(RobolectricTestRunner.class)
// The editor's state handler needs only a Context, so a plain Application hosts the test.
@Config(application = Application.class)
public class HistoryStateTest {

    @SuppressWarnings("unchecked")
    private static final Class<? extends Settings>[] ADJUSTMENTS = new Class[] {ColorAdjustmentSettings.class};

    @Test
    public void undoAndRedoWalkTheSavedAdjustments() {
        // made as the editor activity makes its state from the launcher's settings list
        StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication(), IMGLYProduct.PESDK, new PesdkStateManager());
        HistoryState history = stateHandler.getStateModel(HistoryState.class);
        ColorAdjustmentSettings adjustments = stateHandler.getStateModel(ColorAdjustmentSettings.class);

        // the panel keeps the state it opened with, then saves its level after each change
        history.addMissingStates(ADJUSTMENTS, 0);
        assertFalse(history.canStepBackward(0));
        adjustments.setBrightness(0.3f);
        history.saveLevel(ADJUSTMENTS, 0);
        adjustments.setBrightness(0.6f);
        adjustments.setContrast(0.2f);
        history.saveLevel(ADJUSTMENTS, 0);
        history.saveLevel(ADJUSTMENTS, 0); // nothing changed: no new state
        assertFalse(history.canStepForward(0));

        history.stepBackward(0);
        assertEquals(0.3f, adjustments.getBrightness(), 0f);
        assertEquals(0f, adjustments.getContrast(), 0f);
        history.stepBackward(0);
        assertEquals(0f, adjustments.getBrightness(), 0f);
        assertFalse(history.canStepBackward(0));

        history.stepForward(0);
        history.stepForward(0);
        assertEquals(0.6f, adjustments.getBrightness(), 0f);
        assertEquals(0.2f, adjustments.getContrast(), 0f);
        assertFalse(history.canStepForward(0));

        // a change saved after an undo drops the states that could have been redone
        history.stepBackward(0);
        adjustments.setSaturation(0.5f);
        history.saveLevel(ADJUSTMENTS, 0);
        assertFalse(history.canStepForward(0));
        history.stepBackward(0);
        assertEquals(0.3f, adjustments.getBrightness(), 0f);
        assertEquals(0f, adjustments.getSaturation(), 0f);
        assertTrue(history.canStepForward(0));
    }

    @Test
    public void undoSendsUndoAndRedoSendsRedo() {
        StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication(), IMGLYProduct.PESDK, new PesdkStateManager());
        HistoryState history = stateHandler.getStateModel(HistoryState.class);
        ColorAdjustmentSettings adjustments = stateHandler.getStateModel(ColorAdjustmentSettings.class);
        final List<String> events = new ArrayList<>();
        history.addCallback(new StateChangeListener() {
            @Override
            public void onStateChanged(String event) {
                if ("HistoryState.UNDO".equals(event) || "HistoryState.REDO".equals(event)) {
                    events.add(event);
                }
            }
        });

        history.addMissingStates(ADJUSTMENTS, 0);
        adjustments.setBrightness(0.3f);
        history.saveLevel(ADJUSTMENTS, 0);

        history.stepBackward(0); // the user presses undo
        history.stepForward(0);  // the user presses redo
        assertEquals(Arrays.asList("HistoryState.UNDO", "HistoryState.REDO"), events);
    }
}
