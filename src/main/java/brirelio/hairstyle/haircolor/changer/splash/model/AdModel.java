/*
 * A plain bean of ad unit ids, links and integer settings, with a getter and a setter for every
 * field. Until they are set, the strings are null and the ints are 0. BaseSplashActivity reads
 * five of them through Splash_Activity.adModel.
 */
package brirelio.hairstyle.haircolor.changer.splash.model;

/**
 * The ad settings of the "user" node. The field names are the node's keys, so the database fills
 * the bean by name.
 */
public class AdModel {
    private String adMobAppID;
    /**
     * The unit id set on the AdView in createBannerAd.
     */
    private String adMobBanner;
    /**
     * The unit id passed to InterstitialAd.load in createInterstitialAd.
     */
    private String adMobInter;
    /**
     * The unit id given to the AdLoader in showGOOGLEAdvance1.
     */
    private String adMobNative;
    private String adMobAppOpen;
    /**
     * An int, not a boolean, so a missing key leaves it at 0.
     */
    private int isAdmobEnable;
    private String privacy;
    private String moreApps;
    /**
     * The link opened by openPortal.
     */
    private String playGames;
    /**
     * The link opened by openChromeCustomTabUrl.
     */
    private String ql;
    /**
     * Like isAdmobEnable, it is 0 while its key is absent.
     */
    private int prior_1;
    /**
     * Also 0 while its key is absent.
     */
    private int adGap;
    private String appLovInBanner;
    private String appLovInInter;
    private String appLovInNative;

    public String getAdMobAppID() {
        return adMobAppID;
    }

    public void setAdMobAppID(String adMobAppID) {
        this.adMobAppID = adMobAppID;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public void setAdMobBanner(String adMobBanner) {
        this.adMobBanner = adMobBanner;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public void setAdMobInter(String adMobInter) {
        this.adMobInter = adMobInter;
    }

    public String getAdMobNative() {
        return adMobNative;
    }

    public void setAdMobNative(String adMobNative) {
        this.adMobNative = adMobNative;
    }

    public String getAdMobAppOpen() {
        return adMobAppOpen;
    }

    public void setAdMobAppOpen(String adMobAppOpen) {
        this.adMobAppOpen = adMobAppOpen;
    }

    public int getIsAdmobEnable() {
        return isAdmobEnable;
    }

    public void setIsAdmobEnable(int isAdmobEnable) {
        this.isAdmobEnable = isAdmobEnable;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getMoreApps() {
        return moreApps;
    }

    public void setMoreApps(String moreApps) {
        this.moreApps = moreApps;
    }

    public String getPlayGames() {
        return playGames;
    }

    public void setPlayGames(String playGames) {
        this.playGames = playGames;
    }

    public String getQl() {
        return ql;
    }

    public void setQl(String ql) {
        this.ql = ql;
    }

    public int getPrior_1() {
        return prior_1;
    }

    public void setPrior_1(int prior_1) {
        this.prior_1 = prior_1;
    }

    public int getAdGap() {
        return adGap;
    }

    public void setAdGap(int adGap) {
        this.adGap = adGap;
    }

    public String getAppLovInBanner() {
        return appLovInBanner;
    }

    public void setAppLovInBanner(String appLovInBanner) {
        this.appLovInBanner = appLovInBanner;
    }

    public String getAppLovInInter() {
        return appLovInInter;
    }

    public void setAppLovInInter(String appLovInInter) {
        this.appLovInInter = appLovInInter;
    }

    public String getAppLovInNative() {
        return appLovInNative;
    }

    public void setAppLovInNative(String appLovInNative) {
        this.appLovInNative = appLovInNative;
    }
}
