/*
 * Runs the splash screen against a JSON file named by the firebase.database.file system property,
 * with the network set through the connectivity shadow. With a network, the user node's values
 * must be cached in the admodel preferences and home must open once. With no network, home opens
 * after about two seconds. With an unreadable file, cached values load into
 * Splash_Activity.adModel and home opens after about three seconds.
 */
package brirelio.hairstyle.haircolor.changer.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import brirelio.hairstyle.haircolor.changer.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void resetDatabase() {
        // Clears the property so a later test does not read this test's file.
        System.clearProperty("firebase.database.file");
    }

    /**
     * Writes the JSON as UTF-8 to a temp file that is removed when the JVM exits, and points the
     * property at it.
     */
    private static void database(String json) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.database.file", file.getPath());
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static SharedPreferences cache() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("admodel", Context.MODE_PRIVATE);
    }

    @Test
    public void userNodeIsCachedAndHomeOpensWithAndWithoutAppOpenAd() throws Exception {
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // An empty app-open unit and a set one must both reach home; each pass writes its own file
        // and launches a fresh splash.
        for (String appOpen : new String[]{"", "app-open-unit"}) {
            database("{\"user\":{\"adMobAppOpen\":\"" + appOpen + "\",\"ql\":\"https://example.com/q\",\"adGap\":4,\"isAdmobEnable\":1}}");
            Activity splash = AppDriver.launch();
            AppDriver.idle(10);
            AppDriver.next(splash, HomeActivity.class);
            assertEquals(appOpen, cache().getString("adMobAppOpen", null));
            assertEquals("https://example.com/q", cache().getString("ql", null));
            assertEquals(4, cache().getInt("adGap", 0));
            assertEquals(1, cache().getInt("isAdmobEnable", 0));
            // Nothing more is started in the next 3000 ms, so home opens only once.
            AppDriver.idle(3000);
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
        // With no "user" node the splash moves on all the same.
        database("{\"other\":{}}");
        Activity splash = AppDriver.launch();
        AppDriver.idle(10);
        AppDriver.next(splash, HomeActivity.class);
    }

    @Test
    public void withNoNetworkHomeOpensAfterTwoSeconds() throws Exception {
        database("{\"other\":{}}");
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        long start = SystemClock.uptimeMillis();
        Activity splash = AppDriver.launch();
        // The clock is read before launch. Idling to 1900 ms after that point, and then 200 ms
        // more, puts the move to home between 1.9 and 2.1 seconds after launch.
        AppDriver.idle(start + 1900 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppDriver.idle(200);
        AppDriver.next(splash, HomeActivity.class);
    }

    @Test
    public void laterStartReadsCachedSettingsAndAnUnreadableDatabaseStillMovesOn() throws Exception {
        cache().edit().putString("ql", "https://example.com/cached").putInt("prior_1", 7).commit();
        System.setProperty("firebase.database.file", "/nonexistent/database.json");
        long start = SystemClock.uptimeMillis();
        Activity splash = AppDriver.launch();
        assertEquals("https://example.com/cached", Splash_Activity.adModel.getQl());
        assertEquals(7, Splash_Activity.adModel.getPrior_1());
        // adGap was never cached and comes back as 1, while ql and prior_1 come from the cache.
        assertEquals(1, Splash_Activity.adModel.getAdGap());
        // The same window check as with no network, here from 2.9 to 3.1 seconds.
        AppDriver.idle(start + 2900 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppDriver.idle(200);
        AppDriver.next(splash, HomeActivity.class);
    }
}
