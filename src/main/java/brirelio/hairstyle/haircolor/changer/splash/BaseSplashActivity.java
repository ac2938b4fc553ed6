/*
 * Gives the ad screens helpers for Google Mobile Ads banners, native ads and interstitials, and
 * for opening two links. Splash_Activity.adModel must be set before any helper runs, or the call
 * throws a NullPointerException. loadAds fetches an interstitial ahead of time into
 * mInterstitialAd. callAds shows it once and drops it, so loadAds has to run again before another
 * one can appear.
 */
package brirelio.hairstyle.haircolor.changer.splash;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Base of the screens that show ads. The helpers read the ad units from Splash_Activity.adModel;
 * an ad that does not load hides the container it was given and holds nothing up.
 */
public class BaseSplashActivity extends AppCompatActivity {
    /**
     * Null until a load succeeds, again after a failed load, and again after the ad has been
     * shown.
     */
    private InterstitialAd mInterstitialAd;

    public void loadAds() {
        createInterstitialAd();
    }

    public void createInterstitialAd() {
        // The load is asynchronous and the callback fills the field later, so a callAds made right
        // after this may find nothing to show yet.
        InterstitialAd.load(this, Splash_Activity.adModel.getAdMobInter(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("ads", "interstitial: " + loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Shows the interstitial if one has loaded; otherwise does nothing.
     */
    public void callAds() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            // Cleared because an interstitial object is shown only once.
            mInterstitialAd = null;
        }
    }

    /**
     * Does only what callAds does.
     */
    public void showAppLovinAd() {
        callAds();
    }

    public void showGOOGLEAdvance1(final FrameLayout frameLayout) {
        new AdLoader.Builder(this, Splash_Activity.adModel.getAdMobNative())
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        frameLayout.setVisibility(View.GONE);
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts a standard-size banner into frameLayout. A failed load hides adLayout, the other view
     * passed in, not the frame itself.
     */
    public void createBannerAd(FrameLayout frameLayout, final LinearLayout adLayout) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Splash_Activity.adModel.getAdMobBanner());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                adLayout.setVisibility(View.GONE);
            }
        });
        frameLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showBanner(FrameLayout frameLayout, LinearLayout adLayout) {
        createBannerAd(frameLayout, adLayout);
    }

    public void openChromeCustomTabUrl() {
        // Opens the ql link with a plain ACTION_VIEW intent. If no installed app handles the URI,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Splash_Activity.adModel.getQl())));
    }

    public void openPortal() {
        // Does the same with the playGames link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Splash_Activity.adModel.getPlayGames())));
    }
}
