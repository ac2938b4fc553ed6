package brirelio.hairstyle.haircolor.changer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the app from its launcher under Robolectric, lets the
 * splash move on, and prints and writes a PNG of each screen it reaches to target/.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity splash = AppDriver.launch();
        show(splash, 1);
        AppDriver.idle(2500);
        show(AppDriver.next(splash, brirelio.hairstyle.haircolor.changer.splash.HomeActivity.class), 2);
    }

    static void show(Activity activity, int number) throws Exception {
        // Lets layout and any drawing posted by the screen run before the capture.
        AppDriver.idle(100);
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream creates no directories.
        File file = new File("target", "screen-" + number + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file.getPath());
    }
}
