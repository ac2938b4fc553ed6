package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library's OnColorSelectedListener: told each colour chosen in
 * the dialog.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
