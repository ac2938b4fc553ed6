package brirelio.hairstyle.haircolor.changer.text.colorAdjustment;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Turns an adjust tool's offset, from -100 to 100 with 0 for no change, into a colour filter.
 */
public class ColorFilterGenerator {

    /**
     * Adds the offset, as a share of full brightness, to each colour channel.
     */
    public static ColorFilter adjustBrightness(int value) {
        // 2.55 maps 100 to 255, a full channel: 40 adds 102 to each channel.
        float offset = value * 2.55f;
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
    }

    /**
     * Scales each channel's distance from mid grey; -100 leaves flat grey.
     */
    public static ColorFilter adjustContrast(int value) {
        float scale = (value + 100) / 100f;
        // Keeps 127.5 fixed: at 50, scale is 1.5 and offset -63.75, so 200 becomes 236.25.
        float offset = 127.5f * (1 - scale);
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
    }

    /**
     * -100 leaves grey levels, 100 doubles the saturation.
     */
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation((value + 100) / 100f);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Multiplies the light by two to the power of the offset in hundreds: -100 halves it.
     */
    public static ColorFilter adjustExposure(int value) {
        // 100 doubles, 50 multiplies by about 1.41, 0 gives 1.
        float gain = (float) Math.pow(2, value / 100f);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(gain, gain, gain, 1);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Turns the hue about the grey axis, by 1.8 degrees an offset step (-100 is half a turn).
     */
    public static ColorFilter adjustHue(int value) {
        double angle = Math.toRadians(value * 1.8);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // These weights sum to 1, and each row's cos and sin terms sum to 0, so grey stays grey;
        // at 0, cos 1 and sin 0 give the identity.
        float lumR = 0.213f, lumG = 0.715f, lumB = 0.072f;
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * (-lumR), lumG + cos * (-lumG) + sin * (-lumG), lumB + cos * (-lumB) + sin * (1 - lumB), 0, 0,
                lumR + cos * (-lumR) + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * (-lumB) + sin * (-0.283f), 0, 0,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)), lumG + cos * (-lumG) + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0}));
    }
}
