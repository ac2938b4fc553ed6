/*
 * Fills the public Pictures album named by Utils.ALBUM with three real JPEGs and one 1024-byte
 * file of zeros, then opens My Creations from home. The tests read the order through the static
 * MyCreationActivity.IMAGEALLARY list and the grid's bound rows. They check the large preview,
 * sharing, the games link, and deleting behind a confirmation dialog.
 */
package brirelio.hairstyle.haircolor.changer.creation;

import static brirelio.hairstyle.haircolor.changer.AppDriver.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import brirelio.hairstyle.haircolor.changer.AppDriver;
import brirelio.hairstyle.haircolor.changer.R;
import brirelio.hairstyle.haircolor.changer.text.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    private File folder;
    private MyCreationActivity creations;
    private RecyclerView grid;

    @Before
    public void openMyCreations() throws Exception {
        Activity home = AppDriver.home();
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Utils.ALBUM);
        folder.mkdirs();
        // The files are written out of order, so the expected listing of 3000, 2000, 1000 cannot
        // come from the order they were written.
        for (String name : new String[]{"1000.jpg", "3000.jpg", "2000.jpg"}) {
            File photo = AppDriver.photo(300, 200, 1);
            // Each real photo must be larger than 1024 bytes, so it differs from the zero-filled
            // 4000.jpg. The grid count of three shows that 4000.jpg is left out.
            assertTrue(photo.length() > 1024);
            Files.copy(photo.toPath(), new File(folder, name).toPath());
        }
        Files.write(new File(folder, "4000.jpg").toPath(), new byte[1024]);
        click(home.findViewById(R.id.iv_mycreation));
        creations = AppDriver.next(home, MyCreationActivity.class);
        grid = creations.findViewById(R.id.rv_mycreation);
        AppDriver.idle(100);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so an off-screen
     * position throws a NullPointerException.
     */
    private View item(int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Taps a row's delete icon and answers the latest AlertDialog with the given button. It then
     * calls AppDriver.idle(100) before the caller looks at the grid.
     */
    private void delete(int position, int button) {
        click(item(position, R.id.iv_delete));
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        click(question.getButton(button));
        AppDriver.idle(100);
    }

    @Test
    public void listsTheSavedPicturesNewestFirstAndShowsOneLarge() {
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(new File(folder, "3000.jpg").getPath(), MyCreationActivity.IMAGEALLARY.get(0));
        assertEquals(new File(folder, "1000.jpg").getPath(), MyCreationActivity.IMAGEALLARY.get(2));
        assertNotNull(((ImageView) item(0, R.id.iv_image)).getDrawable());
        assertEquals(View.GONE, creations.findViewById(R.id.adLayout).getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.adLayout1).getVisibility());

        click(item(1, R.id.iv_image));
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large.isShowing());
        assertNotNull(((ImageView) large.findViewById(R.id.iv_creationzoom)).getDrawable());
    }

    @Test
    public void shareSendsTheContentUriAndTheGamesLinkOpensThePortal() {
        click(item(1, R.id.iv_share));
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, and the shared Uri is that intent's
        // EXTRA_STREAM.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Row 1 is 2000.jpg, and it is shared as a content Uri, not a file path.
        assertTrue(stream.getPath().endsWith("/2000.jpg"));

        click(creations.findViewById(R.id.llgame));
        assertEquals("https://example.com/games", shadowOf(creations).getNextStartedActivity().getDataString());
    }

    @Test
    public void deleteAsksFirstAndTheLastOneGoneSaysSo() {
        delete(0, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(folder, "3000.jpg").exists());
        assertEquals(3, grid.getAdapter().getItemCount());

        // Only the positive button deletes; the list then shifts, so 2000.jpg moves to position 0.
        delete(0, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(folder, "3000.jpg").exists());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(new File(folder, "2000.jpg").getPath(), MyCreationActivity.IMAGEALLARY.get(0));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // From [2000, 1000], removing position 1 and then position 0 empties the list. Only then
        // does the no-image toast appear.
        delete(1, DialogInterface.BUTTON_POSITIVE);
        delete(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }
}
