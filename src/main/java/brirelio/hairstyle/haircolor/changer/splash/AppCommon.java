/*
 * Static shortcut that returns whatever Utils.isInternetConnected reports for the context.
 */
package brirelio.hairstyle.haircolor.changer.splash;

import android.content.Context;

import brirelio.hairstyle.haircolor.changer.text.Utils;

public class AppCommon {

    public static boolean CheckNet(Context context) {
        return Utils.isInternetConnected(context);
    }
}
