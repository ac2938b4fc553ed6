package brirelio.hairstyle.haircolor.changer.text;

import android.graphics.Bitmap;
import android.view.View;

public class Util {
    /**
     * The coloured photo that the hair colour editor captures and the edit screen starts from.
     */
    public static Bitmap bitmap;

    /**
     * The view's left offset in its window, the space that touch events reach the activity in.
     */
    public static int getRelativeLeft(View view) {
        // Window coordinates include every ancestor's offset, scroll and translation, unlike
        // getLeft.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    /**
     * The top offset in the same window space.
     */
    public static int getRelativeTop(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
