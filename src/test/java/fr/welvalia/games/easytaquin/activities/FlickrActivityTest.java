/*
 * Covers the Flickr search screen against a local HTTPS server. TestUtil starts that server before
 * each test on the pictures under stubs/flickr/pictures, and it is stopped after each test.
 * openSearch reaches the screen through the list's source dialog. search submits a query and waits
 * until the empty-list label leaves its loading text, then returns that text. One test follows a
 * search through a tap into creation and back; the other checks the messages shown for no results
 * and for a stopped server.
 */
package fr.welvalia.games.easytaquin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SearchView;
import android.widget.GridView;
import android.widget.TextView;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.TestUtil;
import fr.welvalia.games.easytaquin.model.Puzzle;

import flickr.FlickrServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlickrActivityTest {
    /**
     * Started in startServer and stopped in stopServer for every test. The no-results test also
     * stops it early, so stopServer then stops it a second time.
     */
    private FlickrServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = TestUtil.startFlickrServer();
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    /** The list's + view, then "from a Flickr search": the search screen that the list starts. */
    static FlickrActivity openSearch() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        list.findViewById(R.id.action_create).performClick();
        TestUtil.idle(10);
        DialogFragment source = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("psdf");
        source.getDialog().findViewById(R.id.flickr_photo).performClick();
        return Robolectric.buildActivity(FlickrActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    static String search(FlickrActivity flickr, String text) {
        TextView empty = flickr.findViewById(R.id.empty_list);
        ((SearchView) flickr.findViewById(R.id.search)).setQuery(text, true);
        // The label holds the loading text while a request runs. Any other text means the search
        // has ended, with results, with none, or with a network failure.
        TestUtil.waitFor(() -> !flickr.getString(R.string.loading).equals(empty.getText().toString()));
        return empty.getText().toString();
    }

    @Test
    public void aSearchFillsTheGridAndATapMakesAPuzzleOfTheLargestSize() {
        FlickrActivity flickr = openSearch();
        // The info menu item opens a dialog tagged fidf, which also needs a looper pass before it
        // can be found.
        shadowOf(flickr).clickMenuItem(R.id.action_flickr_info);
        TestUtil.idle(10);
        assertNotNull(flickr.getSupportFragmentManager().findFragmentByTag("fidf"));

        search(flickr, "circle");
        GridView grid = flickr.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second of the two results. A long press toasts that picture's title.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        assertEquals("red circle", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(null, 1, 1);
        // A tap downloads the picture before starting creation, so the test waits until an intent
        // has been started.
        TestUtil.waitFor(() -> shadowOf(flickr).peekNextStartedActivity() != null);
        Intent createIntent = shadowOf(flickr).getNextStartedActivity();
        String file = createIntent.getStringExtra("EXTRA_IN_FLICK_FILENAME");
        // The downloaded file is named in the creation intent. Its 480-pixel width shows which of
        // the server's sizes was fetched.
        assertEquals(480, BitmapFactory.decodeFile(flickr.getFileStreamPath(file).getPath()).getWidth());

        CreateActivity create = Robolectric.buildActivity(CreateActivity.class, createIntent).setup().get();
        TestUtil.idle(100);
        create.findViewById(R.id.createNewPuzzle).performClick();
        TestUtil.waitFor(create::isFinishing);
        Puzzle created = TestUtil.puzzles(create).get(0);
        assertFalse(created.isSample());

        // Returning OK from creation makes the search screen delete its downloaded file and
        // finish. The puzzle keeps its own stored copy of the picture.
        shadowOf(flickr).receiveResult(createIntent, Activity.RESULT_OK, null);
        assertFalse(flickr.getFileStreamPath(file).exists());
        assertTrue(flickr.getFileStreamPath(created.getPath()).exists());
        assertTrue(flickr.isFinishing());
    }

    @Test
    public void aSearchThatFindsNothingOrNoServerSaysSo() {
        FlickrActivity flickr = openSearch();
        assertEquals(flickr.getString(R.string.no_image_loaded), search(flickr, "nothing like this"));
        // With the server stopped, the same query cannot connect, and the label shows the
        // no-network text instead.
        mServer.stop();
        assertEquals(flickr.getString(R.string.no_network), search(flickr, "circle"));
    }
}
