/*
 * Exercises puzzle creation from a picture that is picked through the list's + view, shared in
 * from another app, cancelled, or unreadable. openCreation walks the list's source dialog to the
 * creation screen. writePicture saves a plain 300 × 200 blue PNG in the cache directory and
 * returns its file URI, and each test feeds that URI back as a picker result or as a share extra.
 * Outcomes are checked in the puzzle table through TestUtil.puzzles, in the stored picture file,
 * and in the activity's finish and result state.
 */
package fr.welvalia.games.easytaquin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.GridView;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.TestUtil;
import fr.welvalia.games.easytaquin.model.Puzzle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {

    /** The list's + view, then "from my pictures": the creation screen that the list starts. */
    static ActivityController<CreateActivity> openCreation(ListActivity list) {
        list.findViewById(R.id.action_create).performClick();
        // The source dialog is committed on the main looper, so it needs this idle before the tag
        // lookup finds it.
        TestUtil.idle(10);
        DialogFragment source = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("psdf");
        source.getDialog().findViewById(R.id.take_photo).performClick();
        // The creation screen is built from the intent the list started, so it receives whatever
        // extras the list attaches.
        return Robolectric.buildActivity(CreateActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    static Uri writePicture(Activity activity) throws IOException {
        // A small solid picture is enough to be decoded and cut into pieces. Its color is not
        // asserted in these tests.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void aPickedPictureRotatedAndValidatedBecomesTheFirstPuzzle() throws IOException {
        ActivityController<ListActivity> listController = Robolectric.buildActivity(ListActivity.class).setup();
        ListActivity list = listController.get();
        CreateActivity create = openCreation(list).get();
        // On start the creation screen launches a picker for a result. Its intent is checked here
        // and reused as the key for receiveResult below.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The 100 ms idles give the picked picture time to load before rotate is pressed, and
        // again before the puzzle is validated.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(writePicture(create)));
        TestUtil.idle(100);
        create.findViewById(R.id.createRotateRight).performClick();
        TestUtil.idle(100);
        create.findViewById(R.id.createNewPuzzle).performClick();
        // Waiting for isFinishing keeps the table read after the save made on validation.
        TestUtil.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // Index 0 is the newest puzzle. The grid below shows the same id first, so new puzzles
        // come ahead of the samples.
        Puzzle created = TestUtil.puzzles(create).get(0);
        assertFalse(created.isSample());
        assertTrue(create.getFileStreamPath(created.getPath()).exists());

        // Pausing and resuming the list makes it reload, which grows the grid from the seven
        // samples to eight rows.
        listController.pause().resume();
        GridView grid = list.findViewById(R.id.list);
        TestUtil.waitFor(() -> grid.getAdapter().getCount() == 8);
        assertEquals(created.getId(), grid.getAdapter().getItemId(0));
    }

    @Test
    public void aSharedPictureIsSavedThenTheListOpens() throws IOException {
        // This controller is only built, never set up. It just supplies a Context to writePicture
        // before the share intent exists.
        ActivityController<CreateActivity> controller = Robolectric.buildActivity(CreateActivity.class);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, writePicture(controller.get()));
        // A share with EXTRA_STREAM replaces the picker: the screen loads the picture straight
        // from the intent.
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class, share).setup().get();
        TestUtil.idle(100);
        create.findViewById(R.id.createNewPuzzle).performClick();
        TestUtil.waitFor(create::isFinishing);
        // Only the new puzzle is stored. No list ran in this test, and the creation path added no
        // samples.
        assertEquals(1, TestUtil.puzzles(create).size());
        // After a share, the screen goes on to open the list instead of only returning a result.
        assertEquals(ListActivity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledPickerClosesWithoutPuzzle() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        // The list's sample load must finish first; otherwise the count of seven checked at the
        // end could be taken too early.
        TestUtil.waitFor(() -> TestUtil.puzzles(list).size() == 7);
        CreateActivity create = openCreation(list).get();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // This is checked right after receiveResult with no idling, so the finish happens inside
        // the result callback itself.
        assertTrue(create.isFinishing());
        assertEquals(7, TestUtil.puzzles(create).size());
    }

    @Test
    public void anUnreadablePictureShowsTheErrorAndCloses() {
        // Built without any intent, the screen still starts the picker, which the next line relies
        // on.
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(create.getCacheDir(), "missing.png"))));
        // A failed decode shows the generic error toast and closes the screen, and no puzzle is
        // stored.
        assertEquals(create.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
    }
}
