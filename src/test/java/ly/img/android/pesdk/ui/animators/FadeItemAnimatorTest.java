package ly.img.android.pesdk.ui.animators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every item added or removed in one layout pass of an option list is animated, so none is left behind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FadeItemAnimatorTest {

    private static RecyclerView.ViewHolder holder() {
        return new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) {};
    }

    @Test
    public void everyRemovedItemIsAnimated() {
        FadeItemAnimator animator = new FadeItemAnimator();
        // holders no longer in a RecyclerView all report NO_POSITION, as removed items do
        RecyclerView.ViewHolder first = holder();
        RecyclerView.ViewHolder second = holder();
        animator.animateRemove(first);
        animator.animateRemove(second);
        animator.runPendingAnimations();
        assertEquals(2, animator.removeAnimations.size());
        assertTrue(animator.removeAnimations.contains(first));
    }

    @Test
    public void everyAddedItemAtTheSameScreenXIsAnimated() {
        FadeItemAnimator animator = new FadeItemAnimator();
        // both views sit at screen x 0, as the items of a vertical list share one x
        RecyclerView.ViewHolder first = holder();
        RecyclerView.ViewHolder second = holder();
        animator.animateAdd(first);
        animator.animateAdd(second);
        animator.runPendingAnimations();
        assertEquals(2, animator.addAnimations.size());
        assertTrue(animator.addAnimations.contains(first));
    }
}
