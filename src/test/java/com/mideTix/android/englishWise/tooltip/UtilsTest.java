/*
 * Checks two helpers: one that unwraps nested context wrappers to reach an activity, and one that
 * tests whether one rectangle contains another while allowing a margin of overhang.
 */
package com.mideTix.android.englishWise.tooltip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void findsActivityAndTestsRectsWithTolerance() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Two wrapper layers must still unwrap to the very same activity instance, while the
        // application context unwraps to no activity, so null is expected.
        assertSame(activity, Utils.getActivity(new ContextWrapper(new ContextWrapper(activity))));
        assertNull(Utils.getActivity(RuntimeEnvironment.getApplication()));

        Rect rect = new Rect(0, 0, 100, 100);
        // Overhangs every side by 2, so it fails at tolerance 0 and passes at 2; a 3-pixel
        // overhang on the left alone still fails at tolerance 2.
        Rect overhanging = new Rect(-2, -2, 102, 102);
        assertFalse(Utils.rectContainsRectWithTolerance(rect, overhanging, 0));
        assertTrue(Utils.rectContainsRectWithTolerance(rect, overhanging, 2));
        assertFalse(Utils.rectContainsRectWithTolerance(rect, new Rect(-3, 0, 50, 50), 2));
    }
}
