package com.minonia.android.features.trashcan;

import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.att.personalcloud.R;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;
import com.minonia.android.trash.ui.view.TrashCanFragment;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The library's item jobs from the home screen reached through sign-in: the library tab's trash entry opens the
 * trash screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class LibraryItemJobsTest {

    @Test
    public void theLibrarysTrashEntryOpensTheTrashScreen() throws Exception {
        try (HomeScreen signedIn = HomeScreen.reach(Files.createTempDirectory("stand-in-data"))) {
            BottomBarActivity home = signedIn.home;
            assertTrue(click(home, home.getString(R.string.navigation_menu_library)));
            show(home, "target/library-screen.png");
            StringBuilder library = new StringBuilder();
            HomeScreen.collectText(home.getWindow().getDecorView(), library);
            assertTrue(library.toString().contains(home.getString(R.string.library_trash)));
            assertTrue(click(home, home.getString(R.string.library_trash)));
            show(home, "target/trash-screen.png");
            TrashCanFragment trash = null;
            for (androidx.fragment.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TrashCanFragment && fragment.isResumed()) {
                    trash = (TrashCanFragment) fragment;
                }
            }
            assertNotNull(trash);
            assertNotNull(trash.recyclerView);
        }
    }

    /** The user taps what shows the text on a Compose screen: the nearest clickable node holding it. */
    static boolean click(Activity activity, String text) throws Exception {
        HomeScreen.idleAndWait();
        return click(activity.getWindow().getDecorView(), text);
    }

    private static boolean click(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof RootForTest && click(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean click(SemanticsNode node, String text) {
        List<AnnotatedString> shown = androidx.compose.ui.semantics.SemanticsConfigurationKt.getOrNull(
                node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (shown != null && shown.stream().anyMatch(line -> text.contentEquals(line.getText()))) {
            for (SemanticsNode n = node; n != null; n = n.getParent()) {
                if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    return n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            if (click(child, text)) {
                return true;
            }
        }
        return false;
    }
}
