/*
 * Returns the app's per-process memory class in MB minus 24, floored at 1: for example 64 gives 40
 * and 16 gives 1.
 */
package brirelio.hairstyle.haircolor.changer.text.sticker;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryManagement {

    static  public float free(Context mainActivity) {
        int f = ((ActivityManager)mainActivity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() - 24;
        return ( f < 1 ) ? 1 : f;
    }
}
