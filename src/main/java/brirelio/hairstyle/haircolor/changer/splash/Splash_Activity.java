/*
 * Shows a fading splash logo while it loads ad and link settings and then opens HomeActivity with
 * a fromSplash extra. onCreate fills the static adModel from the "admodel" shared preferences and
 * starts a single read of the "user" node in the Firebase Realtime Database. Fresh settings are
 * saved back to the preferences and used to load and show an app open ad. nextIntent runs when
 * that ad is dismissed, fails to show or fails to load, or when no ad id is set. Without a network
 * a 2 second timer moves on, and a cancelled read moves on after 3 seconds.
 */
package brirelio.hairstyle.haircolor.changer.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.splash.model.AdModel;

public class Splash_Activity extends AppCompatActivity {

    /**
     * Public and static, so the settings stay reachable as Splash_Activity.adModel after this
     * screen finishes; it holds the cached values first and is then replaced by the server copy.
     */
    public static AdModel adModel = new AdModel();
    private ImageView splashtext;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // The cached values give adModel content even when the server read fails or the "user"
        // node is missing.
        adModel = getAdPref();

        firebaseAd();

        // Only when offline does a fixed 2000 ms timer move on; online, leaving the splash is up
        // to the database and ad callbacks.
        if (!AppCommon.CheckNet(Splash_Activity.this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextIntent();
                }
            }, 2000);
        }

        splashtext = findViewById(R.id.splashtext);

        Animation anim_logo = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_in);
        splashtext.startAnimation(anim_logo);
    }

    private void firebaseAd() {
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mFirebaseDatabase = mFirebaseInstance.getReference();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The settings are read once, so a later change to "user" neither keeps this screen alive
        // nor opens HomeActivity again.
        mFirebaseDatabase.child("user").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the node is missing, the cached settings stay, and with a network the splash
                // moves on at once; offline it is left to the timer.
                if (dataSnapshot.exists()) {
                    // Child keys of the node are mapped onto AdModel fields, and the result is
                    // cached so the next launch starts from these values.
                    adModel = dataSnapshot.getValue(AdModel.class);
                    setAdPref(adModel);
                    // The splash activity is passed because the ad is shown over it.
                    loadAppOpenAd(Splash_Activity.this);
                } else if (AppCommon.CheckNet(Splash_Activity.this)) {
                    nextIntent();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Whether or not the device is online, a failed or denied read waits 3000 ms and
                // then continues without fresh settings.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        nextIntent();
                    }
                }, 3000);
                Log.e("print", "onCancelled: " + databaseError.getCode());
            }
        });
    }

    public void loadAppOpenAd(Activity activity) {
        String app_open_id = adModel.getAdMobAppOpen();
        // The cached default for this key is an empty string, so a device that never got settings
        // skips the ad.
        if (!app_open_id.equals("")) {
            AppOpenAd.load(activity, app_open_id, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            super.onAdLoaded(ad);
                            // The callback is set before show so that dismissal or a show failure
                            // is caught and leads on to HomeActivity.
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    nextIntent();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    nextIntent();
                                }

                                // Nothing happens here; navigation waits until the ad is
                                // dismissed.
                                @Override
                                public void onAdShowedFullScreenContent() {

                                }
                            });
                            ad.show(activity);

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A load failure continues at once, so a missing ad never holds the
                            // user on the splash.
                            nextIntent();
                        }
                    });
        } else {
            // No app open ad configured, continue without one
            nextIntent();
        }
    }

    /**
     * Builds settings from the cache with defaults of "" for strings, 0 for isAdmobEnable and 1
     * for prior_1 and adGap. The key names must match those written by setAdPref.
     */
    public AdModel getAdPref() {
        AdModel adModel = new AdModel();

        SharedPreferences pref = getSharedPreferences("admodel", MODE_PRIVATE); // 0 - for private mode

        adModel.setAdMobAppID(pref.getString("adMobAppID", ""));
        adModel.setAdMobBanner(pref.getString("adMobBanner", ""));
        adModel.setAdMobInter(pref.getString("adMobInter", ""));
        adModel.setAdMobNative(pref.getString("adMobNative", ""));
        adModel.setAdMobAppOpen(pref.getString("adMobAppOpen", ""));
        adModel.setIsAdmobEnable(pref.getInt("isAdmobEnable", 0));
        adModel.setPrivacy(pref.getString("privacy", ""));
        adModel.setMoreApps(pref.getString("moreApps", ""));
        adModel.setPlayGames(pref.getString("playGames", ""));
        adModel.setQl(pref.getString("ql", ""));
        adModel.setPrior_1(pref.getInt("prior_1", 1));
        adModel.setAdGap(pref.getInt("adGap", 1));
        adModel.setAppLovInBanner(pref.getString("appLovInBanner", ""));
        adModel.setAppLovInInter(pref.getString("appLovInInter", ""));
        adModel.setAppLovInNative(pref.getString("appLovInNative", ""));

        return adModel;
    }

    /**
     * commit writes synchronously, so the values are on disk before the ad load starts.
     */
    public void setAdPref(AdModel adModel) {
        SharedPreferences pref = getSharedPreferences("admodel", MODE_PRIVATE); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("adMobAppID", adModel.getAdMobAppID());
        editor.putString("adMobBanner", adModel.getAdMobBanner());
        editor.putString("adMobInter", adModel.getAdMobInter());
        editor.putString("adMobNative", adModel.getAdMobNative());
        editor.putString("adMobAppOpen", adModel.getAdMobAppOpen());
        editor.putInt("isAdmobEnable", adModel.getIsAdmobEnable());
        editor.putString("privacy", adModel.getPrivacy());
        editor.putString("moreApps", adModel.getMoreApps());
        editor.putString("playGames", adModel.getPlayGames());
        editor.putString("ql", adModel.getQl());
        editor.putInt("prior_1", adModel.getPrior_1());
        editor.putInt("adGap", adModel.getAdGap());
        editor.putString("appLovInBanner", adModel.getAppLovInBanner());
        editor.putString("appLovInInter", adModel.getAppLovInInter());
        editor.putString("appLovInNative", adModel.getAppLovInNative());

        editor.commit();
    }


    /**
     * finish removes the splash from the back stack, so Back in HomeActivity does not return here.
     */
    public void nextIntent() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.putExtra("fromSplash", true);
        startActivity(intent);
        finish();
    }

    /**
     * Left empty so Back is swallowed while the splash waits.
     */
    @Override
    public void onBackPressed() {
    }
}
