/*
 * Renders a CountDrawable into a 100x100 bitmap and samples pixels to check the badge: red with
 * white text at the top-right for a count, nothing at all for "0", and a wider badge for
 * three-digit counts.
 */
package com.mideTix.android.englishWise.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountDrawableTest {

    private static Bitmap draw(String count) {
        CountDrawable badge = new CountDrawable(RuntimeEnvironment.getApplication());
        badge.setBounds(0, 0, 100, 100);
        badge.setCount(count);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        badge.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Scans the top-right 40x40 region (x 60 to 99, y 0 to 39) for any pure white pixel, taken as
     * the count's text.
     */
    private static boolean hasWhite(Bitmap bitmap) {
        for (int x = 60; x < 100; x++) {
            for (int y = 0; y < 40; y++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void drawsBadgeTopRightOnlyForNonZeroCounts() {
        int red = Color.parseColor("#E53935");
        Bitmap five = draw("5");
        assertEquals(red, five.getPixel(95, 2));
        assertTrue(hasWhite(five));
        // With a single digit the bottom-left corner (5,95) and the point (45,20), left of the
        // badge, stay transparent.
        assertEquals(Color.TRANSPARENT, five.getPixel(5, 95));
        assertEquals(Color.TRANSPARENT, five.getPixel(45, 20));

        // A count of "0" leaves the bitmap identical to a fresh blank one.
        assertTrue(draw("0").sameAs(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        Bitmap many = draw("120");
        // With "120" the badge reaches (45,20), which a single digit left empty; "120" and "555"
        // render pixel for pixel alike, while "12" differs.
        assertEquals(red, many.getPixel(45, 20));
        assertTrue(many.sameAs(draw("555")));
        assertFalse(many.sameAs(draw("12")));
    }
}
