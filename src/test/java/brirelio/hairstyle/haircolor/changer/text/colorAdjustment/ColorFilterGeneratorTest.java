/*
 * Runs each ColorFilterGenerator filter over one pixel of (200, 100, 40) and compares the channels
 * within 2. A setting of 0 must leave the colour unchanged, and each other setting must give the
 * colour worked out below.
 */
package brirelio.hairstyle.haircolor.changer.text.colorAdjustment;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorFilterGeneratorTest {
    private static final int COLOUR = Color.rgb(200, 100, 40);

    /**
     * Draws a 1x1 bitmap through a Paint carrying the filter onto a fresh bitmap, then reads back
     * its single pixel.
     */
    private static int filtered(ColorFilter filter) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOUR);
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out.getPixel(0, 0);
    }

    private static void assertColour(int red, int green, int blue, int actual) {
        assertEquals(red, Color.red(actual), 2);
        assertEquals(green, Color.green(actual), 2);
        assertEquals(blue, Color.blue(actual), 2);
    }

    @Test
    public void zeroChangesNothingAndEachToolHasItsEffect() {
        for (ColorFilter neutral : new ColorFilter[]{ColorFilterGenerator.adjustBrightness(0), ColorFilterGenerator.adjustContrast(0),
                ColorFilterGenerator.adjustSaturation(0), ColorFilterGenerator.adjustExposure(0), ColorFilterGenerator.adjustHue(0)}) {
            assertColour(200, 100, 40, filtered(neutral));
        }
        // Brightness -20 takes about 51 off each channel: 200 gives 149 and 100 gives 49. For 40
        // the result would be -11, so it clamps to 0.
        assertColour(149, 49, 0, filtered(ColorFilterGenerator.adjustBrightness(-20)));
        // Contrast pulls each channel toward 128, all the way at -100 and halfway at -50: 128 +
        // (200 - 128) / 2 = 164, then 114 and 84.
        assertColour(128, 128, 128, filtered(ColorFilterGenerator.adjustContrast(-100)));
        assertColour(164, 114, 84, filtered(ColorFilterGenerator.adjustContrast(-50)));
        int grey = filtered(ColorFilterGenerator.adjustSaturation(-100));
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // Exposure -100 halves every channel.
        assertColour(100, 50, 20, filtered(ColorFilterGenerator.adjustExposure(-100)));
        // Half a turn of the hue takes orange to a blue.
        int turned = filtered(ColorFilterGenerator.adjustHue(-100));
        assertEquals(true, Color.blue(turned) > Color.red(turned) + 80);
    }
}
