package brirelio.hairstyle.haircolor.changer.splash;

import android.app.Application;

import brirelio.hairstyle.haircolor.changer.Helper.SingleMediaScanner;

import java.io.File;

/**
 * Has the media store scan files that were written or deleted, so the gallery shows them as they
 * are.
 */
public class MyApplication extends Application {

    /**
     * Starts a scan and keeps no reference, so nothing here waits for it.
     */
    public void refreshGallery(File file) {
        new SingleMediaScanner(this, file);
    }

    /**
     * The same scan as refreshGallery.
     */
    public void refreshdeleteGallery(File file) {
        new SingleMediaScanner(this, file);
    }
}
