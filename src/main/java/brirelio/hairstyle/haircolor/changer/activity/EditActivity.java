/*
 * Runs the photo editing screen. It shows the image held in Util.bitmap in cropimage, lays hair
 * stickers from the "hair" asset folder and text images from TextActivity over it inside
 * relativeimage, and previews brightness, contrast, saturation, exposure and hue through a colour
 * filter driven by one seekbar. The visibility of the v_* indicator views is the shared state that
 * tells the seekbar, adjustSeekbarMaxAndProgress and the done and cancel buttons which tool is
 * active, so a tool's indicator must be shown before those run. Hair stickers (StickerView11) mark
 * selection through their focusable flag, which dispatchTouchEvent manages, while text stickers
 * (StickerView) track the one being edited in mCurrentView. Saving renders relativeimage with all
 * its layers, trims transparent margins, writes a JPEG on a background task and opens
 * AfterSaveActivity, whose OK result closes this screen too.
 */
package brirelio.hairstyle.haircolor.changer.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brirelio.hairstyle.haircolor.changer.Helper.SingleMediaScanner;
import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.splash.BaseSplashActivity;
import brirelio.hairstyle.haircolor.changer.text.DisplayUtil;
import brirelio.hairstyle.haircolor.changer.text.OnTouch;
import brirelio.hairstyle.haircolor.changer.text.Util;
import brirelio.hairstyle.haircolor.changer.text.Utils;
import brirelio.hairstyle.haircolor.changer.text.bitmap.BitmapLoader;
import brirelio.hairstyle.haircolor.changer.text.bitmap.BitmapProcessing;
import brirelio.hairstyle.haircolor.changer.text.colorAdjustment.ColorFilterGenerator;
import brirelio.hairstyle.haircolor.changer.text.sticker.StickerAdpter;
import brirelio.hairstyle.haircolor.changer.text.sticker.StickerView;
import brirelio.hairstyle.haircolor.changer.text.sticker.StickerView11;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditActivity extends BaseSplashActivity {
    /**
     * Request code for TextActivity. Its OK result carries a "text_path" image that becomes a
     * StickerView layer.
     */
    private static final int REQUEST_EDIT = 444;
    /**
     * Request code for the storage permission asked from the save task. onRequestPermissionsResult
     * reruns the save when the permission is granted.
     */
    private static final int REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 333;
    /**
     * Static, so the last rendered and cropped frame outlives this activity. It is replaced on
     * each save and is null when the frame was entirely transparent.
     */
    public static Bitmap finalBitmap;
    /**
     * Absolute path of the last JPEG written by saveImage, passed to AfterSaveActivity as the
     * "path" extra. It keeps its previous value when a save fails.
     */
    public static String urlForShareImage;
    /**
     * Set on each down event in dispatchTouchEvent when the touch lands on a StickerView11 or one
     * of its handles, and read on the matching up event.
     */
    public boolean checkTouch;
    public ImageView cropimage;
    /**
     * Taken from Util.bitmap in onCreate. Later adjustments replace the image shown in cropimage
     * but do not update this field.
     */
    Bitmap editingBitmap;
    public String file_path;
    public ImageView iv_adjust_cancle;
    public ImageView iv_adjust_done;
    public ImageView iv_back;
    public ImageView iv_brightness;
    public ImageView iv_contrast;
    public ImageView iv_exposure;
    public ImageView iv_hue;
    public ImageView iv_sarturation;
    public ImageView iv_save;
    public ImageView iv_sticker;
    public ImageView iv_temperature;
    public ImageView iv_text;
    /**
     * Asset paths of the hair stickers. loadCrown prefixes each one with "hair/" before handing
     * the array to StickerAdpter.
     */
    public String[] listItem;
    public LinearLayout ll_adjust_seekbar;
    public LinearLayout ll_brightness;
    public LinearLayout ll_contrast;
    public LinearLayout ll_expoure;
    public LinearLayout ll_hue;
    public LinearLayout ll_sarturation;
    public LinearLayout ll_sticker;
    public LinearLayout ll_temperature;
    public LinearLayout ll_text;
    /**
     * The text sticker currently in edit mode. setCurrentEdit and each sticker's onEdit callback
     * switch the previous one off before turning the new one on.
     */
    public StickerView mCurrentView;
    public RelativeLayout relativeimage;
    public Uri resultUri;
    public RecyclerView rv_sticker;
    public StickerAdpter stickerAdpter;
    public LinearLayout sticker_rv;

    /**
     * Time in milliseconds of the last counted tap on a sticker body. It is used with firstTouch
     * to detect a second tap within 300 ms.
     */
    public long timetouch;
    public TextView tv_brightcon;
    public TextView tv_brightness;
    public TextView tv_contrast;
    public TextView tv_exposure;
    public TextView tv_hue;
    public TextView tv_sarturation;
    public TextView tv_sticker;
    public TextView tv_temperature;
    public TextView tv_text;
    public View v_brightness;
    public View v_contrast;
    public View v_exposure;
    public View v_hue;
    public View v_sarturation;
    public View v_temperature;

    public String TAG = getClass().getName();
    private SeekBar adjust_seekbar;
    /**
     * Text stickers added by initBitmapofStiker. A sticker's delete callback removes it from this
     * list and from relativeimage.
     */
    public ArrayList<View> mViews = new ArrayList<>();
    /**
     * Toggled by sticker-body taps: it becomes true after a first tap and goes back to false when
     * another tap follows within 300 ms.
     */
    public boolean firstTouch = false;
    public boolean isEditChange = false;


    /**
     * Screen width in pixels from DisplayUtil. Half of it bounds the longer side of a new hair
     * sticker, and the full width spans the sticker-strip bounds checked on touch up.
     */
    public int widthScreen;
    /**
     * Shared callback that takes the current text sticker out of edit mode. It does nothing until
     * a text sticker has been added, because mCurrentView starts null.
     */
    OnTouch onTouch = new OnTouch() {
        public void removeBorder() {

            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        Window window=getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Light status-bar icons, so they stay visible on the white status bar colour set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(getResources().getColor(R.color.white));


        createInterstitialAd();


        cropimage = findViewById(R.id.cropimage);

        // The image to edit is read from the static Util.bitmap, not from the intent. If it is
        // null, cropimage simply shows no image.
        editingBitmap = Util.bitmap;

        cropimage.setImageBitmap(editingBitmap);

        v_brightness = findViewById(R.id.v_brightness);
        v_contrast = findViewById(R.id.v_contrast);
        v_sarturation = findViewById(R.id.v_sarturation);
        v_exposure = findViewById(R.id.v_exposure);
        v_hue = findViewById(R.id.v_hue);
        v_temperature = findViewById(R.id.v_temperature);

        adjust_seekbar = findViewById(R.id.adjust_seekbar);

        rv_sticker = findViewById(R.id.rv_sticker);
        rv_sticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        iv_back = findViewById(R.id.iv_back);
        iv_save = findViewById(R.id.iv_save);
        iv_sticker = findViewById(R.id.iv_sticker);
        iv_text = findViewById(R.id.iv_text);
        iv_brightness = findViewById(R.id.iv_brightness);
        iv_contrast = findViewById(R.id.iv_contrast);
        iv_sarturation = findViewById(R.id.iv_sarturation);
        iv_exposure = findViewById(R.id.iv_exposure);
        iv_hue = findViewById(R.id.iv_hue);
        iv_temperature = findViewById(R.id.iv_temperature);

        iv_adjust_cancle = findViewById(R.id.iv_adjust_cancle);
        iv_adjust_done = findViewById(R.id.iv_adjust_done);

        ll_sticker = findViewById(R.id.ll_sticker);
        ll_text = findViewById(R.id.ll_text);
        tv_brightness = findViewById(R.id.tv_brightness);
        tv_brightcon = findViewById(R.id.tv_brightcon);
        tv_contrast = findViewById(R.id.tv_contrast);
        tv_sarturation = findViewById(R.id.tv_sarturation);
        tv_exposure = findViewById(R.id.tv_exposure);
        tv_hue = findViewById(R.id.tv_hue);
        tv_temperature = findViewById(R.id.tv_temperature);
        tv_sticker = findViewById(R.id.tv_sticker);
        tv_text = findViewById(R.id.tv_text);

        relativeimage = findViewById(R.id.relativeimage);
        sticker_rv = findViewById(R.id.sticker_rv);
        ll_adjust_seekbar = findViewById(R.id.ll_adjust_seekbar);

        ll_brightness = findViewById(R.id.ll_brightness);
        ll_contrast = findViewById(R.id.ll_contrast);
        ll_sarturation = findViewById(R.id.ll_sarturation);
        ll_expoure = findViewById(R.id.ll_expoure);
        ll_hue = findViewById(R.id.ll_hue);
        ll_temperature = findViewById(R.id.ll_temperature);

        widthScreen = DisplayUtil.getDisplayWidthPixels(this);
        // The intent's data URI is kept only as text. String.valueOf turns a missing URI into the
        // string "null" rather than failing.
        resultUri = getIntent().getData();

        this.file_path = String.valueOf(resultUri);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetLayouts();
                onBackPressed();
            }
        });
        // Panels are collapsed and the current text sticker leaves edit mode before the save task
        // later renders relativeimage.
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetLayouts();
                Create_save_image();
            }
        });



        // The sticker tool starts selected, with the same highlighting as its click handler below,
        // and the hair sticker strip is shown and filled.
        iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_smile));
        iv_sticker.setBackground(getResources().getDrawable(R.drawable.selecticon));
        iv_sticker.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        tv_sticker.setTextColor(getResources().getColor(R.color.colorAccent));

        sticker_rv.setVisibility(View.VISIBLE);
        loadCrown();
        // Reselecting the sticker tool lists the asset folder again and builds a new adapter each
        // time.
        ll_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetLayouts();
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_smile));
                iv_sticker.setBackground(getResources().getDrawable(R.drawable.selecticon));
                iv_sticker.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                tv_sticker.setTextColor(getResources().getColor(R.color.colorAccent));
                sticker_rv.setVisibility(View.VISIBLE);
                loadCrown();

            }
        });
        // Text is composed in TextActivity, and its result comes back through onActivityResult
        // under REQUEST_EDIT.
        ll_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                resetLayouts();
                iv_text.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_textpencil));
                iv_text.setBackground(getResources().getDrawable(R.drawable.selecticon));
                iv_text.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                tv_text.setTextColor(getResources().getColor(R.color.colorAccent));
                startActivityForResult(new Intent(EditActivity.this, TextActivity.class), REQUEST_EDIT);
            }
        });


        iv_adjust_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // viewvisible runs first and hides the saturation, exposure, hue and temperature
                // indicators along with the panel. Of the chain below, only the brightness and
                // contrast branches can still match.
                viewvisible();
                // A colour with zero alpha under the default SRC_ATOP mode leaves every pixel
                // unchanged. This drops the live preview filter even when no branch below runs.
                cropimage.setColorFilter(0);
                hideViewWithAnimation(ll_adjust_seekbar);
                if (v_brightness.getVisibility() == View.VISIBLE) {
                    cropimage.setColorFilter(null);
                    adjust_seekbar.setProgress(100);

                } else if (v_contrast.getVisibility() == View.VISIBLE) {
                    cropimage.setColorFilter(null);
                    adjust_seekbar.setProgress(100);
                } else if (v_sarturation.getVisibility() == View.VISIBLE) {
                    cropimage.setColorFilter(null);
                    adjust_seekbar.setProgress(100);
                } else if (v_exposure.getVisibility() == View.VISIBLE) {
                    cropimage.setColorFilter(null);
                    adjust_seekbar.setProgress(100);
                } else if (v_hue.getVisibility() == View.VISIBLE) {
                    cropimage.setColorFilter(null);
                    adjust_seekbar.setProgress(100);
                } else if (v_temperature.getVisibility() == View.VISIBLE) {
                    cropimage.setColorFilter(null);
                    adjust_seekbar.setProgress(70);
                }
            }


        });


        iv_adjust_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch runs the same three steps in the same order. It takes the bitmap
                // Utils.getCacheBitMap gives for cropimage while the preview filter is still
                // applied, clears the filter, and then shows that bitmap in its place.
                if (v_brightness.getVisibility() == View.VISIBLE) {
                    Bitmap cacheBitmap = Utils.getCacheBitMap(cropimage);

                    cropimage.setColorFilter(null);
                    cropimage.setImageBitmap(cacheBitmap);
                    hideViewWithAnimation(ll_adjust_seekbar);

                } else if (v_contrast.getVisibility() == View.VISIBLE) {
                    Bitmap cacheBitmap = Utils.getCacheBitMap(cropimage);

                    cropimage.setColorFilter(null);
                    cropimage.setImageBitmap(cacheBitmap);
                    hideViewWithAnimation(ll_adjust_seekbar);
                } else if (v_sarturation.getVisibility() == View.VISIBLE) {
                    Bitmap cacheBitmap = Utils.getCacheBitMap(cropimage);

                    cropimage.setColorFilter(null);
                    cropimage.setImageBitmap(cacheBitmap);
                    hideViewWithAnimation(ll_adjust_seekbar);
                } else if (v_exposure.getVisibility() == View.VISIBLE) {
                    Bitmap cacheBitmap = Utils.getCacheBitMap(cropimage);

                    cropimage.setColorFilter(null);
                    cropimage.setImageBitmap(cacheBitmap);
                    hideViewWithAnimation(ll_adjust_seekbar);
                } else if (v_hue.getVisibility() == View.VISIBLE) {
                    Bitmap cacheBitmap = Utils.getCacheBitMap(cropimage);

                    cropimage.setColorFilter(null);
                    cropimage.setImageBitmap(cacheBitmap);
                    hideViewWithAnimation(ll_adjust_seekbar);
                } else if (v_temperature.getVisibility() == View.VISIBLE) {
                    Bitmap cacheBitmap = Utils.getCacheBitMap(cropimage);

                    cropimage.setColorFilter(null);
                    cropimage.setImageBitmap(cacheBitmap);
                    hideViewWithAnimation(ll_adjust_seekbar);
                }
                // After the chain, viewvisible greys the tools and hides the panel, whichever tool
                // was active.
                viewvisible();
            }
        });

        // Turns the seekbar position into a signed offset around 100, where 100 means no change.
        // With max 200, progress runs 0 to 200, which gives an offset of -100 to 100. The starting
        // progress of 100 gives 0. Only one v_* indicator is expected to be visible, and the
        // first visible one in this order picks the filter. Temperature has no branch, so the
        // seekbar does nothing while its indicator is the only one shown.
        adjust_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (v_brightness.getVisibility() == View.VISIBLE) {


                    int brightness = 0;
                    if (progress != 100) {
                        brightness = (progress - 100);
                    }
                    cropimage.setColorFilter(ColorFilterGenerator.adjustBrightness(brightness));


                } else if (v_contrast.getVisibility() == View.VISIBLE) {
                    int contrast = 0;
                    if (progress != 100) {
                        contrast = (progress - 100);
                    }
                    cropimage.setColorFilter(ColorFilterGenerator.adjustContrast(contrast));

                } else if (v_sarturation.getVisibility() == View.VISIBLE) {
                    int sarturation = 0;
                    if (progress != 100) {
                        sarturation = (progress - 100);
                    }
                    cropimage.setColorFilter(ColorFilterGenerator.adjustSaturation(sarturation));


                } else if (v_exposure.getVisibility() == View.VISIBLE) {
                    int exposure = 0;
                    if (progress != 100) {
                        exposure = (progress - 100);
                    }
                    cropimage.setColorFilter(ColorFilterGenerator.adjustExposure(exposure));


                } else if (v_hue.getVisibility() == View.VISIBLE) {
                    int hue = 0;
                    if (progress != 100) {
                        hue = (progress - 100);
                    }
                    cropimage.setColorFilter(ColorFilterGenerator.adjustHue(hue));


                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        // Touches reaching relativeimage's own listener take the current text sticker out of edit
        // mode. Returning false leaves the event unconsumed by relativeimage.
        relativeimage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                onTouch.removeBorder();
                return false;
            }
        });


        // Brightness and contrast reset the whole toolbar with resetLayouts and swap in filled
        // icons. Saturation, exposure, hue and temperature only tint their icons and rely on
        // resetadjusttool.
        ll_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetLayouts();
                iv_brightness.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_brightness));
                iv_brightness.setBackground(getResources().getDrawable(R.drawable.selecticon));
                iv_brightness.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                tv_brightness.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_brightcon.setText("Brightness");
                // resetadjusttool hides every indicator before this tool's own is shown. Only one
                // v_* view is then visible when adjustSeekbarMaxAndProgress picks its branch.
                resetadjusttool();
                v_brightness.setVisibility(View.VISIBLE);
                adjustSeekbarMaxAndProgress();
                ll_adjust_seekbar.setVisibility(View.VISIBLE);
                // The seekbar is made visible again because the temperature tool sets it to GONE.
                adjust_seekbar.setVisibility(View.VISIBLE);

                if (ll_adjust_seekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjust_seekbar);

                }

            }
        });
        ll_contrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetLayouts();
                iv_contrast.setImageDrawable(getResources().getDrawable(R.drawable.ic_color_contrast));
                iv_contrast.setBackground(getResources().getDrawable(R.drawable.selecticon));
                iv_contrast.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                tv_contrast.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_brightcon.setText("Contrast");
                resetadjusttool();
                v_contrast.setVisibility(View.VISIBLE);
                adjustSeekbarMaxAndProgress();
                ll_adjust_seekbar.setVisibility(View.VISIBLE);
                adjust_seekbar.setVisibility(View.VISIBLE);

                if (ll_adjust_seekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjust_seekbar);

                }

            }
        });
        // Unlike brightness and contrast, this handler does not call resetLayouts, so the sticker
        // strip and the other toolbar highlights stay as they were.
        ll_sarturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetadjusttool();
                iv_sarturation.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorAccent));
                tv_sarturation.setTextColor(getResources().getColor(R.color.colorAccent));
                v_sarturation.setVisibility(View.VISIBLE);

                adjustSeekbarMaxAndProgress();
                // Made visible again in case the temperature tool hid it.
                adjust_seekbar.setVisibility(View.VISIBLE);

                // The panel is shown only if it was hidden, so switching between these tools keeps
                // it open.
                if (ll_adjust_seekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjust_seekbar);

                }

            }
        });
        ll_expoure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetadjusttool();
                iv_exposure.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorAccent));
                tv_exposure.setTextColor(getResources().getColor(R.color.colorAccent));
                v_exposure.setVisibility(View.VISIBLE);

                adjustSeekbarMaxAndProgress();
                adjust_seekbar.setVisibility(View.VISIBLE);
                if (ll_adjust_seekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjust_seekbar);
                }

            }
        });
        ll_hue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                resetadjusttool();
                iv_hue.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorAccent));
                tv_hue.setTextColor(getResources().getColor(R.color.colorAccent));
                v_hue.setVisibility(View.VISIBLE);

                adjustSeekbarMaxAndProgress();
                adjust_seekbar.setVisibility(View.VISIBLE);

                if (ll_adjust_seekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjust_seekbar);
                }

            }
        });
        // Temperature shows the panel with its seekbar hidden. adjustSeekbarMaxAndProgress has no
        // temperature branch, so the seekbar keeps its last max and progress.
        ll_temperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetadjusttool();
                iv_temperature.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.colorAccent));
                tv_temperature.setTextColor(getResources().getColor(R.color.colorAccent));
                v_temperature.setVisibility(View.VISIBLE);

                adjustSeekbarMaxAndProgress();
                adjust_seekbar.setVisibility(View.GONE);

                if (ll_adjust_seekbar.getVisibility() != View.VISIBLE) {
                    showViewWithAnimation(ll_adjust_seekbar);

                }

            }
        });


    }

    /**
     * No animation runs; the view becomes GONE at once.
     */
    public void hideViewWithAnimation(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Greys the saturation, exposure, hue and temperature tools and hides every tool's indicator. It
     * leaves the adjust panel as it is, so switching tools keeps the panel open.
     */
    public void resetadjusttool() {

        iv_sarturation.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.grey));
        iv_exposure.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.grey));
        iv_hue.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.grey));
        iv_temperature.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.grey));

        tv_sarturation.setTextColor(getResources().getColor(R.color.grey));
        tv_exposure.setTextColor(getResources().getColor(R.color.grey));
        tv_hue.setTextColor(getResources().getColor(R.color.grey));
        tv_temperature.setTextColor(getResources().getColor(R.color.grey));

        v_brightness.setVisibility(View.GONE);
        v_contrast.setVisibility(View.GONE);
        v_sarturation.setVisibility(View.GONE);
        v_exposure.setVisibility(View.GONE);
        v_hue.setVisibility(View.GONE);

        v_temperature.setVisibility(View.GONE);
    }

    /**
     * Closes the adjust panel. It greys the same four tools as resetadjusttool but hides only the
     * saturation, exposure, hue and temperature indicators, leaving the brightness and contrast
     * indicators as they were.
     */
    public void viewvisible() {

        iv_sarturation.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.grey));
        iv_exposure.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.grey));
        iv_hue.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.grey));
        iv_temperature.setColorFilter(ContextCompat.getColor(EditActivity.this, R.color.grey));

        tv_sarturation.setTextColor(getResources().getColor(R.color.grey));
        tv_exposure.setTextColor(getResources().getColor(R.color.grey));
        tv_hue.setTextColor(getResources().getColor(R.color.grey));
        tv_temperature.setTextColor(getResources().getColor(R.color.grey));

        v_sarturation.setVisibility(View.GONE);
        v_exposure.setVisibility(View.GONE);
        v_hue.setVisibility(View.GONE);
        v_temperature.setVisibility(View.GONE);
        ll_adjust_seekbar.setVisibility(View.GONE);
    }

    /**
     * Returns the toolbar to its idle look: it hides the sticker strip and the adjust panel, and
     * puts the sticker, text, brightness and contrast tools back to grey outline icons without the
     * selected background. It also ends text-sticker edit mode. The v_* indicators are left
     * unchanged.
     */
    public void resetLayouts() {
        sticker_rv.setVisibility(View.GONE);
        ll_adjust_seekbar.setVisibility(View.GONE);
        iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.ic_smile));
        iv_sticker.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
        iv_sticker.setBackground(null);
        tv_sticker.setTextColor(getResources().getColor(R.color.grey));

        iv_text.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_textpencil));
        iv_text.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
        iv_text.setBackground(null);
        tv_text.setTextColor(getResources().getColor(R.color.grey));

        iv_brightness.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_brightness));
        iv_brightness.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
        iv_brightness.setBackground(null);
        tv_brightness.setTextColor(getResources().getColor(R.color.grey));


        iv_contrast.setImageDrawable(getResources().getDrawable(R.drawable.ic_line_contrast));
        iv_contrast.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.grey)));
        iv_contrast.setBackground(null);
        tv_contrast.setTextColor(getResources().getColor(R.color.grey));

        onTouch.removeBorder();
    }


    /**
     * Lists the "hair" asset folder and builds the sticker strip from it. If listing throws, the
     * block below works on whatever listItem held before, and it does nothing when that is null,
     * as on the first call.
     */
    private void loadCrown() {
        try {
            this.listItem = getAssets().list("hair");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listItem != null) {
            List<String> listPath = new ArrayList<>();
            for (String path : listItem) {
                listPath.add("hair/" + path);
                Log.e("print", "loadCrown: " + listPath.size());
            }
            // An array of the exact size lets toArray fill that array and return it. With assets
            // "a", "b" and "c", the adapter gets "hair/a", "hair/b" and "hair/c".
            this.listItem = new String[listPath.size()];
            this.listItem = listPath.toArray(listItem);

            stickerAdpter = new StickerAdpter(this.listItem, this);
            rv_sticker.setAdapter(stickerAdpter);
            // The click listener belongs to the adapter, so it must be attached again after every
            // rebuild.
            setclick();
        }
    }

    private void setclick() {
        stickerAdpter.setOnItemClickListener(new StickerAdpter.OnRecyclerViewItemClickListener() {
            public void onItemClick(View view, String item) {
                // Every path built by loadCrown starts with "hair/", so each item passes this test
                // and becomes a StickerView11 through addStyleItem.
                if (item.contains("hair")) {
                    addStyleItem(item);
                }
            }
        });


    }

    private void Create_save_image() {


        // Each call starts a new task with its own progress dialog.
        new SaveTAskAsynk().execute();
    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel with alpha above zero. In a 100 by 50
     * bitmap whose only visible pixels are at (10, 5) and (19, 14), minX 10, maxX 19, minY 5 and
     * maxY 14 give a 10 by 10 crop starting at (10, 5). The min values start past the last index
     * and the max values at -1, so a bitmap with no visible pixel leaves max below min.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int, and the mask removes the sign extension
                // left by the shift.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // A null result reaches saveImage from doInBackground, where compress throws and the user
        // sees the Error toast.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Runs the save off the UI thread. onPreExecute shows a progress dialog, doInBackground
     * renders and writes the image, and onPostExecute dismisses the dialog and continues only when
     * a path came back.
     */
    private class SaveTAskAsynk extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        private SaveTAskAsynk() {
        }


        protected void onPreExecute() {
            super.onPreExecute();
            this.dialog = new ProgressDialog(EditActivity.this);
            this.dialog.setMessage("Please Wait...");
            this.dialog.show();
        }


        /**
         * Renders relativeimage, trims its transparent margins and stores the result in the static
         * finalBitmap. It writes the file only when storage permission is already held, and
         * returns its path, or null when the write failed. Android below 23 (Marshmallow) grants
         * the permission at install time. Otherwise it asks for permission and returns null
         * without writing; onRequestPermissionsResult saves again once it is granted.
         */
        protected String doInBackground(String... params) {
            publishProgress("Sleeping...");

            // Draws relativeimage together with every sticker layer it holds.
            EditActivity.finalBitmap = getMainFrameBitmap(relativeimage);
            finalBitmap = CropBitmapTransparency(finalBitmap);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(EditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return saveImage(EditActivity.finalBitmap);
            }
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
            return null;
        }


        /**
         * Opens AfterSaveActivity only when a file was written. Request code 101 is matched in
         * onActivityResult, so that screen's OK result closes this editor too.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            this.dialog.dismiss();
            if (result == null) {
                return;
            }
            Intent intent = new Intent(EditActivity.this, AfterSaveActivity.class);
            intent.putExtra("path", urlForShareImage);
            startActivityForResult(intent, 101);
            showAppLovinAd();

        }
    }

    /**
     * Draws the view and all its children into a new ARGB_8888 bitmap of the view's current size,
     * so the empty parts of the layout stay transparent for CropBitmapTransparency.
     * Bitmap.createBitmap throws when the width or height is zero, as happens before layout.
     */
    private Bitmap getMainFrameBitmap(View content) {
        Bitmap image = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(image));
        return image;
    }

    /**
     * Writes a JPEG at quality 100 to Pictures/<Utils.ALBUM>, named with the current milliseconds
     * so repeated saves do not collide. urlForShareImage is set only after the stream is flushed
     * and closed, and is returned. Any failure leaves it unchanged, shows an "Error" toast on the
     * UI thread and returns null.
     */
    private String saveImage(Bitmap bitmap) {
        Runnable showError = new Runnable() {
            public void run() {
                Toast.makeText(EditActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        };
        try {
            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Utils.ALBUM);
            if (!myDir.exists()) {
                myDir.mkdirs();
            }

            File file = new File(myDir, System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // If compress throws a runtime exception, the stream is closed before the exception
            // passes on to the outer catch, which shows the error toast.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (RuntimeException e) {
                out.close();
                throw e;
            }
            // SingleMediaScanner is created after compress has written to the stream but before
            // the stream is flushed and closed.
            new SingleMediaScanner(this, file);
            try {
                out.flush();
                out.close();
                urlForShareImage = file.getAbsolutePath();
                // This broadcast asks the media scanner to index the new file so it appears in
                // gallery apps.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
                return urlForShareImage;
            } catch (Exception e2) {
                e2.printStackTrace();
                Log.e("Error", "saveImage  " + e2);
                runOnUiThread(showError);

            }
        } catch (Exception e3) {
            e3.printStackTrace();
            Log.e("Error", "saveImage  " + e3);
            runOnUiThread(showError);

        }
        return null;
    }

    /**
     * Codes 101 and 1001 pass RESULT_OK up to this activity's caller and close the editor.
     * REQUEST_EDIT expects a "text_path" extra naming a decodable image file. A missing, empty or
     * undecodable path is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("text_path")) {
                String imagePath = data.getStringExtra("text_path");
                if (imagePath != null && imagePath.length() != 0) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        if (bitmap != null) {
                            // Each returned text image becomes a new StickerView layer over the
                            // photo and takes edit mode from the previous one.
                            initBitmapofStiker(bitmap);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission is requested. A grant
        // reruns the whole save, including a fresh render of relativeimage, while a denial leaves
        // nothing pending.
        if (requestCode == REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Create_save_image();
        }
    }

    /**
     * Wraps a bitmap in a StickerView that fills relativeimage, adds it on top, records it in
     * mViews and gives it edit mode. A null bitmap is ignored. Any exception while building the
     * sticker is swallowed, and the layer is then not completed.
     */
    public void initBitmapofStiker(Bitmap mbitmap) {

        if (mbitmap != null) {
            try {
                isEditChange = true;

                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(mbitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    public void onTop(StickerView view) {
                    }

                    // Delete removes the sticker from both mViews and the layout. mCurrentView may
                    // still point to it afterwards.
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        relativeimage.removeView(stickerView);
                    }

                    // setCurrentEdit set mCurrentView when this sticker was added, so it is not
                    // null here. The old sticker leaves edit mode before the new one enters it.
                    public void onEdit(StickerView v) {


                        mCurrentView.setInEdit(false);
                        mCurrentView = v;

                        isEditChange = true;

                        mCurrentView.setInEdit(true);
                    }
                });

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                relativeimage.addView(stickerView, params);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds a hair sticker from an asset path. It clears edit mode and focus on the existing
     * StickerView11 layers, then adds a new full-size one on top. The asset is scaled so its
     * longer side is half the screen width, keeping its aspect ratio.
     */
    private void addStyleItem(String item) {

        resetEditSticker();
        resetStickersFocus();
        StickerView11 stickerView = new StickerView11(this, false);
        relativeimage.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        Bitmap watermark = BitmapLoader.loadFromAsset(this, new int[]{720, 720}, item);
        // With widthScreen 1080 the target is 540. A 600 by 300 image becomes 540 by 300*540/600 =
        // 270, and a 300 by 600 image becomes 270 by 540. widthScreen/2 is divided first, so an
        // odd width rounds down, and a square image takes the first branch.
        if (watermark.getWidth() >= watermark.getHeight()) {
            watermark = BitmapProcessing.resizeBitmap(watermark, widthScreen / 2, (watermark.getHeight() * (widthScreen / 2)) / watermark.getWidth());
        } else {
            watermark = BitmapProcessing.resizeBitmap(watermark, (watermark.getWidth() * (widthScreen / 2)) / watermark.getHeight(), (widthScreen / 2));
        }
        stickerView.setWaterMark(watermark, true);
        // The tag records which asset the sticker came from.
        stickerView.setTag(item);
    }

    /**
     * Clears focus from every StickerView11 child. Focus is the flag dispatchTouchEvent uses to
     * decide which sticker's handles respond. A failure on one child is logged and the loop
     * continues.
     */
    private void resetStickersFocus() {
        for (int i = 0; i < relativeimage.getChildCount(); i++) {
            try {
                if (relativeimage.getChildAt(i) instanceof StickerView11) {
                    relativeimage.getChildAt(i).setFocusable(false);
                }
            } catch (Exception e) {
                Log.i("\"Photos to Collag", e.getMessage());
            }
        }
    }

    /**
     * Takes every StickerView11 child out of edit mode through setEdit(false). Children of other
     * types are skipped.
     */
    private void resetEditSticker() {
        for (int i = 0; i < relativeimage.getChildCount(); i++) {
            try {
                View v = relativeimage.getChildAt(i);
                if (v instanceof StickerView11) {
                    ((StickerView11) v).setEdit(false);
                }
            } catch (Exception e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
    }

    /**
     * Pre-scans every touch so StickerView11 layers can take focus before the normal dispatch.
     * checkTouch records whether the down event landed on a sticker, and the up event reads it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            checkTouch = false;
            // The touch point is shifted by relativeimage's offsets from Util so it can be
            // compared with the stickers' hit tests.
            int posX = ((int) ev.getX()) - Util.getRelativeLeft(relativeimage);
            int posY = ((int) ev.getY()) - Util.getRelativeTop(relativeimage);

            // topmost sticker first
            for (int i = relativeimage.getChildCount() - 1; i >= 0; i--) {
                try {
                    if (relativeimage.getChildAt(i) instanceof StickerView11) {
                        StickerView11 child = (StickerView11) relativeimage.getChildAt(i);
                        // Handle hits count only on the focused sticker. A delete, controller or
                        // flip hit stops the scan. An edit-handle hit marks the touch, but the
                        // scan goes on to the stickers below.
                        if (child.isInDelete(posX, posY) && child.isFocusable()) {
                            checkTouch = true;

                            break;
                        } else if (child.isInController(posX, posY) && child.isFocusable()) {
                            checkTouch = true;

                            break;
                        } else if (child.isInEdit(posX, posY) && child.isFocusable()) {
                            checkTouch = true;
                        } else if (child.isInFlip(posX, posY) && child.isFocusable()) {
                            checkTouch = true;

                            break;
                        } else if (child.getContentRect().contains(posX, posY)) {
                            checkTouch = true;
                            if (!child.isFocusable()) {

                                resetStickersFocus();
                                child.setFocusable(true);
                                child.bringToFront();

                            }
                            // Tap timing example: a tap at 1000 ms sets firstTouch and sets
                            // timetouch to 1000. A tap at 1200 ms falls within 300 ms, so
                            // firstTouch turns false. A tap at 1600 ms starts a new pair.
                            if (!this.firstTouch || System.currentTimeMillis() - this.timetouch > 300) {
                                this.firstTouch = true;
                                this.timetouch = System.currentTimeMillis();
                            } else {
                                this.firstTouch = false;

                            }
                            // Only the topmost sticker under the finger is taken.
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        }
        // On lift, if the down event hit no sticker, every StickerView11 loses focus. The strip
        // bounds test uses raw event coordinates, and the call after it runs whether or not the
        // lift is over the strip.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            Rect stickerBounds = new Rect(0, sticker_rv.getTop(), widthScreen, sticker_rv.getTop() + sticker_rv.getHeight());
            if (!this.checkTouch) {
                if (!stickerBounds.contains((int) ev.getX(), (int) ev.getY())) {

                    resetStickersFocus();

                }
                resetStickersFocus();
            }
        }
        // Exceptions from normal dispatch are swallowed, and the event is then reported as not
        // handled.
        boolean ret = false;
        try {
            ret = super.dispatchTouchEvent(ev);
        } catch (Exception e2) {
        }
        return ret;
    }

    /**
     * Switches the previous text sticker out of edit mode before putting the given one in it.
     * Exceptions are swallowed.
     */
    private void setCurrentEdit(StickerView stickerView) {
        try {
            if (this.mCurrentView != null) {
                this.mCurrentView.setInEdit(false);
            }
            this.mCurrentView = stickerView;
            this.mCurrentView.setInEdit(true);
        } catch (Exception e) {
        }
    }


    /**
     * Every tool shares one range of 0 to 200 and starts at 100, no change. Call this after the
     * tool's v_* indicator is made visible, because the first visible indicator picks the branch.
     */
    public void adjustSeekbarMaxAndProgress() {
        if (v_brightness.getVisibility() == View.VISIBLE) {
            adjust_seekbar.setMax(200);
            adjust_seekbar.setProgress(100);
        } else if (v_contrast.getVisibility() == View.VISIBLE) {
            adjust_seekbar.setMax(200);
            adjust_seekbar.setProgress(100);
        } else if (v_sarturation.getVisibility() == View.VISIBLE) {
            adjust_seekbar.setMax(200);
            adjust_seekbar.setProgress(100);
        } else if (v_exposure.getVisibility() == View.VISIBLE) {
            adjust_seekbar.setMax(200);
            adjust_seekbar.setProgress(100);
        } else if (v_hue.getVisibility() == View.VISIBLE) {
            adjust_seekbar.setMax(200);
            adjust_seekbar.setProgress(100);
        }
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * No animation runs; the view becomes VISIBLE at once.
     */
    public void showViewWithAnimation(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
