/*
 * Lets the user compose a single text label, setting its words, font, colour, size and bold or
 * italic style, and returns it to the caller as the path of a PNG file. onCreate finds the views
 * and wires a five-tab toolbar. In that toolbar every tab first calls resetLayouts to grey all
 * tabs and hide both panels, then highlights itself and opens its panel or dialog. Font choices
 * come from the FontFamily string array, held in font_style_list with selection flags and handed
 * to FontStyleAdapter behind a Gallery; the typeface field remembers the last loaded font and is
 * the base for the plain style. On save, outputFile is set first, then getTextBitmap renders
 * rl_entertext into it, and the path goes back in the result intent.
 */
package brirelio.hairstyle.haircolor.changer.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.text.FontStyleAdapter;
import brirelio.hairstyle.haircolor.changer.text.FontStyleModelClass;
import brirelio.hairstyle.haircolor.changer.text.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TextActivity extends AppCompatActivity {
    /**
     * Last value reported by the size seek bar, used in sp by setTextSize; the label keeps its
     * layout size until the bar moves, so the starting 25 is not applied by this class.
     */
    public int fontSize = 25;
    /**
     * Holds the font style dialog so dismissAlertDialog can close it; null when none is held.
     */
    private AlertDialog alertDialog;
    /**
     * Text entry dialog; edittextDialog builds a new one on each call and this field points at the
     * latest.
     */
    private Dialog dialog;
    /**
     * Font last loaded from assets, at startup or from the gallery; the plain style choice goes
     * back to this typeface and drops bold or italic.
     */
    public Typeface typeface;
    private String TAG = getClass().getSimpleName();
    private Gallery galleryfont;
    private ImageView iv_back;
    private ImageView iv_save;
    private ImageView iv_textcolor;
    private ImageView iv_textfont;
    private ImageView iv_textsize;
    private ImageView iv_textstyle;
    private ImageView iv_texttext;
    private LinearLayout ll_font;
    private LinearLayout ll_textcolor;
    private LinearLayout ll_textfont;
    private LinearLayout ll_textsize;
    private LinearLayout ll_textsize_seelbar;
    private LinearLayout ll_textstyle;
    private LinearLayout ll_texttext;
    private RelativeLayout rl_entertext;
    private SeekBar textsize_seekbar;
    private TextView tv_entertext;
    private TextView tv_textcolor;
    private TextView tv_textfont;
    private TextView tv_textsize;
    private TextView tv_textstyle;
    private TextView tv_texttext;
    /**
     * Target of getTextBitmap; the save handler assigns it just before that call, always to the
     * same name in the app's private files directory, so each save overwrites the previous PNG.
     */
    File outputFile;
    FontStyleAdapter fontAdapter;
    /**
     * One entry per FontFamily string in array order, so a gallery position indexes both this list
     * and the adapter.
     */
    ArrayList<FontStyleModelClass> font_style_list = new ArrayList<>();
    /**
     * Index into the FontStyle choices (0 plain, 1 bold, 2 italic, 3 bold-italic) that preselects
     * the style dialog's item.
     */
    public int currentStyle = 0;
    /**
     * 0 when started without extras or with extras lacking text_lines, 1 when text_lines was
     * supplied; save writes a file only while it is 0.
     */
    int flagexttype = 0;
    String text_lines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // White status bar with dark icons, drawn by the window itself
        Window window = getWindow();
        // setStatusBarColor has effect only with translucent status cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both flags change before the colour is
        // applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(getResources().getColor(R.color.white));
        this.textsize_seekbar = findViewById(R.id.textsize_seekbar);
        this.rl_entertext = findViewById(R.id.rl_entertext);
        this.galleryfont = findViewById(R.id.galleryfont);
        this.iv_back = findViewById(R.id.iv_back);
        this.iv_save = findViewById(R.id.iv_save);
        this.iv_textfont = findViewById(R.id.iv_textfont);
        this.iv_textcolor = findViewById(R.id.iv_textcolor);
        this.iv_texttext = findViewById(R.id.iv_texttext);
        this.iv_textsize = findViewById(R.id.iv_textsize);
        this.iv_textstyle = findViewById(R.id.iv_textstyle);
        this.tv_entertext = findViewById(R.id.tv_entertext);
        this.tv_textfont = findViewById(R.id.tv_textfont);
        this.tv_textcolor = findViewById(R.id.tv_textcolor);
        this.tv_texttext = findViewById(R.id.tv_texttext);
        this.tv_textsize = findViewById(R.id.tv_textsize);
        this.tv_textstyle = findViewById(R.id.tv_textstyle);
        this.ll_textsize_seelbar = findViewById(R.id.ll_textsize_seelbar);
        this.ll_font = findViewById(R.id.ll_font);
        this.ll_textfont = findViewById(R.id.ll_textfont);
        this.ll_textcolor = findViewById(R.id.ll_textcolor);
        this.ll_texttext = findViewById(R.id.ll_texttext);
        this.ll_textsize = findViewById(R.id.ll_textsize);
        this.ll_textstyle = findViewById(R.id.ll_textstyle);
        this.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextActivity.this.onBackPressed();
            }
        });
        this.iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When flagexttype is 1 the save tap does nothing: no file is written, no result
                // is set and the screen stays open.
                if (TextActivity.this.flagexttype == 0) {
                    TextActivity.this.outputFile = new File(TextActivity.this.getFilesDir(), "Nature_1.png");
                    Intent intent = new Intent();
                    // getTextBitmap returns null when writing fails, so the caller can receive
                    // RESULT_OK with a null text_path.
                    intent.putExtra("text_path", TextActivity.this.getTextBitmap());
                    // The caller reads the PNG path from the text_path extra.
                    TextActivity.this.setResult(RESULT_OK, intent);
                    TextActivity.this.finish();
                }
            }
        });
        this.tv_entertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextActivity.this.edittextDialog();
            }
        });
        // Runs after every view lookup and before any tab can be tapped, so the screen opens with
        // no tab highlighted and both panels hidden.
        resetLayouts();
        this.ll_textfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tab handler follows this order: reset all tabs to grey, then recolour only
                // its own icon and label, so just the tapped tab looks selected and any panel
                // opened by another tab is hidden.
                TextActivity.this.resetLayouts();
                TextActivity.this.iv_textfont.setImageDrawable(TextActivity.this.getResources().getDrawable(R.drawable.ic_color_textfont));
                TextActivity.this.iv_textfont.setBackground(TextActivity.this.getResources().getDrawable(R.drawable.selecticon));
                TextActivity.this.iv_textfont.setColorFilter(ContextCompat.getColor(TextActivity.this, R.color.white));
                TextActivity.this.tv_textfont.setTextColor(TextActivity.this.getResources().getColor(R.color.colorAccent));
                TextActivity.this.ll_font.setVisibility(View.VISIBLE);
            }
        });
        this.ll_textcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextActivity.this.resetLayouts();
                TextActivity.this.iv_textcolor.setImageDrawable(TextActivity.this.getResources().getDrawable(R.drawable.ic_color_textcolor));
                TextActivity.this.iv_textcolor.setBackground(TextActivity.this.getResources().getDrawable(R.drawable.selecticon));
                TextActivity.this.iv_textcolor.setColorFilter(ContextCompat.getColor(TextActivity.this, R.color.white));
                TextActivity.this.tv_textcolor.setTextColor(TextActivity.this.getResources().getColor(R.color.colorAccent));
                // The tab stays highlighted after the picker closes, until another tab calls
                // resetLayouts.
                TextActivity.this.ColorPICKER();
            }
        });
        this.ll_texttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextActivity.this.resetLayouts();
                TextActivity.this.iv_texttext.setImageDrawable(TextActivity.this.getResources().getDrawable(R.drawable.ic_color_textedit));
                TextActivity.this.iv_texttext.setBackground(TextActivity.this.getResources().getDrawable(R.drawable.selecticon));
                TextActivity.this.iv_texttext.setColorFilter(ContextCompat.getColor(TextActivity.this, R.color.white));
                TextActivity.this.tv_texttext.setTextColor(TextActivity.this.getResources().getColor(R.color.colorAccent));
                TextActivity.this.edittextDialog();
            }
        });
        this.ll_textsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextActivity.this.resetLayouts();
                TextActivity.this.iv_textsize.setImageDrawable(TextActivity.this.getResources().getDrawable(R.drawable.ic_color_textsize));
                TextActivity.this.iv_textsize.setBackground(TextActivity.this.getResources().getDrawable(R.drawable.selecticon));
                TextActivity.this.iv_textsize.setColorFilter(ContextCompat.getColor(TextActivity.this, R.color.white));
                TextActivity.this.tv_textsize.setTextColor(TextActivity.this.getResources().getColor(R.color.colorAccent));
                // The size bar panel and ll_font are the only panels resetLayouts hides; the
                // colour, text and style tabs open dialogs instead.
                TextActivity.this.ll_textsize_seelbar.setVisibility(View.VISIBLE);
            }
        });
        this.ll_textstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextActivity.this.resetLayouts();
                TextActivity.this.iv_textstyle.setImageDrawable(TextActivity.this.getResources().getDrawable(R.drawable.ic_color_textstyle));
                TextActivity.this.iv_textstyle.setBackground(TextActivity.this.getResources().getDrawable(R.drawable.selecticon));
                TextActivity.this.iv_textstyle.setColorFilter(ContextCompat.getColor(TextActivity.this, R.color.white));
                TextActivity.this.tv_textstyle.setTextColor(TextActivity.this.getResources().getColor(R.color.colorAccent));
                TextActivity.this.showFontStyleDialog();
            }
        });
        this.textsize_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The id check limits the handler to the size bar, and fromUser is not checked, so
                // programmatic changes apply too; progress 40 gives 40sp text and progress 0 gives
                // zero-size text.
                if (seekBar.getId() == R.id.textsize_seekbar) {
                    TextActivity.this.fontSize = progress;
                    TextActivity.this.tv_entertext.setTextSize(TextActivity.this.fontSize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Builds the font list before the adapter exists; the first entry is flagged selected only
        // when the array is non-empty, which avoids get(0) on an empty list.
        for (String str : getResources().getStringArray(R.array.FontFamily)) {
            this.font_style_list.add(new FontStyleModelClass(str, false));
        }
        this.fontAdapter = new FontStyleAdapter(this);
        this.galleryfont.setAdapter(this.fontAdapter);
        if (this.font_style_list.size() > 0) {
            this.font_style_list.get(0).isSelected = true;
        }
        // The adapter receives the whole list with the flags already set, so the gallery can draw
        // the selected font.
        this.fontAdapter.addAll(this.font_style_list);
        Bundle extras = getIntent().getExtras();
        // Three launch cases: no extras gives the prompt string, the font at adapter position 10
        // and flagexttype 0; a text_lines extra gives that text, the font at position 0 and
        // flagexttype 1; extras without text_lines skip both branches, leaving text_lines and the
        // typeface field null and flagexttype 0.
        if (extras == null) {
            this.text_lines = "Enter Your Text";
            try {
                // If looking up or loading the font fails, the exception is printed, the label
                // keeps its layout typeface and the typeface field stays null.
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontAdapter.getItem(10).font);
                this.tv_entertext.setTypeface(this.typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.flagexttype = 0;
        } else if (extras.containsKey("text_lines")) {
            this.text_lines = extras.getString("text_lines");
            try {
                this.typeface = Typeface.createFromAsset(getAssets(), this.fontAdapter.getItem(0).font);
                this.tv_entertext.setTypeface(this.typeface);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            this.tv_entertext.setText(this.text_lines);
            this.flagexttype = 1;
        }
        // Black is the starting colour in every launch case; afterwards only the colour picker's
        // OK button changes it.
        this.tv_entertext.setTextColor(getResources().getColor(R.color.black));
        this.galleryfont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so exactly one font is marked,
                // then refills the adapter so the gallery can redraw the highlight.
                for (int i = 0; i < TextActivity.this.font_style_list.size(); i++) {
                    TextActivity.this.font_style_list.get(i).isSelected = false;
                }
                TextActivity.this.font_style_list.get(position).isSelected = true;
                TextActivity.this.fontAdapter.addAll(TextActivity.this.font_style_list);
                // The one-argument setTypeface replaces any bold or italic typeface set from the
                // style dialog, and currentStyle is not changed here.
                TextActivity.this.typeface = Typeface.createFromAsset(TextActivity.this.getAssets(), TextActivity.this.fontAdapter.getItem(position).font);
                TextActivity.this.tv_entertext.setTypeface(TextActivity.this.typeface);
            }
        });
    }

    private void edittextDialog() {
        // A full-screen translucent dialog lets the entry field cover the editor; a fresh dialog
        // and fresh listeners are built on every call.
        this.dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.dialog.setContentView(R.layout.dailog_edittext);
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Consumes no key event, so delete and enter reach the text field and back closes
                // the dialog.
                return false;
            }
        });
        final EditText editText = this.dialog.findViewById(R.id.edittext);
        TextView txtOk = this.dialog.findViewById(R.id.txt_ok);
        TextView txtCancel = this.dialog.findViewById(R.id.txt_cancel);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK copies whatever the field holds, an empty string included, into the label;
                // cancel closes the dialog and leaves the label unchanged.
                TextActivity.this.tv_entertext.setText(editText.getText().toString());
                TextActivity.this.dialog.dismiss();
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextActivity.this.dialog.dismiss();
            }
        });
        this.dialog.show();
    }

    /**
     * Returns the toolbar to its idle look: it hides both panels and stops any running animation,
     * then switches all five icons to their line versions, tinted grey and without the selection
     * background, and turns all five labels grey.
     */
    public void resetLayouts() {
        this.ll_font.setVisibility(View.GONE);
        this.ll_textsize_seelbar.setVisibility(View.GONE);
        this.ll_textsize_seelbar.clearAnimation();
        this.ll_font.clearAnimation();
        this.iv_textfont.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_textfont));
        this.iv_textcolor.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_textcolor));
        this.iv_texttext.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_textedit));
        this.iv_textsize.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_textsize));
        this.iv_textstyle.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_textstyle));
        this.iv_textfont.setColorFilter(ContextCompat.getColor(this, R.color.grey));
        this.iv_textcolor.setColorFilter(ContextCompat.getColor(this, R.color.grey));
        this.iv_texttext.setColorFilter(ContextCompat.getColor(this, R.color.grey));
        this.iv_textsize.setColorFilter(ContextCompat.getColor(this, R.color.grey));
        this.iv_textstyle.setColorFilter(ContextCompat.getColor(this, R.color.grey));
        this.iv_textfont.setBackground(null);
        this.iv_textcolor.setBackground(null);
        this.iv_texttext.setBackground(null);
        this.iv_textsize.setBackground(null);
        this.iv_textstyle.setBackground(null);
        this.tv_textfont.setTextColor(getResources().getColor(R.color.grey));
        this.tv_textcolor.setTextColor(getResources().getColor(R.color.grey));
        this.tv_texttext.setTextColor(getResources().getColor(R.color.grey));
        this.tv_textsize.setTextColor(getResources().getColor(R.color.grey));
        this.tv_textstyle.setTextColor(getResources().getColor(R.color.grey));
    }

    public void ColorPICKER() {
        // The live selection listener does nothing, so the label changes only when OK is pressed;
        // cancel keeps the current colour.
        ColorPickerDialogBuilder.with(this).setTitle("Choose color").wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        }).setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                TextActivity.this.setFontColor(selectedColor);
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).build().show();
    }

    public void setFontColor(int colorcode) {
        this.tv_entertext.setTextColor(colorcode);
        this.tv_entertext.invalidate();
    }

    /**
     * Does nothing when no dialog is held; otherwise it dismisses a visible dialog, cancels it and
     * drops the reference so a repeated call does nothing.
     */
    public void dismissAlertDialog() {
        if (this.alertDialog != null) {
            if (this.alertDialog.isShowing()) {
                this.alertDialog.dismiss();
            }
            this.alertDialog.cancel();
            this.alertDialog = null;
        }
    }

    public void showFontStyleDialog() {
        // Closes any earlier style dialog first, so at most one is held in alertDialog.
        dismissAlertDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(this));
        builder.setTitle(R.string.titlefontstyle);
        // Choices 1, 2 and 3 apply bold, italic and bold-italic on top of the current typeface.
        // Any other choice returns the label to the plain style of the chosen font.
        builder.setSingleChoiceItems(R.array.FontStyle, this.currentStyle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choices 1 to 3 start from whatever typeface the label has now, which may already
                // be styled, while the plain choice uses the stored typeface field; for example
                // bold and then plain restores the gallery font without bold.
                if (which == 3) {
                    TextActivity.this.currentStyle = 3;
                    TextActivity.this.tv_entertext.setTypeface(TextActivity.this.tv_entertext.getTypeface(), Typeface.BOLD_ITALIC);
                    TextActivity.this.tv_entertext.invalidate();
                } else if (which == 2) {
                    TextActivity.this.currentStyle = 2;
                    TextActivity.this.tv_entertext.setTypeface(TextActivity.this.tv_entertext.getTypeface(), Typeface.ITALIC);
                    TextActivity.this.tv_entertext.invalidate();
                } else if (which == 1) {
                    TextActivity.this.currentStyle = 1;
                    TextActivity.this.tv_entertext.setTypeface(TextActivity.this.tv_entertext.getTypeface(), Typeface.BOLD);
                    TextActivity.this.tv_entertext.invalidate();
                } else {
                    TextActivity.this.currentStyle = 0;
                    TextActivity.this.tv_entertext.setTypeface(TextActivity.this.typeface, Typeface.NORMAL);
                    TextActivity.this.tv_entertext.invalidate();
                }
                // Each choice closes the dialog at once, so one tap both selects and dismisses.
                TextActivity.this.dismissAlertDialog();
            }
        });
        this.alertDialog = builder.create();
        this.alertDialog.show();
    }

    /**
     * Captures the text container as a PNG in outputFile and returns its absolute path, or null
     * when the file cannot be written. outputFile must be set before this is called.
     */
    public String getTextBitmap() {
        // The drawing cache must be enabled for getDrawingCache to return a bitmap of the
        // container.
        this.rl_entertext.setDrawingCacheEnabled(true);
        // Lays the container out at the origin with its measured width and height, so the captured
        // bitmap has the container's measured size.
        this.rl_entertext.layout(0, 0, this.rl_entertext.getMeasuredWidth(), this.rl_entertext.getMeasuredHeight());
        // try-with-resources closes the stream whether compression succeeds or throws.
        try (FileOutputStream out = new FileOutputStream(this.outputFile)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            this.rl_entertext.getDrawingCache(true).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // No image was written, so no path is returned.
            return null;
        }
        // Reached only after the stream has closed without an IOException, and it is passed the
        // same file that was just written.
        Utils.refreshdeleteGallery(this, this.outputFile);
        return this.outputFile.getAbsolutePath();
    }
}
