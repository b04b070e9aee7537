package com.yz.base.util.click;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AntiShakeTest {

    /** Callers drop the click when check is true: a repeat of the same tag within the interval. */
    @Test
    public void repeatWithinIntervalIsDropped() {
        assertFalse(AntiShake.check("button"));
        assertTrue(AntiShake.check("button"));
        assertFalse(AntiShake.check("other"));
    }
}
