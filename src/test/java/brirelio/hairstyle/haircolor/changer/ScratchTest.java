package brirelio.hairstyle.haircolor.changer;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import brirelio.hairstyle.haircolor.changer.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void look() throws Exception {
        EditActivity edit = AppDriver.edit();
        Start.show(edit, 6);
        RecyclerView strip = edit.findViewById(R.id.rv_sticker);
        System.out.println("DBG strip " + strip.getAdapter().getItemCount() + " children " + strip.getChildCount());
        AppDriver.click(strip.getChildAt(0));
        AppDriver.idle(100);
        Start.show(edit, 7);
        RelativeLayout ri = edit.findViewById(R.id.relativeimage);
        System.out.println("DBG ri " + ri.getWidth() + "x" + ri.getHeight() + " children " + ri.getChildCount() + " at " + brirelio.hairstyle.haircolor.changer.text.Util.getRelativeTop(ri));
        brirelio.hairstyle.haircolor.changer.text.sticker.StickerView11 s = (brirelio.hairstyle.haircolor.changer.text.sticker.StickerView11) ri.getChildAt(1);
        System.out.println("DBG rect " + s.getContentRect());
        AppDriver.click(edit.findViewById(R.id.ll_hue));
        ((android.widget.SeekBar) edit.findViewById(R.id.adjust_seekbar)).setProgress(20);
        AppDriver.idle(100);
        Start.show(edit, 8);
    }
}
