package ly.img.android.pesdk.backend.random;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** A generator seeded with zero, as text designs and their backgrounds start, still draws varying values. */
public class ParkMillerRandomTest {

    @Test
    public void zeroSeedDoesNotRepeatTheSameValue() {
        ParkMillerRandom random = new ParkMillerRandom(0L);
        assertNotEquals(random.nextInt(1000), random.nextInt(1000));
    }
}
