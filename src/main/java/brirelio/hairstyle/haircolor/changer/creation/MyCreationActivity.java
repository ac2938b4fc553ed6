/*
 * Shows the images saved in the app's album folder under the public Pictures directory as a
 * two-column grid. It handles the view, share and delete callbacks that MycreationAdapter sends
 * back with a position. onCreate styles the status bar, passes two ad containers to the base
 * class's banner helpers, fills the static IMAGEALLARY list from the folder, and then gives that
 * same list to the adapter. Removing an entry here and notifying the adapter is therefore what
 * updates the grid. Each callback uses its position only as an index into IMAGEALLARY.
 */
package brirelio.hairstyle.haircolor.changer.creation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.safedk.android.utils.Logger;

import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.splash.BaseSplashActivity;
import brirelio.hairstyle.haircolor.changer.text.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends BaseSplashActivity implements MycreationAdapter.OnrvgalleyItemClick {
    ImageView iv_back;

    MycreationAdapter mycreationAdapter;
    RecyclerView rv_mycreation;
    /**
     * Static, so it outlives the activity and is shared with the adapter, which receives the same
     * list instance.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
    private Uri urishare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation1);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The light status bar flag makes the status bar icons dark so they stay visible on the
        // white color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(getResources().getColor(R.color.white));

        LinearLayout llgame=findViewById(R.id.llgame);
        llgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPortal();
            }
        });

        LinearLayout lladlayout1 = findViewById(R.id.adLayout);
        FrameLayout fr1 = findViewById(R.id.adMobView);
        createBannerAd(fr1, lladlayout1);
        LinearLayout lladlayout2 =  findViewById(R.id.adLayout1);
        FrameLayout fr2 = findViewById(R.id.adMobView1);
        showBanner(fr2, lladlayout2);

        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Cleared first because the static list would otherwise still hold the paths from an
        // earlier visit and show them twice.
        IMAGEALLARY.clear();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Utils.ALBUM);
        listAllImages(file);
        rv_mycreation=findViewById(R.id.rv_mycreation);
        rv_mycreation.setHasFixedSize(true);
        // Two columns, so five images fill three rows.
        rv_mycreation.setLayoutManager(new GridLayoutManager(this,2));
        mycreationAdapter=new MycreationAdapter(this,this,IMAGEALLARY);
        rv_mycreation.setAdapter(mycreationAdapter);
    }

    private void listAllImages(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            // The folder is walked from its last entry, but the final order comes only from the
            // sort below.
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();

                File checkfile = new File(path);
                Log.d(checkfile.length() + "", checkfile.length() + "");
                // Files of 1024 bytes or less are left out of the list.
                if (checkfile.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");

                } else if (checkfile.toString().contains(".jpg") || checkfile.toString().contains(".png") || checkfile.toString().contains(".jpeg")) {
                    IMAGEALLARY.add(path);
                }
                System.out.println(path);
            }
            // Sorting and then reversing gives descending string order, not numeric order. For
            // example, "img_1.jpg", "img_10.jpg" and "img_2.jpg" end up as "img_2.jpg",
            // "img_10.jpg", "img_1.jpg".
            Collections.sort(IMAGEALLARY);
            Collections.reverse(IMAGEALLARY);
        } else {
            System.out.println("Empty Folder");
        }
    }

    @Override
    public void OnGalleyImageItemClick(final int position) {

        Dialog dialog = new Dialog(MyCreationActivity.this);

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        MyCreationActivity.this.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // The dialog spans the full screen width and height.
        int dialogHeight = displayMetrics.heightPixels;
        int dialogWidth = displayMetrics.widthPixels;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // requestWindowFeature has to run before setContentView, so the title is removed at this
        // point.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.cancel();
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.creationzoom);

        // Called after setContentView so the window is sized to the measured screen.
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        ImageView iv_creationzoom = dialog.findViewById(R.id.iv_creationzoom);
        // The entry is a plain path with no scheme, so the ImageView loads it as a file.
        iv_creationzoom.setImageURI(Uri.parse(IMAGEALLARY.get(position)));
        dialog.show();
    }

    @Override
    public void OnGalleyShareItemClick(int position) {
        // Builds a send intent that carries text (the app name plus a store listing address made
        // from the package name) and the chosen image.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        String shareBody = getResources().getString(R.string.app_name) + " Create By"+ " : https://play.google.com/store/apps/details?id=" +getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // From API 23 the file is exposed through FileProvider under this fixed authority, which
        // has to match the provider the app declares, or getUriForFile throws. Below API 23 a file
        // URI is used directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            urishare = FileProvider.getUriForFile(
                    MyCreationActivity.this,
                    "brirelio.hairstyle.haircolor.changer.provider",
                    new File(IMAGEALLARY.get(position)));
        } else {
            urishare = Uri.fromFile(new File(IMAGEALLARY.get(position)));
        }
        intent.putExtra(Intent.EXTRA_STREAM, urishare);
        // Wrapped in a chooser so the user picks the target app, then passed through the
        // null-checking helper.
        startActivitySafely(MyCreationActivity.this, Intent.createChooser(intent, "sshare Image using"));
    }

    @Override
    public void OnGalleyDeleteItemClick(final int position) {
        // Nothing is changed unless the user confirms with YES.
        AlertDialog.Builder alert = new AlertDialog.Builder(MyCreationActivity.this);
        alert.setMessage("Are you sure you want delete this?");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the file is already gone, the entry is still removed from the list so the
                // grid stays in step with the folder; if it cannot be deleted, the entry stays.
                File file = new File(IMAGEALLARY.get(position));
                if (file.exists() && !file.delete()) {
                    return;
                }
                // Removes the path at that index and shifts the later paths down.
                // notifyDataSetChanged then rebinds every cell, so each cell's position again
                // matches the list.
                IMAGEALLARY.remove(position);
                mycreationAdapter.notifyDataSetChanged();
                // Shown when the last image has just been removed.
                if (IMAGEALLARY.size() == 0) {
                    Toast.makeText(MyCreationActivity.this, "No Image Found..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK to the calling activity, whether or not anything was deleted.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Starts the intent from the given activity and does nothing when the intent is null.
     */
    public static void startActivitySafely(MyCreationActivity myCreationActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lexplorebook/hairstyle/haircolor/changer/creation/MyCreationActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        myCreationActivity.startActivity(intent);
    }

}
