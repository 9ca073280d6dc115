package com.valvador.shixue.sp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home page's unread-message dot. */
@RunWith(RobolectricTestRunner.class)
public class RedPointSpTest {

    @Test
    public void dotIsOffUntilSaved() {
        assertFalse(new RedPointSp().get());
        new RedPointSp().save(true);
        assertTrue("read back by a new instance, as the home page does", new RedPointSp().get());
    }
}
