/*
 * Loads a text asset bundled with the app and returns its contents decoded as UTF-8, or null after
 * logging if opening or reading fails.
 */
package brirelio.hairstyle.haircolor.changer.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class JsonUtils {

    private static final String TAG = "JsonUtils";

    public static String readJsonFromAssets(Context context, String jsonFileName) {
        try {
            InputStream is = context.getAssets().open(jsonFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "readJsonFromAssets: "+e.getLocalizedMessage());
            // Callers get null rather than an exception, so they must check for it before parsing.
            return null;
        }
    }
}
