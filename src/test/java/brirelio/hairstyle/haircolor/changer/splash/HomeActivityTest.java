/*
 * Follows the path from the home screen, through the start screen's photo pick, to the hair colour
 * editor. editorPhoto picks a 300 by 200 test photo with a given EXIF orientation and opens the
 * editor. It returns the shown bitmap, which must be the same instance as
 * Spalsh_StartActivity.userImage. The other tests cover a cancelled pick and the My Creations
 * button.
 */
package brirelio.hairstyle.haircolor.changer.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;

import brirelio.hairstyle.haircolor.changer.AppDriver;
import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.activity.HairColorEditorActivity;
import brirelio.hairstyle.haircolor.changer.creation.MyCreationActivity;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Bitmap editorPhoto(int orientation) throws Exception {
        Activity start = AppDriver.pick(AppDriver.home(), AppDriver.photo(300, 200, orientation));
        HairColorEditorActivity editor = AppDriver.next(start, HairColorEditorActivity.class);
        PhotoEditorView view = editor.findViewById(R.id.photo_editor_view);
        Bitmap shown = ((BitmapDrawable) view.getSource().getDrawable()).getBitmap();
        // Identity, not equality: the editor must show the very bitmap held in the static field.
        assertTrue(shown == Spalsh_StartActivity.userImage);
        return shown;
    }

    @Test
    public void pickedPhotoOpensTheEditorUpright() throws Exception {
        Bitmap upright = editorPhoto(ExifInterface.ORIENTATION_NORMAL);
        assertEquals(300, upright.getWidth());
        // In the unrotated photo the left edge is light (red above 150) and the right edge is dark
        // (red below 100).
        assertTrue(Color.red(upright.getPixel(10, 100)) > 150);
        assertTrue(Color.red(upright.getPixel(290, 100)) < 100);

        // Turned a quarter clockwise, the light left half ends at the top.
        Bitmap turned = editorPhoto(ExifInterface.ORIENTATION_ROTATE_90);
        // A 90-degree turn swaps the sides, so 300 by 200 becomes 200 wide and 300 high. The light
        // edge is therefore checked at y 10 and the dark one at y 290.
        assertEquals(200, turned.getWidth());
        assertEquals(300, turned.getHeight());
        assertTrue(Color.red(turned.getPixel(100, 10)) > 150);
        assertTrue(Color.red(turned.getPixel(100, 290)) < 100);
    }

    @Test
    public void cancelledPickGoesBackHome() {
        Activity home = AppDriver.home();
        home.findViewById(R.id.iv_start).performClick();
        Activity start = AppDriver.next(home, Spalsh_StartActivity.class);
        // The pick request that the start screen sent is answered with RESULT_CANCELED and no
        // data.
        shadowOf(start).receiveResult(shadowOf(start).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(start.isFinishing());
    }

    @Test
    public void myCreationOpensMyCreations() {
        Activity home = AppDriver.home();
        home.findViewById(R.id.iv_mycreation).performClick();
        AppDriver.next(home, MyCreationActivity.class);
    }
}
