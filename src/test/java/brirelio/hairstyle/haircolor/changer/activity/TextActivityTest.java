/*
 * Drives the text screen end to end under Robolectric. Before each test the edit screen is opened
 * through AppDriver and its text button is clicked. The started intent is kept in request, and the
 * TextActivity and its label go into fields. The tests type through the label's dialog, set font,
 * colour, size and style, and save. The saved result then goes back to the edit screen, where a
 * sticker must appear and go again after a drag.
 */
package brirelio.hairstyle.haircolor.changer.activity;

import static brirelio.hairstyle.haircolor.changer.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import brirelio.hairstyle.haircolor.changer.AppDriver;
import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.text.sticker.StickerView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private EditActivity edit;
    private Intent request;
    private TextActivity text;
    private TextView label;

    @Before
    public void openTextScreen() throws Exception {
        edit = AppDriver.edit();
        click(edit.findViewById(R.id.ll_text));
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity. The
        // same intent is later handed to receiveResult as the request being answered.
        request = shadowOf(edit).peekNextStartedActivity();
        text = AppDriver.next(edit, TextActivity.class);
        label = text.findViewById(R.id.tv_entertext);
    }

    /**
     * ShadowDialog.getLatestDialog must be the dialog this click opened, so no other dialog may
     * open between the click and the lookup.
     */
    private void type(String words) {
        click(label);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(words);
        click(dialog.findViewById(R.id.txt_ok));
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches the view tree depth first and returns the first ColorPickerView, or null if there
     * is none. The type check comes first because a ColorPickerView is itself a ViewGroup and
     * would otherwise be searched instead of returned.
     */
    private static ColorPickerView picker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedTextShowsAndAnEmptyOneLeavesTheLabelBlank() {
        type("Hair");
        assertEquals("Hair", label.getText().toString());
        type("");
        assertEquals("", label.getText().toString());
    }

    @Test
    public void fontColourSizeAndStyleApplyAndSaveAddsATextStickerThatDeletes() throws Exception {
        type("Hair");
        click(text.findViewById(R.id.ll_textfont));
        Typeface before = label.getTypeface();
        Gallery fonts = text.findViewById(R.id.galleryfont);
        fonts.performItemClick(null, 3, 3);
        assertNotSame(before, label.getTypeface());
        // Position 3 is the fourth font; its list entry is selected, and only that row shows the
        // tick.
        assertTrue(text.font_style_list.get(3).isSelected);
        assertEquals(View.VISIBLE, text.fontAdapter.getView(3, null, fonts).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.GONE, text.fontAdapter.getView(0, null, fonts).findViewById(R.id.iv_selected).getVisibility());

        click(text.findViewById(R.id.ll_textcolor));
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView swatches = picker(colours.getWindow().getDecorView());
        // The ColorPickerView given with these files gives swatch i the hue 360*i/12, so swatch 8
        // has hue 240, the pure blue built below.
        assertEquals(12, swatches.getChildCount());
        click(swatches.getChildAt(8));
        click(colours.getButton(DialogInterface.BUTTON_POSITIVE));
        int blue = Color.HSVToColor(new float[]{240, 1, 1});
        assertEquals(blue, label.getCurrentTextColor());

        click(text.findViewById(R.id.ll_textsize));
        ((SeekBar) text.findViewById(R.id.textsize_seekbar)).setProgress(40);
        // Progress 40 must give a 40-pixel text size, within half a pixel.
        assertEquals(40, label.getTextSize(), 0.5);

        click(text.findViewById(R.id.ll_textstyle));
        AlertDialog styles = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 of the style list is bold, and choosing it also closes the dialog.
        styles.getListView().performItemClick(null, 1, 1);
        assertTrue(label.getTypeface().isBold());
        assertFalse(styles.isShowing());
        // Normal takes the bold off and keeps the font chosen from the gallery.
        click(text.findViewById(R.id.ll_textstyle));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // text.typeface holds the gallery choice, so the very same instance must come back.
        assertSame(text.typeface, label.getTypeface());

        click(text.findViewById(R.id.iv_save));
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Intent result = shadowOf(text).getResultIntent();
        Bitmap png = BitmapFactory.decodeFile(result.getStringExtra("text_path"));
        int bluePixels = 0;
        for (int y = 0; y < png.getHeight(); y++) {
            for (int x = 0; x < png.getWidth(); x++) {
                bluePixels += png.getPixel(x, y) == blue ? 1 : 0;
            }
        }
        // More than 100 pixels of exactly that blue show that the PNG saved at text_path was drawn
        // in the chosen colour.
        assertTrue(bluePixels > 100);

        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, result);
        RelativeLayout image = edit.findViewById(R.id.relativeimage);
        // The sticker is added as the last child, beside one other child.
        assertEquals(2, image.getChildCount());
        StickerView sticker = (StickerView) image.getChildAt(image.getChildCount() - 1);
        AppDriver.idle(50);
        AppDriver.draw(image);
        // A content width equal to the PNG width means the sticker shows the text bitmap at its
        // own size.
        assertEquals(png.getWidth(), sticker.getContentRect().width(), 0.5);
        // A drag from the content rect's top-left corner must remove the sticker, leaving one
        // child and an empty mViews.
        AppDriver.drag(edit, image, sticker.getContentRect().left, sticker.getContentRect().top);
        AppDriver.idle(10);
        assertEquals(1, image.getChildCount());
        assertTrue(edit.mViews.isEmpty());
    }
}
