/*
 * Static helpers for image files and device state. getCacheBitMap copies what a RelativeLayout or
 * ImageView has drawn into a new bitmap. savePicture compresses a bitmap into the album folder and
 * asks the application object to refresh the gallery, and getOutputMediaFile builds a timestamped
 * jpg path. Other helpers report whether external storage is mounted or a mobile or Wi-Fi network
 * is connected, and pick a dialog theme by API level. Most failures come back as null or false
 * rather than as exceptions.
 */
package brirelio.hairstyle.haircolor.changer.text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import brirelio.hairstyle.haircolor.changer.splash.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class Utils {


    /**
     * Folder name shared by getOutputMediaFile and savePicture; it is not final, so a change
     * affects both.
     */
    public static String ALBUM = "HairColorChanger";
    public static final String ACTION_DASH = "ACTION_DASH";
    public static final String sticker_path = "sticker_path";
    public static final String text_path = "text_path";
    @SuppressLint({"SimpleDateFormat", "NewApi"})
    private static final String TAG = "Utils";
    static ProgressDialog progressDialog;

    /**
     * Returns a path only and does not create the file. It returns null if the folder cannot be
     * made or anything throws, and it falls back to the system root directory when external
     * storage is not mounted.
     */
    public static File getOutputMediaFile() {
        try {
            File mediaStorageDir;
            if (isSDcardMounted()) {
                mediaStorageDir = new File(
                        Environment.getExternalStorageDirectory(), ALBUM);
            } else {
                mediaStorageDir = new File(Environment.getRootDirectory(), ALBUM);
            }
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }

            // The name is the current time in milliseconds plus ".jpg", so two calls in the same
            // millisecond give the same path.
            String mediaStorageDir_name = mediaStorageDir.getPath()
                    + File.separator + new Date().getTime() + ".jpg";
            return new File(mediaStorageDir_name);
        } catch (Exception e) {
            return null;

        }

    }

    public static boolean isSDcardMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * A network that is still connecting counts as connected. Only mobile and Wi-Fi types are
     * checked, so other network types give false, and any exception also gives false.
     */
    public static boolean isInternetConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                NetworkInfo mobile = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mobile != null && mobile.isConnectedOrConnecting())
                        || (wifi != null && wifi.isConnectedOrConnecting())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } catch (Exception e) {

            return false;
        }

    }

    @SuppressLint("NewApi")

    public static ContextThemeWrapper GetDialogContext(Activity activity) {
        ContextThemeWrapper context;
        // On API level 11 and above a Holo light dialog theme is used; older devices get the plain
        // light theme.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            context = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            context = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
        }
        return context;
    }

    /**
     * The cache must be enabled and built before it is read. createBitmap copies it so the result
     * survives destroyDrawingCache. Any exception, such as from a view that yields no cache, gives
     * null.
     */
    public static Bitmap getCacheBitMap(RelativeLayout layout) {
        try {
            layout.setDrawingCacheEnabled(true);
            layout.buildDrawingCache();
            Bitmap bmap = Bitmap.createBitmap(layout.getDrawingCache());
            layout.destroyDrawingCache();
            layout.setDrawingCacheEnabled(false);
            return bmap;
        } catch (Exception e) {
        }
        return null;
    }

    public static String savePicture(Context context, Bitmap bm, String imageFileName, int QualityValue, String extension) {
        String strFullPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        // Tries Pictures/ALBUM first. If mkdirs fails there, it falls back to ALBUM at the
        // external storage root, and success ends true only if that folder exists or could be
        // made.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM);
        boolean success = true;
        if (!dir.exists()) {
            success = dir.mkdirs();
            if (!success) {
                Log.e(TAG, dir + " not success");
                dir = new File(strFullPath, Utils.ALBUM);
                if (!dir.exists())
                    success = dir.mkdirs();
                else
                    success = true;
            }
        }

        if (success) {
            Log.d(TAG, dir + " is success");
            // Name and extension are joined, so ("photo", "jpg") gives photo.jpg. An existing file
            // of that name is overwritten, since FileOutputStream truncates it.
            File file = new File(dir, imageFileName + "." + extension);

            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fOut = new FileOutputStream(file);
                try {
                    // Only "png" and "jpg" are matched, case-insensitively, so "jpeg" is written
                    // as PNG under a .jpeg name. PNG is lossless and ignores QualityValue.
                    if (extension.equalsIgnoreCase("png")) {
                        bm.compress(Bitmap.CompressFormat.PNG, QualityValue, fOut);
                    } else if (extension.equalsIgnoreCase("jpg")) {
                        bm.compress(Bitmap.CompressFormat.JPEG, QualityValue, fOut);
                    } else {
                        bm.compress(Bitmap.CompressFormat.PNG, QualityValue, fOut);
                    }
                    fOut.close();
                    // The gallery is told only after the stream is closed, so it sees the complete
                    // file; the returned string is the full file path.
                    refreshGallery(context, file);
                    return file.toString();
                } catch (Exception e) {
                    // On a compression error the stream is closed and the method falls through to
                    // return null.
                    fOut.close();
                }
            } catch (IOException e) {
            }
            return null;
        } else {
            Log.e(TAG, dir + " not success");
            return null;
        }
    }

    /**
     * If the application object is not a MyApplication, the cast throws, the exception is
     * swallowed, and no refresh happens.
     */
    public static void refreshGallery(final Context context, final File file) {
        try {
            ((MyApplication) context.getApplicationContext()).refreshGallery(file);
        } catch (Exception e) {
        }
    }

    public static void refreshdeleteGallery(final Context context, final File file) {
        try {
            ((MyApplication) context.getApplicationContext()).refreshdeleteGallery(file);
        } catch (Exception e) {
        }
    }

    /**
     * Same capture as the RelativeLayout overload, applied to an ImageView.
     */
    public static Bitmap getCacheBitMap(ImageView layout) {
        try {
            layout.setDrawingCacheEnabled(true);
            layout.buildDrawingCache();
            Bitmap bmap = Bitmap.createBitmap(layout.getDrawingCache());
            layout.destroyDrawingCache();
            layout.setDrawingCacheEnabled(false);
            return bmap;
        } catch (Exception e) {
        }
        return null;
    }
}
