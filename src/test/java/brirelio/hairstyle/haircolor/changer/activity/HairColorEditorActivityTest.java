/*
 * Tests the hair colour editor as reached through AppDriver.editor, with a 300x200 photo light
 * grey on its left half and dark grey on its right. Strokes are dragged along one row of the photo
 * view and judged with AppDriver.coloured on a drawing of the image area, so any non-grey pixel
 * counts as paint. The tests cover the starting brush colour and a colour picked from the palette,
 * brush size and eraser, the magnifier during a stroke, the press-and-hold compare, zoom mode, and
 * the storage permission request on save that leads to the edit screen with the coloured bitmap.
 */
package brirelio.hairstyle.haircolor.changer.activity;

import static brirelio.hairstyle.haircolor.changer.AppDriver.click;
import static brirelio.hairstyle.haircolor.changer.AppDriver.coloured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import brirelio.hairstyle.haircolor.changer.AppDriver;
import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.text.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HairColorEditorActivityTest {
    private HairColorEditorActivity editor;
    /**
     * The view that takes the touches; strokes are given in its own coordinates.
     */
    private View photo;

    @Before
    public void openEditor() throws Exception {
        editor = AppDriver.editor();
        photo = editor.findViewById(R.id.photo_editor_view);
    }

    /** A stroke across the photo's light half, at the given height of the view. */
    private void stroke(float y) {
        AppDriver.drag(editor, photo, 20, y, 60, y, 120, y);
    }

    private Bitmap shown() {
        // Draws the image area, where the photo and the paint show together.
        return AppDriver.draw(editor.findViewById(R.id.relativeimage));
    }

    /** How many pixels high the colour is at x = 80. */
    private int strokeWidth() {
        // Counts coloured pixels down the column x 80, which every stroke crosses on its way from
        // x 20 to 120.
        Bitmap shown = shown();
        int count = 0;
        for (int y = 0; y < shown.getHeight(); y++) {
            count += coloured(shown.getPixel(80, y)) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void brushPaintsTheStartingColourThenATappedTileOfAnotherRow() {
        stroke(120);
        int red = shown().getPixel(80, 120);
        assertTrue(coloured(red));
        // The starting brush colour must be clearly red: its red beats green and blue by more than
        // 80 each.
        assertTrue(Color.red(red) > Color.green(red) + 80 && Color.red(red) > Color.blue(red) + 80);

        click(editor.findViewById(R.id.color_layout));
        RecyclerView rows = editor.findViewById(R.id.colors_recycler_view);
        // Idling lets the palette list lay itself out; until then the view holder for position 3
        // would be null.
        AppDriver.idle(100);
        click(rows.findViewHolderForAdapterPosition(3).itemView);
        LinearLayout tiles = editor.findViewById(R.id.colors_layout);
        // The second tile of the row at position 3 must paint clearly blue, blue beating red by
        // more than 60.
        click(tiles.getChildAt(1));
        stroke(180);
        int blue = shown().getPixel(80, 180);
        assertTrue(Color.blue(blue) > Color.red(blue) + 60);
    }

    @Test
    public void largerSizePaintsAWiderStroke() {
        ((SeekBar) editor.findViewById(R.id.size_seekbar)).setProgress(10);
        stroke(100);
        int narrow = strokeWidth();
        click(editor.findViewById(R.id.eraser_layout));
        ((SeekBar) editor.findViewById(R.id.size_seekbar)).setProgress(100);
        stroke(100);
        // The eraser at size 100 over the same row must take off every coloured pixel in the
        // column.
        assertEquals(0, strokeWidth());
        click(editor.findViewById(R.id.brush_layout));
        ((SeekBar) editor.findViewById(R.id.size_seekbar)).setProgress(40);
        stroke(100);
        // narrow above 5 makes sure the size 10 stroke painted enough to compare; size 40 must
        // then be more than three times as high.
        assertTrue(narrow > 5);
        assertTrue(strokeWidth() > 3 * narrow);
    }

    @Test
    public void magnifierShowsWhilePaintingAndHidesWhenTheFingerLifts() {
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The events are sent one by one, not through AppDriver.drag, so the magnifier can be read
        // while the finger is still down.
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 250, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now + 1, MotionEvent.ACTION_MOVE, at[0] + 60, at[1] + 250, 0));
        // The magnifier's box is at the top left, its white dot marking the finger at (175, 175).
        assertEquals(Color.WHITE, AppDriver.draw(photo).getPixel(175, 175));
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now + 2, MotionEvent.ACTION_UP, at[0] + 60, at[1] + 250, 0));
        // Once the finger lifts, the magnifier's dot is gone from that spot.
        assertNotEquals(Color.WHITE, AppDriver.draw(photo).getPixel(175, 175));
    }

    @Test
    public void eraserTakesTheColourOff() {
        stroke(120);
        click(editor.findViewById(R.id.eraser_layout));
        // The eraser retraces the same row, so the pixel painted at (80, 120) must be grey again.
        stroke(120);
        assertFalse(coloured(shown().getPixel(80, 120)));
    }

    @Test
    public void compareShowsThePhotoWithoutColourWhilePressed() {
        stroke(120);
        View compare = editor.findViewById(R.id.ll_compare);
        long now = SystemClock.uptimeMillis();
        // The events go to the compare view itself, in its own coordinates; the paint hides only
        // while it is held.
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(coloured(shown().getPixel(80, 120)));
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now + 1, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(coloured(shown().getPixel(80, 120)));
    }

    @Test
    public void zoomModeMovesThePhotoAndPaintsNothingUntilTheBrushIsBack() {
        click(editor.findViewById(R.id.zoom_layout));
        Bitmap before = shown();
        // In zoom mode the drag from x 100 to 160 pans the photo by 60 pixels instead of painting.
        AppDriver.drag(editor, photo, 100, 150, 130, 150, 160, 150);
        Bitmap after = shown();
        // The edge between the light and the dark half moved 60 pixels to the right.
        assertEquals(before.getPixel(165, 150), after.getPixel(225, 150));
        // The pixel at x 200 must change too, so the photo itself moved.
        assertNotEquals(before.getPixel(200, 150), after.getPixel(200, 150));
        // No pixel along the dragged row may be coloured, every fourth one checked.
        for (int x = 0; x < after.getWidth(); x += 4) {
            assertFalse(coloured(after.getPixel(x, 150)));
        }
        click(editor.findViewById(R.id.brush_layout));
        // Back on the brush, the same drag paints again.
        AppDriver.drag(editor, photo, 100, 150, 130, 150, 160, 150);
        assertTrue(coloured(shown().getPixel(130, 150)));
    }

    @Test
    public void saveAsksForStorageThenOpensTheEditScreenWithTheColouredPhoto() {
        stroke(120);
        click(editor.findViewById(R.id.save_layout));
        // Without the storage permission, Save asks for it; the request is recorded as a started
        // activity.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(editor).getNextStartedActivity().getAction());

        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand with request code 333, as the test runner does not
        // answer the request itself.
        editor.onRequestPermissionsResult(333, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppDriver.next(editor, EditActivity.class);
        // The bitmap handed to the edit screen carries the paint at (80, 120) and none at (80,
        // 180), where nothing was painted.
        assertTrue(coloured(Util.bitmap.getPixel(80, 120)));
        assertFalse(coloured(Util.bitmap.getPixel(80, 180)));
    }
}
