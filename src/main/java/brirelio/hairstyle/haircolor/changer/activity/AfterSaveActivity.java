/*
 * Shows the image saved by the editor and lets the user share it. The preview comes from
 * EditActivity's static finalBitmap, while sharing uses the file path passed in the launching
 * intent, so the caller must set both before starting this screen. Each share button builds the
 * same send intent and differs only in its target package; the last button opens a system chooser
 * instead. Back and the home button both report RESULT_OK.
 */
package brirelio.hairstyle.haircolor.changer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.safedk.android.utils.Logger;

import brirelio.hairstyle.haircolor.changer.BuildConfig;
import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.splash.BaseSplashActivity;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class AfterSaveActivity extends BaseSplashActivity implements View.OnClickListener {

    /**
     * ButterKnife binds this to the same view that image is looked up from below, so both fields
     * point at R.id.image.
     */
    @BindView(R.id.image)
    AppCompatImageView imageView;
    public ImageView image;
    Unbinder unbinder;
    String path;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A light status bar draws dark icons, which stay visible on the white bar colour set
        // next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(getResources().getColor(R.color.white));

        GifImageView gifImageView=findViewById(R.id.ll_ql1);
        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChromeCustomTabUrl();
            }
        });
        showGOOGLEAdvance1(findViewById(R.id.native_ad));
        // Replaces this thread's StrictMode policy with one that permits every operation, so no
        // StrictMode violations are flagged on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        unbinder = ButterKnife.bind(this);
        image = findViewById(R.id.image);
        Intent intent = getIntent();
        // Requires a "path" extra; a missing one passes null to File and throws
        // NullPointerException.
        path = new File(intent.getStringExtra("path")).getAbsolutePath();

        // The preview uses the bitmap held statically by EditActivity, not the file at path; if
        // that field is null the view shows nothing.
        image.setImageBitmap(EditActivity.finalBitmap);
        findViewById(R.id.ivhome).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.ivshare1).setOnClickListener(this);
        findViewById(R.id.ivshare2).setOnClickListener(this);
        findViewById(R.id.ivshare3).setOnClickListener(this);
        findViewById(R.id.ivsharemore).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        // From API 23 a FileProvider content URI is shared, with the application id plus
        // ".provider" as authority; older releases share a raw file URI. getUriForFile throws if
        // the file lies outside the provider's configured paths.
        intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(this,
                BuildConfig.APPLICATION_ID + ".provider", new File(path)) : Uri.fromFile(new File(path)));

        switch (view.getId()) {
            case R.id.ivshare1:
                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent; the catch turns it into a
                // toast.
                try {
                    intent.setPackage("com.facebook.katana");
                    startActivitySafely(this,intent);
                } catch (Exception e1) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            case R.id.ivshare2:
                try {
                    intent.setPackage("com.whatsapp");
                    startActivitySafely(this,intent);
                } catch (Exception e2) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            case R.id.ivshare3:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivitySafely(this,intent);
                } catch (Exception e3) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            // No package is set here, so the chooser lets the user pick any app that accepts an
            // image send.
            case R.id.ivsharemore:
                startActivitySafely(this,Intent.createChooser(intent, "sshare Image using"));
                return;
            default:


                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whether or not anything was shared.
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Null intents are ignored; anything else goes straight to startActivity, so an unresolvable
     * intent still throws to the caller, which the single-app share cases catch.
     */
    public static void startActivitySafely(AfterSaveActivity afterSaveActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lexplorebook/hairstyle/haircolor/changer/activity/AfterSaveActivity;->startActivity(Landroid/content/Intent;)V");
        if(intent == null)
            return;

        afterSaveActivity.startActivity(intent);
    }
}
