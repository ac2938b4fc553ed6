/*
 * Tests the edit screen as reached through AppDriver.edit, which paints one red stroke on a grey
 * 300x200 photo in the hair colour editor and saves. Helpers read what the screen draws: the
 * sticker area as a bitmap, the pixel shown for a photo point mapped through the image matrix, and
 * the reddest drawn pixel standing for the stroke's colour. The tests cover the hair sticker
 * strip, selecting, dragging, flipping and deleting stickers, the corner control's turn and scale
 * limits, the adjust tools with cancel and done, writing the picture to the album folder, a failed
 * write, the permission path on save, and the trim of transparent margins.
 */
package brirelio.hairstyle.haircolor.changer.activity;

import static brirelio.hairstyle.haircolor.changer.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import brirelio.hairstyle.haircolor.changer.AppDriver;
import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.text.Utils;
import brirelio.hairstyle.haircolor.changer.text.sticker.StickerView11;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * The adjust tools that use the shared seekbar; temperature is left out as it opens its panel
     * with the seekbar hidden.
     */
    private static final int[] TOOLS = {R.id.ll_brightness, R.id.ll_contrast, R.id.ll_sarturation, R.id.ll_expoure, R.id.ll_hue};
    private EditActivity edit;
    /**
     * The sticker container: it holds one child before any sticker is added, and each added
     * sticker becomes its last child, the one drawn on top.
     */
    private RelativeLayout image;

    /**
     * Runs before every test, so each starts from its own launch with a fresh edit screen and
     * storage.
     */
    @Before
    public void openEditScreen() throws Exception {
        edit = AppDriver.edit();
        image = edit.findViewById(R.id.relativeimage);
    }

    /** Taps a hair sticker of the strip and returns it as the screen draws it. */
    private StickerView11 addSticker(int index) {
        RecyclerView strip = edit.findViewById(R.id.rv_sticker);
        // The container is drawn once, as the screen would draw it, before its newest child is
        // taken as the sticker.
        click(strip.getChildAt(index));
        AppDriver.draw(image);
        return (StickerView11) image.getChildAt(image.getChildCount() - 1);
    }

    private Bitmap shown() {
        return AppDriver.draw(image);
    }

    /** The pixel shown for a point of the captured photo, wherever the layout puts it. */
    private int shownAt(float x, float y) {
        // Idling first lets posted updates from the last tap or seekbar change reach the view.
        AppDriver.idle(50);
        ImageView photo = edit.findViewById(R.id.cropimage);
        float[] point = {x, y};
        // mapPoints converts the photo point in place to view coordinates, so the lookup holds
        // wherever fitting and centring put the photo.
        photo.getImageMatrix().mapPoints(point);
        return AppDriver.draw(photo).getPixel((int) point[0], (int) point[1]);
    }

    /** The reddest pixel shown, the painted stroke's, as red, green and blue. */
    private int[] stroke() {
        // Scans every second pixel in both directions and keeps the one whose red most exceeds its
        // green; it starts from 0, so an image with no pixel redder than green gives 0, 0, 0.
        AppDriver.idle(50);
        Bitmap shown = AppDriver.draw(edit.findViewById(R.id.cropimage));
        int reddest = 0;
        for (int y = 0; y < shown.getHeight(); y += 2) {
            for (int x = 0; x < shown.getWidth(); x += 2) {
                int pixel = shown.getPixel(x, y);
                if (Color.red(pixel) - Color.green(pixel) > Color.red(reddest) - Color.green(reddest)) {
                    reddest = pixel;
                }
            }
        }
        return new int[]{Color.red(reddest), Color.green(reddest), Color.blue(reddest)};
    }

    /**
     * Sum of the absolute channel gaps, e.g. (200, 50, 50) against (190, 60, 50) gives 10 + 10 + 0
     * = 20.
     */
    private static int difference(int[] a, int[] b) {
        return Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]) + Math.abs(a[2] - b[2]);
    }

    /** A pixel of the grey photo. */
    private int grey() {
        // x 60 lies in the light-grey left half of the 300 wide photo.
        return shownAt(60, 200);
    }

    /**
     * Taps the tool, which opens the shared seekbar panel, then moves that seekbar; setProgress
     * from code still reaches the screen's seekbar listener.
     */
    private void adjust(int tool, int progress) {
        click(edit.findViewById(tool));
        ((SeekBar) edit.findViewById(R.id.adjust_seekbar)).setProgress(progress);
    }

    @Test
    public void stripListsTheHairAssetsAndEachTapAddsASticker() throws Exception {
        RecyclerView strip = edit.findViewById(R.id.rv_sticker);
        // One strip item per file in the assets' hair folder.
        assertEquals(edit.getAssets().list("hair").length, strip.getAdapter().getItemCount());
        addSticker(0);
        addSticker(2);
        // The container's first child plus the two stickers; the second sticker came from position
        // 2, tagged hair_3, so tag numbers run one above the positions.
        assertEquals(3, image.getChildCount());
        assertEquals("hair/hair_3.png", image.getChildAt(2).getTag());
    }

    @Test
    public void aTapWhereStickersOverlapSelectsTheTopOne() {
        StickerView11 lower = addSticker(0);
        StickerView11 upper = addSticker(1);
        // Both stickers sit on the same square centred at (160, 160), so a tap there hits both.
        AppDriver.drag(edit, image, 160, 160);
        assertSame(upper, image.getChildAt(image.getChildCount() - 1));
        // Only the selected sticker is focusable; the tap must have picked the one on top.
        assertTrue(upper.isFocusable());
        assertFalse(lower.isFocusable());
    }

    @Test
    public void stickerDragsFlipsAndDeletes() {
        StickerView11 sticker = addSticker(0);
        // A new sticker is a 160 pixel square centred at (160, 160).
        assertEquals(new RectF(80, 80, 240, 240), sticker.getContentRect());
        AppDriver.drag(edit, image, 100, 200, 120, 210, 140, 220);
        shown();
        // The drag ran from (100, 200) to (140, 220), so the rect moved by 40 across and 20 down.
        assertEquals(new RectF(120, 100, 280, 260), sticker.getContentRect());

        // The right angle of the placeholder is at its bottom left, so a flip moves it right.
        int before = shown().getPixel(140, 200);
        // A tap on the moved sticker's top-right corner, (280, 100), hits its flip control.
        AppDriver.drag(edit, image, 280, 100);
        assertTrue(Color.green(before) < 60);
        assertTrue(Color.green(shown().getPixel(140, 200)) > 150);

        // A tap on its top-left corner, (120, 100), hits the delete control, leaving only the
        // container's first child.
        AppDriver.drag(edit, image, 120, 100);
        assertEquals(1, image.getChildCount());
    }

    @Test
    public void cornerControlTurnsAndScalesWithinItsLimits() {
        StickerView11 sticker = addSticker(0);
        // Along the diagonal from the centre (160, 160): no turn, and scales of 2.2 and 0.05 are
        // beyond the limits, 1.5 is within them.
        AppDriver.drag(edit, image, 240, 240, 336, 336);
        // The corner at (240, 240) lies 80 out from the centre on each axis; dragged to 176 out
        // gives 176 / 80 = 2.2, so the width stays 160. The rect is read after a draw of the
        // container.
        shown();
        assertEquals(160, sticker.getContentRect().width(), 0.5);
        // 4 / 80 = 0.05, below the lower limit, so the width is again unchanged.
        AppDriver.drag(edit, image, 240, 240, 164, 164);
        shown();
        assertEquals(160, sticker.getContentRect().width(), 0.5);
        // 120 / 80 = 1.5, within the limits, so the 160 side becomes 240.
        AppDriver.drag(edit, image, 240, 240, 280, 280);
        shown();
        assertEquals(240, sticker.getContentRect().width(), 0.5);

        // From the corner at 45 degrees to straight below the centre: an eighth of a turn, and
        // 1.25 times the size; turned, the 300 pixel side spans 300 * sqrt(2).
        AppDriver.drag(edit, image, 280, 280, 160, 160 + 212.1f);
        // The corner at (280, 280) is 120 * sqrt(2), about 169.7, from the centre; 212.1 / 169.7
        // is about 1.25, so the 240 side becomes 300.
        shown();
        assertEquals(300 * Math.sqrt(2), sticker.getContentRect().width(), 2);
    }

    @Test
    public void eachAdjustToolChangesTheImageCancelRestoresItAndDoneKeepsIt() {
        // The stroke's colour with no adjustment, the baseline for every tool.
        int[] original = stroke();
        for (int tool : TOOLS) {
            adjust(tool, 20);
            // More than 15 in summed channels counts as a visible change; cancel must then bring
            // it back within 6.
            assertTrue(difference(original, stroke()) > 15);
            click(edit.findViewById(R.id.iv_adjust_cancle));
            assertEquals(View.GONE, edit.findViewById(R.id.ll_adjust_seekbar).getVisibility());
            assertTrue(difference(original, stroke()) <= 6);
        }
        for (int tool : TOOLS) {
            int[] before = stroke();
            adjust(tool, 80);
            int[] adjusted = stroke();
            assertTrue(difference(before, adjusted) > 15);
            click(edit.findViewById(R.id.iv_adjust_done));
            assertEquals(View.GONE, edit.findViewById(R.id.ll_adjust_seekbar).getVisibility());
            // After done the shown colour stays within 10 of the adjusted one, a looser bound than
            // cancel's 6.
            assertTrue(difference(adjusted, stroke()) <= 10);
            // Done bakes the change in, so brightness opened and set to neutral keeps it.
            adjust(R.id.ll_brightness, 100);
            assertTrue(difference(adjusted, stroke()) <= 10);
        }
    }

    @Test
    public void eachAdjustToolOpensAtNoChangeAndGoesBothWays() {
        int[] original = stroke();
        for (int tool : TOOLS) {
            click(edit.findViewById(tool));
            // A freshly opened tool must leave the stroke as it is before the seekbar moves.
            assertTrue(difference(original, stroke()) <= 6);
            ((SeekBar) edit.findViewById(R.id.adjust_seekbar)).setProgress(180);
            assertTrue(difference(original, stroke()) > 15);
            click(edit.findViewById(R.id.iv_adjust_cancle));
        }
    }

    @Test
    public void brightnessAppliesItsOwnFilterAfterAnotherTool() {
        // A grey has no saturation, so the saturation tool leaves this pixel exactly as it was.
        int grey = grey();
        adjust(R.id.ll_sarturation, 20);
        assertEquals(grey, grey());
        // Brightness at 20 must darken the grey even after another tool has been used.
        adjust(R.id.ll_brightness, 20);
        assertTrue(Color.red(grey()) < Color.red(grey) - 100);
        // Contrast at 0 flattens the grey to about mid grey, 127 with a tolerance of 2.
        adjust(R.id.ll_contrast, 0);
        assertEquals(Color.red(grey()), 127, 2);
    }

    @Test
    public void temperatureOpensThePanelWithoutASeekbar() {
        // Temperature shows its own control in the panel in place of the seekbar.
        click(edit.findViewById(R.id.ll_temperature));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_adjust_seekbar).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.v_temperature).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.adjust_seekbar).getVisibility());
    }

    @Test
    public void saveWritesTheImageWithStickerAndAdjustmentThenOpensAfterSave() throws Exception {
        addSticker(1);
        adjust(R.id.ll_brightness, 60);
        click(edit.findViewById(R.id.iv_adjust_done));
        AfterSaveActivity after = AppDriver.save(edit);

        // Each test has its own external storage, so the album folder can hold only this save's
        // file.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Utils.ALBUM);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertEquals(saved[0].getAbsolutePath(), after.getIntent().getStringExtra("path"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The transparent margins above and below the photo are trimmed.
        assertTrue(picture.getHeight() < image.getHeight() - 60);
        // The centre of the trimmed picture is expected red-dominant, high in red and low in blue.
        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertTrue(Color.red(centre) > 200 && Color.blue(centre) < 100);
        int grey = picture.getPixel(20, picture.getHeight() - 10);
        // Color.LTGRAY has red 204; brightness at 60, baked in by done, must take about 102 off,
        // within 8.
        assertEquals(204 - 102, Color.red(grey), 8);
    }

    /** Taps Save and runs the main thread until the save's progress dialog has gone. */
    private void saveAndWait() throws InterruptedException {
        // A single-point drag taps Save; the wait reads the latest dialog each round, so the tap
        // is expected to have shown the save's progress dialog before the wait begins.
        AppDriver.drag(edit, edit.findViewById(R.id.iv_save), 5, 5);
        AppDriver.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        AppDriver.idle(10);
    }

    @Test
    public void aFailedWriteSaysErrorAndSavingWithoutThePermissionAsksThenSaves() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Utils.ALBUM);
        folder.getParentFile().mkdirs();
        // A plain file where the album folder belongs makes the write fail, which the screen
        // reports as an Error toast and opens nothing.
        assertTrue(folder.createNewFile());
        saveAndWait();
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).peekNextStartedActivity());

        assertTrue(folder.delete());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With the permission denied, Save asks for it with request code 333 instead of writing.
        shadowOf(edit.getApplication()).denyPermissions(storage);
        saveAndWait();
        assertEquals(333, shadowOf(edit).getLastRequestedPermission().requestCode);
        // The request is recorded as a started activity, and nothing else may follow it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(edit).getNextStartedActivity().getAction());
        assertNull(shadowOf(edit).peekNextStartedActivity());
        shadowOf(edit.getApplication()).grantPermissions(storage);
        // The result is delivered by hand, as the test runner does not answer the request itself;
        // the save then runs off the main thread, hence awaitNext.
        edit.onRequestPermissionsResult(333, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        AfterSaveActivity after = AppDriver.awaitNext(edit, AfterSaveActivity.class);
        assertEquals(folder.listFiles()[0].getAbsolutePath(), after.getIntent().getStringExtra("path"));
    }

    @Test
    public void transparentMarginsAreCropped() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A wholly transparent bitmap has nothing to keep, and the crop returns null.
        assertNull(edit.CropBitmapTransparency(bitmap));
        bitmap.setPixel(2, 3, Color.RED);
        bitmap.setPixel(5, 7, Color.RED);
        // The visible pixels at (2, 3) and (5, 7) bound the crop: x 2 to 5 is 4 wide, y 3 to 7 is
        // 5 high, and they land on (0, 0) and (3, 4).
        Bitmap cropped = edit.CropBitmapTransparency(bitmap);
        assertEquals(4, cropped.getWidth());
        assertEquals(5, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.RED, cropped.getPixel(3, 4));
    }
}
