package brirelio.hairstyle.haircolor.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import brirelio.hairstyle.haircolor.changer.activity.AfterSaveActivity;
import brirelio.hairstyle.haircolor.changer.activity.EditActivity;
import brirelio.hairstyle.haircolor.changer.activity.HairColorEditorActivity;
import brirelio.hairstyle.haircolor.changer.splash.HomeActivity;
import brirelio.hairstyle.haircolor.changer.splash.Spalsh_StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as the system would: starts the launcher that the manifest names, and opens
 * each activity that a screen starts.
 */
public final class AppDriver {

    public static Activity launch() {
        // As on a device, the public Pictures folder lies in the external storage. Each test has
        // its own, so the roots that FileProvider keeps in a static cache are dropped.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // The field is private to FileProvider, so it is reached by reflection; if it cannot be
        // found or read, the run stops with an AssertionError.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // This is the activity that the manifest marks as the launcher. If there is none, the
        // intent is null and start fails on it.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static Activity start(Intent intent) {
        try {
            // The intent must name an explicit component. asSubclass throws ClassCastException if
            // the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, and makes it visible,
            // as a launch would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the activity that `from` started, which must be of the expected type.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This call consumes the intent, so a second call returns the activity started after it,
        // or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return expected.cast(start(intent));
    }

    public static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Writes a JPEG photo of the given size: its left half light grey, its right half dark grey,
     * tagged with the given EXIF orientation.
     */
    public static File photo(int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.LTGRAY);
        Paint dark = new Paint();
        dark.setColor(Color.DKGRAY);
        // The dark half starts at width / 2. For 300 wide, columns 0 to 149 are light and 150 to
        // 299 are dark.
        new Canvas(bitmap).drawRect(width / 2f, 0, width, height, dark);
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The tag is added after the JPEG is written; saveAttributes then rewrites the file in
        // place.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /**
     * From the home screen: Start, then the gallery hands back the photo. Returns the screen that
     * the start screen opens.
     */
    public static Activity pick(Activity home, File photo) {
        home.findViewById(R.id.iv_start).performClick();
        Activity start = next(home, Spalsh_StartActivity.class);
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The photo comes back as a file: URI, as the gallery's result data.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return start;
    }

    /**
     * Launches the app and opens the hair colour editor with a 300x200 photo.
     */
    public static HairColorEditorActivity editor() throws Exception {
        Activity start = pick(home(), photo(300, 200, ExifInterface.ORIENTATION_NORMAL));
        HairColorEditorActivity editor = next(start, HairColorEditorActivity.class);
        idle(100);
        return editor;
    }

    /**
     * A finger pressed at the first point of the view, moved through the others and lifted, sent
     * to the activity in window coordinates as the system sends it. Points are x, y pairs in the
     * view's own coordinates.
     */
    public static void drag(Activity activity, View view, float... points) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        // last is the index of the final x. points must hold at least one pair. With one pair, (5,
        // 5), the result is a plain tap: down and up at the same spot.
        int last = points.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Event times rise with the index. For three pairs: down at t, moves at t + 2 and t +
            // 4, up at t + 5.
            activity.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, at[0] + points[i], at[1] + points[i + 1], 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + last + 1, MotionEvent.ACTION_UP, at[0] + points[last], at[1] + points[last + 1], 0));
        idle(10);
    }

    /**
     * A click, then the main thread runs what it posted (ButterKnife lets the next click through
     * only then).
     */
    public static void click(View view) {
        view.performClick();
        idle(10);
    }

    /**
     * True where a pixel is not a shade of grey, as the test photos are.
     */
    public static boolean coloured(int pixel) {
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        // The grey test photos have three equal channels, so their spread is 0, and JPEG noise
        // stays under 40. Pure red (255, 0, 0) has a spread of 255.
        return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 40;
    }

    /**
     * What the view shows, drawn into a bitmap of its size.
     */
    public static Bitmap draw(View view) {
        // The view must already be laid out; createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Launches the app, paints a stroke in the hair colour editor and saves, with the storage
     * permission granted: returns the edit screen.
     */
    public static EditActivity edit() throws Exception {
        HairColorEditorActivity editor = editor();
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Paints a stroke with the starting colour, in view coordinates from (20, 120) to (120,
        // 120).
        drag(editor, editor.findViewById(R.id.photo_editor_view), 20, 120, 60, 120, 120, 120);
        click(editor.findViewById(R.id.save_layout));
        EditActivity edit = next(editor, EditActivity.class);
        idle(100);
        return edit;
    }

    /**
     * Runs the main thread until `from` has started an activity (work on other threads posts
     * back to it), then opens that activity.
     */
    public static <T extends Activity> T awaitNext(Activity from, Class<T> expected) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /**
     * Runs the main thread, for 5 s at most, until `done` holds (work on other threads posts back
     * to it).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Each round runs due tasks, then sleeps so other threads get real time. On timeout this
        // returns silently, and the caller's next assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
    }

    /**
     * Taps Save on the edit screen and waits for the picture to be written: returns the screen
     * that shows it.
     */
    public static AfterSaveActivity save(EditActivity edit) throws InterruptedException {
        // A single-point drag, which delivers down and up at (5, 5) of the icon.
        drag(edit, edit.findViewById(R.id.iv_save), 5, 5);
        return awaitNext(edit, AfterSaveActivity.class);
    }

    /**
     * Hands the finished activity's result back to the activity that started it.
     */
    public static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The child's own start intent is the one the parent has waiting for a result.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Launches the app and lets the splash move on to the home screen.
     */
    public static Activity home() {
        Activity splash = launch();
        // The splash must move on within 2500 ms of looper time; otherwise next finds nothing
        // started.
        idle(2500);
        return next(splash, HomeActivity.class);
    }
}
