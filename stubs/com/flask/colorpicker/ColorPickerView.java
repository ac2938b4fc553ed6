package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the colour picker library's view: a row of `density` swatches of evenly spaced
 * hues; a tap chooses that swatch's colour. The wheel type is kept for the callers and does not
 * change the look.
 */
public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE {FLOWER, CIRCLE}

    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context, int density, final OnColorSelectedListener listener) {
        super(context);
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                }
            });
            addView(swatch, new LayoutParams(0, 120, 1));
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
