package brirelio.hairstyle.haircolor.changer.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import brirelio.hairstyle.haircolor.changer.activity.HairColorEditorActivity;
import brirelio.hairstyle.haircolor.changer.text.bitmap.BitmapLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks the gallery for a photo, keeps it in userImage and opens the hair colour editor with it.
 * Whatever the editor returns, or a cancelled pick, leads back to the home screen.
 */
public class Spalsh_StartActivity extends AppCompatActivity {
    private static final int REQUEST_PICK = 201;
    private static final int REQUEST_EDITOR = 202;
    /**
     * Static so the editor can read it; it stays held after this screen finishes.
     */
    public static Bitmap userImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the pick result is delivered to the new
        // instance.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything else, a cancelled pick, an empty result or the editor's result of any code,
        // ends in finish.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked photo is copied to a file, since BitmapLoader reads a path, and the copy
            // keeps the EXIF orientation that it turns the photo upright by.
            File photo = new File(getCacheDir(), "picked.jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(photo)) {
                // Copied in 8 KB pieces; the same file is overwritten on each pick.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                Log.e("pick", "copy: " + e);
            }
            // The decode is sized by the screen's pixel size, for example 1080 by 2340.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            userImage = BitmapLoader.load(this, new int[]{metrics.widthPixels, metrics.heightPixels}, photo.getAbsolutePath());
            if (userImage != null) {
                startActivityForResult(new Intent(this, HairColorEditorActivity.class), REQUEST_EDITOR);
                return;
            }
        }
        finish();
    }
}
