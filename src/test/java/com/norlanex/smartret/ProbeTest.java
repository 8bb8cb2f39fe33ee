/*
 * Checks that the app's resources load under Robolectric: the app_name string resolves to the
 * expected text.
 */
package com.norlanex.smartret;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void resources() {
        assertEquals("SmartRET", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
