/*
 * Checks that the first launch of the puzzle list shows exactly seven sample puzzles, with the
 * training puzzle in the first cell.
 */
package fr.welvalia.games.easytaquin;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import fr.welvalia.games.easytaquin.activities.ListActivity;
import fr.welvalia.games.easytaquin.model.Puzzle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void freshInstallListsTheSevenSamplesTrainingFirst() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        GridView list = activity.findViewById(R.id.list);
        // The adapter is filled after startup, so the main looper is pumped until the count
        // reaches seven. If it does not, the wait fails after ten seconds.
        TestUtil.waitFor(() -> list.getAdapter().getCount() == 7);
        assertTrue(((Puzzle) list.getAdapter().getItem(0)).isTraining());
    }
}
