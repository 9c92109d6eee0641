package com.bridato.syncdrive.android.ui.gui.widget.promocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.att.personalcloud.R;
import com.minonia.promo.card.api.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A promo card loaded for a screen is shown in the container, also when its screen starts again after a stop. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application injects the container, as on a device.
public class PromoCardContainerTest {

    @Test
    public void aCardLoadedForAScreenIsShownInTheContainer() {
        PromoCardContainer container = loadedContainer();

        assertSame(container.getDismissImage(), container.findViewById(R.id.dismissImageView));
        assertSame(container.getPromoCardView(), container.findViewById(R.id.ad_container));
    }

    @Test
    public void aCardLoadedAgainAfterTheScreenStoppedIsShownAgain() {
        PromoCardContainer container = loadedContainer();
        // the screen stops, then starts again with its screen name, as BackupActionActivity does
        container.destroy();
        container.setScreen(Screens.PROMO_CARD_MUSIC_SCREEN.getValue());
        container.loadPromoCards();

        assertEquals(View.VISIBLE, container.getPromoCardView().getVisibility());
        assertEquals(View.VISIBLE, container.getDismissImage().getVisibility());
    }

    private static PromoCardContainer loadedContainer() {
        PromoCardContainer container = new PromoCardContainer(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        container.setScreen(Screens.PROMO_CARD_MUSIC_SCREEN.getValue());
        container.loadPromoCards();
        return container;
    }
}
