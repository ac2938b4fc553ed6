/*
 * Tests the screen reached after saving an edited picture, with the whole app driven through
 * AppDriver from launch to that screen. One test checks that the screen shows the saved bitmap.
 * For each of three share buttons it then checks the missing-app toast, registers a fake share
 * target and checks the send intent and its content URI, and it ends with the chooser. The other
 * test walks home, start, editor, edit and after-save, checks the promo button, then taps home and
 * hands each finishing screen's result back to its parent until the chain unwinds to the start
 * screen.
 */
package brirelio.hairstyle.haircolor.changer.activity;

import static brirelio.hairstyle.haircolor.changer.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import brirelio.hairstyle.haircolor.changer.AppDriver;
import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.splash.HomeActivity;
import brirelio.hairstyle.haircolor.changer.splash.Spalsh_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class AfterSaveActivityTest {

    /**
     * Registers a fake activity in the given package, then an ACTION_SEND filter on it for any
     * image type in the default category, so a share aimed at that package resolves to it.
     */
    private static void install(String app) throws Exception {
        ComponentName share = new ComponentName(app, app + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    @Test
    public void showsThePictureAndSharesItToEachAppOrSaysItIsMissing() throws Exception {
        AfterSaveActivity after = AppDriver.save(AppDriver.edit());
        // assertSame checks identity: the screen must show the very bitmap object kept in
        // EditActivity's static field, not one decoded again from the file.
        assertSame(EditActivity.finalBitmap, ((BitmapDrawable) ((ImageView) after.findViewById(R.id.image)).getDrawable()).getBitmap());
        // Idling first lets posted work on the ad view run before its visibility is read.
        AppDriver.idle(10);
        assertEquals(View.GONE, after.findViewById(R.id.native_ad).getVisibility());
        // The path extra names the written file; its length is compared below with what the shared
        // URI yields.
        File saved = new File(after.getIntent().getStringExtra("path"));

        // With checking on, starting an intent that no installed activity answers throws instead
        // of being recorded, so each first tap below must end in the missing-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // apps[i] pairs the package that buttons[i] targets with the name its toast uses, so both
        // arrays must keep the same order.
        String[][] apps = {{"com.facebook.katana", "Facebook"}, {"com.whatsapp", "WhatsApp"}, {"com.instagram.android", "Instagram"}};
        int[] buttons = {R.id.ivshare1, R.id.ivshare2, R.id.ivshare3};
        for (int i = 0; i < buttons.length; i++) {
            click(after.findViewById(buttons[i]));
            assertEquals(apps[i][1] + " doesn't installed", ShadowToast.getTextOfLatestToast());

            // Once the package has a matching activity, the same tap must start a send aimed at
            // it.
            install(apps[i][0]);
            click(after.findViewById(buttons[i]));
            Intent sent = shadowOf(after).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i][0], sent.getPackage());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream is served through the app's FileProvider authority, whose cached roots
            // AppDriver.launch clears for each test's storage.
            assertEquals("brirelio.hairstyle.haircolor.changer.provider", stream.getAuthority());
            try (InputStream in = after.getContentResolver().openInputStream(stream)) {
                assertEquals(saved.length(), in.available());
            }
        }

        // The system's chooser is always there.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The chooser wraps the send intent in EXTRA_INTENT, which is unwrapped below.
        click(after.findViewById(R.id.ivsharemore));
        Intent chooser = shadowOf(after).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void homeGoesBackThroughTheEditorsToTheStartScreenAndThePromoOpensTheQuickLink() throws Exception {
        Activity home = AppDriver.home();
        // Orientation 1 is ORIENTATION_NORMAL; unlike AppDriver.edit, no stroke is painted before
        // saving.
        Activity start = AppDriver.pick(home, AppDriver.photo(300, 200, 1));
        HairColorEditorActivity editor = AppDriver.next(start, HairColorEditorActivity.class);
        // Granting before Save is tapped lets the editor open the edit screen straight away
        // instead of asking.
        shadowOf(editor.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.idle(100);
        click(editor.findViewById(R.id.save_layout));
        EditActivity edit = AppDriver.next(editor, EditActivity.class);
        AppDriver.idle(100);
        AfterSaveActivity after = AppDriver.save(edit);

        click(after.findViewById(R.id.ll_ql1));
        Intent promo = shadowOf(after).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals("https://example.com/quick", promo.getDataString());

        // Home finishes the after-save screen; results are not delivered by the test runner on its
        // own, so returnTo hands each one to its parent, and returnTo's own check requires each
        // parent in turn to be finishing too.
        click(after.findViewById(R.id.ivhome));
        AppDriver.returnTo(edit, after);
        AppDriver.returnTo(editor, edit);
        AppDriver.returnTo(start, editor);
        assertTrue(start.isFinishing());
        // The home screen stays open, so the user lands back on it.
        assertFalse(home.isFinishing());
        assertTrue(home instanceof HomeActivity && start instanceof Spalsh_StartActivity);
    }
}
