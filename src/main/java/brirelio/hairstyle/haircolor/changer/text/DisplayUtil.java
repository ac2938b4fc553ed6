/*
 * Screen-size helpers. dip2px rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5
 * = 28 px.
 */
package brirelio.hairstyle.haircolor.changer.text;

import android.content.Context;

public class DisplayUtil {

    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
