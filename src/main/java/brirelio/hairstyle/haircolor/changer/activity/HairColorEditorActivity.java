/*
 * Runs a screen for painting a colour over a photo: a brush, an eraser and a zoom mode act on a
 * PhotoEditor built over the shared image from the splash activity. Colour groups read from a JSON
 * asset fill a horizontal list, and tapping a group rebuilds a row of swatch images whose taps set
 * the brush colour. The two seek bars feed brush size and opacity into the editor, and the
 * isEraser flag decides how they apply. Saving renders the image container into a static bitmap
 * and opens the next activity; when that activity returns OK, this one finishes with OK as well.
 */
package brirelio.hairstyle.haircolor.changer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.utils.Logger;

import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.adapter.viewHolders.HairColorsAdapter;
import brirelio.hairstyle.haircolor.changer.interfaces.HairColorClickListenerInterface;
import brirelio.hairstyle.haircolor.changer.model.HairColorsListModel;
import brirelio.hairstyle.haircolor.changer.splash.BaseSplashActivity;
import brirelio.hairstyle.haircolor.changer.splash.Spalsh_StartActivity;
import brirelio.hairstyle.haircolor.changer.text.DisplayUtil;
import brirelio.hairstyle.haircolor.changer.text.Util;
import brirelio.hairstyle.haircolor.changer.utils.JsonUtils;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class HairColorEditorActivity extends BaseSplashActivity implements HairColorClickListenerInterface {


    @BindView(R.id.photo_editor_view)
    PhotoEditorView photoEditorView;
    @BindView(R.id.colors_layout)
    LinearLayout colorsLayout;
    @BindView(R.id.colors_recycler_view)
    RecyclerView colorRecyclerView;
    @BindView(R.id.brush_opacity)
    AppCompatSeekBar opacitySeekbar;
    @BindView(R.id.opacity_text)
    TextView opacityText;
    @BindView(R.id.size_seekbar)
    AppCompatSeekBar sizeSeekbar;
    @BindView(R.id.size_text)
    TextView sizeText;

    @BindView(R.id.compare_icon)
    AppCompatImageView compareIcon;
    @BindView(R.id.color_icon)
    AppCompatImageView colorIcon;
    @BindView(R.id.brush_icon)
    AppCompatImageView brushIcon;
    @BindView(R.id.eraser_icon)
    AppCompatImageView eraserIcon;
    @BindView(R.id.zoom_icon)
    AppCompatImageView zoomIcon;

    @BindView(R.id.compare_text)
    TextView compareText;
    @BindView(R.id.brush_text)
    TextView brushText;
    @BindView(R.id.zoom_text)
    TextView zoomText;
    @BindView(R.id.eraser_text)
    TextView eraserText;
    @BindView(R.id.color_text)
    TextView colorText;
    /**
     * Parsed from the colour JSON asset in initColorsRV; stays null if reading or parsing fails,
     * and resetSubColors indexes into it by group position.
     */
    List<HairColorsListModel> colorsList;
    PhotoEditor mPhotoEditor;
    Unbinder unbinder;
    /**
     * Chooses what the seek bars do. Only onEraserClick sets it to true; the colour, zoom, brush
     * and second save handlers set it back to false.
     */
    boolean isEraser;
    HairColorsAdapter adapter;
    private LinearLayout color_layout, ll_seek, toolbar1, toolbar, ll_edittools,sticker_rv;
    private RelativeLayout relativeimage;
    private RecyclerView rv_sticker;
    /**
     * These look up the same ids as the bound compareIcon, colorIcon and the other icons again
     * with findViewById, so both sets of fields refer to the same views.
     */
    private AppCompatImageView compare_icon, color_icon, brush_icon, eraser_icon;
    private TextView compare_text, color_text, brush_text, eraser_text;
    public int widthScreen;
    public String str;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated first, because both ButterKnife.bind and the findViewById
        // calls below look up views in it.
        setContentView(R.layout.activity_hair_color_editor);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A white status bar together with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark status icons
        // on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(getResources().getColor(R.color.white));
        widthScreen = DisplayUtil.getDisplayWidthPixels(HairColorEditorActivity.this);

        loadAds();

        // Binding comes before initColorsRV, which uses the bound colorRecyclerView and
        // colorsLayout.
        unbinder = ButterKnife.bind(this);
        initColorsRV();

        mPhotoEditor = new PhotoEditor.Builder(this, photoEditorView)
                .setPinchTextScalable(true) // set flag to make text scalable when pinch
                .build(); // build photo editor sdk

        // Both labels start from the progress values set in the layout. Later they change only
        // through the listeners below.
        opacityText.setText(String.valueOf(opacitySeekbar.getProgress()));
        sizeText.setText(String.valueOf(sizeSeekbar.getProgress()));

        // If the splash activity left no image, the editor keeps an empty source, and
        // magnification is not set up.
        if (Spalsh_StartActivity.userImage != null) {
            photoEditorView.getSource().setImageBitmap(Spalsh_StartActivity.userImage);
            photoEditorView.initMagnificationView(this, Spalsh_StartActivity.userImage);
        }

        // Initial brush colour, used until a swatch is tapped in resetSubColors.
        mPhotoEditor.setBrushColor(Color.parseColor("#c20704"));

        sizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // In brush mode, the size goes to the brush and its label. In eraser mode, the
                // same value sets both the brush and eraser sizes, so moving the slider to 30
                // gives an eraser 30 wide.
                if (!isEraser) {
                    mPhotoEditor.setBrushSize(progress);
                    sizeText.setText(String.valueOf(progress));
                } else {
                    float size = progress;
                    mPhotoEditor.setBrushSize(size);
                    mPhotoEditor.setBrushEraserSize(size);
                }
                // When the eraser is active, this calls onEraserClick again, which re-applies
                // brushEraser and the eraser highlight after the size change.
                checkIfEraser();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Opacity changes only outside eraser mode. Inside this branch isEraser is false,
                // so checkIfEraser finds nothing to do.
                if (!isEraser) {
                    mPhotoEditor.setOpacity(progress);
                    opacityText.setText(String.valueOf(progress));
                    checkIfEraser();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        relativeimage = findViewById(R.id.relativeimage);
        sticker_rv = findViewById(R.id.sticker_rv);
        ll_seek = findViewById(R.id.ll_seek);
        rv_sticker = findViewById(R.id.rv_sticker);
        rv_sticker.setLayoutManager(new LinearLayoutManager(HairColorEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        color_layout = findViewById(R.id.color_layout);
        // Toggles the colour panel. Opening it resets every tool highlight, marks the colour tool,
        // leaves eraser mode and detaches the source touch listener that onZoomClick attaches.
        color_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcolor();
                ll_seek.setVisibility(View.GONE);
                color_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_plate));
                color_icon.setBackground(getResources().getDrawable(R.drawable.selecticon));
                color_icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                color_text.setTextColor(getResources().getColor(R.color.colorAccent));

                isEraser = false;
                if (colorRecyclerView.getVisibility() == View.GONE) {
                    // The scroll is posted so it runs after the list, made visible just below, has
                    // been laid out. That way the selected group can be scrolled into view.
                    colorRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            colorRecyclerView.smoothScrollToPosition(adapter.getSelectedPosition());
                        }
                    });
                    colorRecyclerView.setVisibility(View.VISIBLE);
                    colorsLayout.setVisibility(View.VISIBLE);
                    mPhotoEditor.removeOnTouchListenerToSource();
                } else {
                    colorRecyclerView.setVisibility(View.GONE);
                    colorsLayout.setVisibility(View.GONE);
                }
            }
        });


        toolbar1 = findViewById(R.id.toolbar1);
        toolbar = findViewById(R.id.toolbar);
        ll_edittools = findViewById(R.id.ll_edittools);
        ImageView iv_back = findViewById(R.id.iv_back);
        // Goes through this activity's onBackPressed override, which finishes with RESULT_OK.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView iv_back1 = findViewById(R.id.iv_back1);
        // Closes the colour panel toolbar and brings back the main toolbar and the edit tools.
        iv_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar1.setVisibility(View.GONE);
                colorRecyclerView.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                ll_edittools.setVisibility(View.VISIBLE);
            }
        });

        ImageView save_layout1 = findViewById(R.id.save_layout1);
        // Switches from the main toolbar to the colour toolbar and shows the colour list.
        save_layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar.setVisibility(View.GONE);
                ll_edittools.setVisibility(View.GONE);
                toolbar1.setVisibility(View.VISIBLE);
                colorRecyclerView.setVisibility(View.VISIBLE);
                colorsLayout.setVisibility(View.VISIBLE);
                setcolor();
                isEraser = false;

                // The list was set VISIBLE a few lines above, so this test finds it visible and
                // the else branch runs callAds.
                if (colorRecyclerView.getVisibility() == View.GONE) {
                    colorRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            colorRecyclerView.smoothScrollToPosition(adapter.getSelectedPosition());
                        }
                    });
                    colorRecyclerView.setVisibility(View.VISIBLE);
                    colorsLayout.setVisibility(View.VISIBLE);
                    mPhotoEditor.removeOnTouchListenerToSource();
                } else {
                    callAds();
                }
            }
        });
        compare_icon = findViewById(R.id.compare_icon);
        color_icon = findViewById(R.id.color_icon);
        brush_icon = findViewById(R.id.brush_icon);
        eraser_icon = findViewById(R.id.eraser_icon);

        compare_text = findViewById(R.id.compare_text);
        color_text = findViewById(R.id.color_text);
        brush_text = findViewById(R.id.brush_text);
        eraser_text = findViewById(R.id.eraser_text);

        // Starts with the brush tool highlighted in the bottom bar.
        brush_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_brush));
        brush_icon.setBackground(getResources().getDrawable(R.drawable.selecticon));
        brush_icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        brush_text.setTextColor(getResources().getColor(R.color.colorAccent));

    }

    /**
     * Resets all four tool icons to their outline drawables with grey tint, no background and grey
     * text. It also hides sticker_rv and shows the seek-bar row. Each tool handler calls this
     * first and then highlights only its own icon.
     */
    public void setcolor() {
        compare_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_compare));
        color_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_color));
        brush_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_brush));
        eraser_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_eraser));

        compare_icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
        color_icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
        brush_icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
        eraser_icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));

        compare_icon.setBackground(null);
        color_icon.setBackground(null);
        brush_icon.setBackground(null);
        eraser_icon.setBackground(null);

        compare_text.setTextColor(getResources().getColor(R.color.grey));
        color_text.setTextColor(getResources().getColor(R.color.grey));
        brush_text.setTextColor(getResources().getColor(R.color.grey));
        eraser_text.setTextColor(getResources().getColor(R.color.grey));

        sticker_rv.setVisibility(View.GONE);
        ll_seek.setVisibility(View.VISIBLE);
    }

    /**
     * Turns off brush drawing and attaches the editor's touch listener to the source image. The
     * brush, eraser, save and colour handlers detach it again.
     */
    @OnClick(R.id.zoom_layout)
    public void onZoomClick() {
        setcolor();

        isEraser = false;
        mPhotoEditor.setBrushDrawingMode(false);
        mPhotoEditor.setOnTouchListenerToSource();
    }

    @OnClick(R.id.brush_layout)
    public void onBrushClick() {
        setcolor();
        brush_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_brush));
        brush_icon.setBackground(getResources().getDrawable(R.drawable.selecticon));
        brush_icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        brush_text.setTextColor(getResources().getColor(R.color.colorAccent));

        isEraser = false;
        // Brush size and opacity are read back from the seek bars here, because eraser mode may
        // have changed the editor's brush size.
        mPhotoEditor.setBrushDrawingMode(true);
        mPhotoEditor.setBrushSize(sizeSeekbar.getProgress());
        Log.d("brushSize", sizeSeekbar.getProgress() + "");
        mPhotoEditor.setOpacity(opacitySeekbar.getProgress());
        mPhotoEditor.removeOnTouchListenerToSource();
    }

    @OnClick(R.id.eraser_layout)
    public void onEraserClick() {
        setcolor();
        eraser_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_eraser));
        eraser_icon.setBackground(getResources().getDrawable(R.drawable.selecticon));
        eraser_icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        eraser_text.setTextColor(getResources().getColor(R.color.colorAccent));

        isEraser = true;
        // Only the flag and the editor mode change here. The seek bars keep their values, and
        // while isEraser is true the size slider also drives the eraser size.
        mPhotoEditor.brushEraser();
        mPhotoEditor.removeOnTouchListenerToSource();
    }

    @OnClick(R.id.save_layout)
    public void onSaveClick() {
        setcolor();
        mPhotoEditor.removeOnTouchListenerToSource();
        // The scale transition and the toolbar reset run before the bitmap capture below, so the
        // captured frame shows the view in that state.
        mPhotoEditor.preSaveScaleTransition();
        toolbar1.setVisibility(View.GONE);
        colorRecyclerView.setVisibility(View.GONE);
        colorsLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        ll_edittools.setVisibility(View.VISIBLE);
        // Before API 23, storage permission is granted at install time. Later versions check it at
        // runtime and ask with request code 333 if it is missing. onRequestPermissionsResult then
        // runs this method again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(HairColorEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Hands the rendered image to the next activity through the static Util.bitmap field,
            // not through the intent. Request code 101 is the one onActivityResult checks.
            Util.bitmap = getMainFrameBitmap(relativeimage);
            startActivityForResultSafely(HairColorEditorActivity.this, new Intent(HairColorEditorActivity.this, EditActivity.class), 101);
            callAds();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 333);
        }
    }

    /**
     * Draws the view's current contents into a new ARGB_8888 bitmap of its measured size, at 4
     * bytes per pixel: a 1080×1440 view takes about 6.2 MB. Bitmap.createBitmap throws if the
     * width or height is 0, so the view has to be laid out first.
     */
    private Bitmap getMainFrameBitmap(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    @OnTouch(R.id.ll_compare)
    public boolean onCompareClick(MotionEvent event) {//while pressed, the brush layer is hidden to show the original
        setcolor();
        compare_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_compare));
        compare_icon.setBackground(getResources().getDrawable(R.drawable.selecticon));
        compare_icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        compare_text.setTextColor(getResources().getColor(R.color.colorAccent));

        // Returning true below consumes ACTION_DOWN, so the later UP or CANCEL of the same touch
        // also reaches this handler and restores the opacity.
        int action = event.getAction();
        // Pressing sets the opacity to 0, and lifting or a cancel restores the seekbar value. A
        // move leaves the opacity unchanged.
        if (action == MotionEvent.ACTION_DOWN) {
            mPhotoEditor.setOpacity(0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPhotoEditor.setOpacity(opacitySeekbar.getProgress());
        }
        return true;
    }

    /**
     * Gson needs a TypeToken here because List<HairColorsListModel>.class cannot express the
     * generic element type. Any failure is only logged, which leaves adapter null.
     */
    public void initColorsRV() {
        try {
            String jsonString = JsonUtils.readJsonFromAssets(this, "haircolors.json");
            Gson gson = new Gson();

            Type colorsListType = new TypeToken<List<HairColorsListModel>>() {
            }.getType();
            colorsList = gson.fromJson(jsonString, colorsListType);
            if (colorsList != null && colorsList.size() > 0) {
                adapter = new HairColorsAdapter(this, colorsList, HairColorEditorActivity.this);
                // A horizontal LinearLayoutManager lines the colour groups up in one scrolling
                // row.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                colorRecyclerView.setLayoutManager(layoutManager);
                colorRecyclerView.setAdapter(adapter);

                // Shows the swatches for whichever group the adapter starts with as selected.
                resetSubColors(adapter.getSelectedPosition());
            }
        } catch (Exception e) {
            Log.e("error", e.getLocalizedMessage());
        }
    }

    /**
     * Clears the swatch row and adds one 110×110 ImageView per colour in the given group. Each
     * view is tagged with its index, and its image is loaded from the haircolors asset folder.
     */
    private void resetSubColors(int position) {
        colorsLayout.removeAllViews();
        for (int i = 0; i < colorsList.get(position).getColorsList().size(); i++) {
            ImageView img = new ImageView(HairColorEditorActivity.this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, 110);
            params.setMargins(8, 8, 8, 8);
            img.setPadding(8, 8, 8, 8);
            // The tag is a boxed Integer. findViewWithTag compares tags with equals, so the click
            // handler can find the previously selected swatch by its index.
            img.setTag(i);
            img.setLayoutParams(params);
            try {
                InputStream stream = getAssets().open("haircolors/" + colorsList.get(position).getColorsList().get(i).getFilePath());
                Drawable d = Drawable.createFromStream(stream, null);
                stream.close();
                // Only the swatch at the adapter's sub-selected index in the currently selected
                // group gets the selected background. After switching to another group, none of
                // its swatches is highlighted until one is tapped.
                if (position == adapter.getSelectedPosition() && adapter.getSubSelectedPosition() == i) {
                    img.setBackgroundResource(R.drawable.color_item_selected_bg);
                } else {
                    img.setBackgroundResource(R.drawable.color_item_bg);
                }
                img.setImageDrawable(d);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The old highlight is cleared only when it is in this same group, because
                        // swatches of the other groups are not in colorsLayout any more.
                        if (adapter.getSelectedPosition() == position) {
                            colorsLayout.findViewWithTag(adapter.getSubSelectedPosition()).setBackgroundResource(R.drawable.color_item_bg);
                        }
                        // The colour string from the JSON goes through Color.parseColor, which
                        // throws IllegalArgumentException if the string is not a colour it
                        // recognises.
                        mPhotoEditor.setBrushColor(Color.parseColor(colorsList.get(position).getColorsList().get((int) v.getTag()).getColor()));
                        adapter.setSelectedPosition(position);
                        adapter.setSubSelectedPosition((int) v.getTag());
                        v.setBackgroundResource(R.drawable.color_item_selected_bg);
                        // Redraws the group list so the adapter can show the newly selected group.
                        adapter.notifyDataSetChanged();
                    }
                });
                colorsLayout.addView(img);
            } catch (IOException ex) {
                // If a swatch asset cannot be opened, the loop stops and the swatches after it in
                // this group are left out.
                return;
            }
        }
    }

    @Override
    public void onClick(int position) {
        resetSubColors(position);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which fits because the request asks for a single
        // permission. If it is granted, the save runs again from the beginning.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onSaveClick();
        }
    }

    /**
     * Re-applies eraser mode through onEraserClick when the flag is set, and does nothing
     * otherwise.
     */
    public void checkIfEraser() {
        if (isEraser) {
            onEraserClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with RESULT_OK without calling super.onBackPressed, so the caller gets OK
        // whether or not anything was saved.
        setcolor();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // An OK from the activity started with request code 101 closes this screen too and passes
        // OK on to the activity that opened it.
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Logs the call, ignores a null intent and otherwise starts the activity for a result with the
     * given request code.
     */
    public static void startActivityForResultSafely(HairColorEditorActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lexplorebook/hairstyle/haircolor/changer/activity/HairColorEditorActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
