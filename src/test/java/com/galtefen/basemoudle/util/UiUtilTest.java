/*
 * Checks UiUtil's colour helpers and its sizing, which scales values against the short side of the
 * Robolectric display taken as 1080.
 */
package com.galtefen.basemoudle.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiUtilTest {

    @Test
    public void colourHelpersPadEachChannel() {
        // One hex digit is padded to two.
        assertEquals("09", UiUtil.toHexString(9));
        assertEquals("#999999", UiUtil.toColorString(153, 153, 153));
        assertEquals(Color.rgb(255, 9, 0), UiUtil.getColor(255, 9, 0));
    }

    @Test
    public void sizesScaleToTheShortSideOf1080() {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        assertEquals(shortSide, UiUtil.getScreenWidth());
        assertEquals(shortSide, UiUtil.i(1080));
        // The result is truncated: with a 720-pixel short side, i(15) is (int)(15 × 720 / 1080f) =
        // 10.
        assertEquals((int) (15 * shortSide / 1080f), UiUtil.i(15));
        // The scaled pixels are divided by scaledDensity, and the float is compared within 0.001.
        assertEquals(40 * (shortSide / 1080f) / metrics.scaledDensity, UiUtil.getTextSize(40), 0.001f);
    }
}
