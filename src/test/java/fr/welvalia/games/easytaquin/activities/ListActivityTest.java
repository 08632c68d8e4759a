/*
 * Tests the puzzle list screen: swipe-to-delete on rows, the toolbar menu items, the play-games
 * panel, ad handling and the scores shown on a row. Helpers start a list and wait for its rows,
 * and add a user puzzle with a 60 × 60 blue picture. Others synthesize a sideways swipe, read
 * which side of a row's flipper shows, and find toolbar items. gamesService opens the preferences
 * where sign-in, achievements and scores are recorded.
 */
package fr.welvalia.games.easytaquin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.Settings;
import fr.welvalia.games.easytaquin.TestUtil;
import fr.welvalia.games.easytaquin.db.PuzzleDataSource;
import fr.welvalia.games.easytaquin.model.Puzzle;
import fr.welvalia.lib.activities.AboutActivityLib;
import fr.welvalia.lib.billing.util.IabHelper;
import fr.welvalia.lib.util.ImageHelperLib;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    /**
     * Waits for the adapter to hold at least the seven samples and for the grid to lay out a
     * child, since tests read row views right after.
     */
    static ListActivity start() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.list);
        TestUtil.waitFor(() -> grid.getAdapter().getCount() >= 7 && grid.getChildCount() > 0);
        return list;
    }

    static Puzzle addUserPuzzle(Context context) throws IOException {
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The returned path is what the puzzle row stores, and tests check or delete that file
        // through getFileStreamPath.
        String path = ImageHelperLib.writeFileToInternalStorage(context, picture);
        PuzzleDataSource dataSource = new PuzzleDataSource(context);
        dataSource.open();
        // NOT_A_SAMPLE makes it a user puzzle, which lists first and can be deleted by a swipe.
        Puzzle puzzle = dataSource.createPuzzle(path, Puzzle.NOT_A_SAMPLE, Color.BLACK, Color.WHITE);
        dataSource.close();
        return puzzle;
    }

    /** A finger moved sideways over the row, by that distance. */
    static void swipe(GridView grid, int position, float distance) {
        // Child views exist only for visible rows, so the position is offset by the first visible
        // one.
        View row = grid.getChildAt(position - grid.getFirstVisiblePosition());
        // The touch starts 10 pixels inside the row's top-left corner, so it lands on that row.
        float x = row.getLeft() + 10;
        float y = row.getTop() + 10;
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves, at half and then full distance and 10 ms apart, followed by a lift. 200
        // pixels flips a user row to its delete side, while 60 does not.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + distance / 2, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + distance, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, x + distance, y, 0));
        // The 50 ms idle lets the row respond before shownSide reads its flipper.
        TestUtil.idle(50);
    }

    static int shownSide(GridView grid, int position) {
        View row = grid.getChildAt(position - grid.getFirstVisiblePosition());
        // 0 is the puzzle side and 1 is the delete confirmation.
        return ((ViewFlipper) row.findViewById(R.id.taquin_flipper)).getDisplayedChild();
    }

    static MenuItem menuItem(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    static SharedPreferences gamesService(Context context) {
        // The games service used in these tests writes sign-in state, achievements and scores into
        // this private file, and the tests read it.
        return context.getSharedPreferences("games_service", Context.MODE_PRIVATE);
    }

    @Test
    public void aSwipedRowAsksThenDeletesThePuzzleItsPictureAndRow() throws IOException {
        Puzzle puzzle = addUserPuzzle(RuntimeEnvironment.getApplication());
        ListActivity list = start();
        // Signs in first, so that the deletion can unlock its achievement.
        list.findViewById(R.id.button_view_ach).performClick();
        GridView grid = list.findViewById(R.id.list);
        assertEquals(puzzle.getId(), grid.getAdapter().getItemId(0));

        swipe(grid, 0, 200);
        assertEquals(1, shownSide(grid, 0));
        // Yes deletes the puzzle, its picture file and its row, leaving the seven samples.
        grid.getChildAt(0).findViewById(R.id.delete_yes).performClick();
        TestUtil.waitFor(() -> grid.getAdapter().getCount() == 7);

        assertFalse(list.getFileStreamPath(puzzle.getPath()).exists());
        assertEquals(7, TestUtil.puzzles(list).size());
        assertTrue(gamesService(list).getBoolean("achievement:" + list.getString(R.string.ach_delete_a_level), false));
    }

    @Test
    public void noBackAShortSwipeAScrollAndTheTrainingRowLeaveThePuzzles() throws IOException {
        addUserPuzzle(RuntimeEnvironment.getApplication());
        ListActivity list = start();
        GridView grid = list.findViewById(R.id.list);

        swipe(grid, 0, 200);
        // No flips the row back to its puzzle side.
        grid.getChildAt(0).findViewById(R.id.delete_no).performClick();
        TestUtil.idle(50);
        assertEquals(0, shownSide(grid, 0));
        swipe(grid, 0, 200);
        // Back, with a row on its delete side, flips that row back rather than closing the list.
        list.onBackPressed();
        TestUtil.idle(50);
        assertEquals(0, shownSide(grid, 0));
        assertFalse(list.isFinishing());

        // 60 pixels is too short to flip a row. On row 1, the training puzzle, even a full swipe
        // does nothing.
        swipe(grid, 0, 60);
        assertEquals(0, shownSide(grid, 0));
        swipe(grid, 1, 200);
        assertTrue(((Puzzle) grid.getAdapter().getItem(1)).isTraining());
        assertEquals(0, shownSide(grid, 1));

        // A vertical scroll, then a sideways move in the same gesture: the list scrolls, no row asks.
        long time = SystemClock.uptimeMillis();
        float y = grid.getHeight() - 20;
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 20, y - 150, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 270, y - 150, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 270, y - 150, 0));
        TestUtil.idle(50);
        // No visible row is on its delete side, and all eight puzzles remain.
        for (int position = grid.getFirstVisiblePosition(); position <= grid.getLastVisiblePosition(); position++) {
            assertEquals(0, shownSide(grid, position));
        }
        assertEquals(8, TestUtil.puzzles(list).size());
    }

    @Test
    public void theMenuSharesOpensTheStoreAndHelpAndEndsAPurchaseUnpaid() {
        ListActivity list = start();
        shadowOf(list).clickMenuItem(R.id.menu_share);
        // Share starts a chooser whose wrapped intent carries the subject and the text.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try Taquin", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=fr.welvalia.games.easytaquin"));

        assertTrue(menuItem(list, R.id.menu_moreappsfrombma).isVisible());
        // More apps opens the store page through a market URI for the app's own package.
        shadowOf(list).clickMenuItem(R.id.menu_moreappsfrombma);
        assertEquals("market://details?id=fr.welvalia.games.easytaquin",
                shadowOf(list).getNextStartedActivity().getDataString());

        shadowOf(list).clickMenuItem(R.id.menu_help);
        Intent about = shadowOf(list).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // With no purchase made, the help intent asks About to show an ad.
        assertTrue(about.getBooleanExtra(AboutActivityLib.EXTRA_IN_SHOW_AD, false));

        assertTrue(menuItem(list, R.id.menu_hide_ads).isVisible());
        // The purchase flow ends unpaid: no special key is saved, the banner stays, and the item
        // stays visible.
        shadowOf(list).clickMenuItem(R.id.menu_hide_ads);
        TestUtil.idle(50);
        assertFalse(new Settings(list).hasSpecialKey());
        assertEquals(View.VISIBLE, list.findViewById(R.id.adView).getVisibility());
        assertTrue(menuItem(list, R.id.menu_hide_ads).isVisible());
    }

    @Test
    public void moreAppsIsHiddenAfterACrash() throws InterruptedException {
        start();
        // An uncaught exception on another thread reaches the app's crash handling, which records
        // it in Settings. The next list then hides More apps.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crash.start();
        crash.join();
        ListActivity next = start();
        TestUtil.idle(50);
        assertFalse(menuItem(next, R.id.menu_moreappsfrombma).isVisible());
        assertTrue(new Settings(next).didACrashOccured());
    }

    @Test
    public void theGamesPanelSignsInShowsThePlayerAndItsScreensThenSignsOutAndHides() {
        ListActivity list = start();
        View panel = list.findViewById(R.id.list_gs);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.player_info_container).getVisibility());
        assertFalse(menuItem(list, R.id.menu_signout).isVisible());

        // While signed out, the leaderboard button signs in, which fills the player info and shows
        // sign out. Pressed again later, it opens the leaderboards.
        list.findViewById(R.id.button_view_leader_board).performClick();
        TestUtil.idle(50);
        assertEquals(View.VISIBLE, list.findViewById(R.id.player_info_container).getVisibility());
        assertEquals("Local player", ((TextView) list.findViewById(R.id.text_player_name)).getText().toString());
        assertTrue(menuItem(list, R.id.menu_signout).isVisible());

        list.findViewById(R.id.button_view_ach).performClick();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(list).getNextStartedActivity().getAction());
        list.findViewById(R.id.button_view_leader_board).performClick();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(list).getNextStartedActivity().getAction());

        shadowOf(list).clickMenuItem(R.id.menu_signout);
        TestUtil.idle(50);
        assertEquals(View.GONE, list.findViewById(R.id.player_info_container).getVisibility());
        assertFalse(menuItem(list, R.id.menu_signout).isVisible());

        // The social item hides the games panel after a second of idling. A fresh list keeps it
        // hidden, and the stored remaining counter reads 499.
        shadowOf(list).clickMenuItem(R.id.menu_social);
        TestUtil.idle(1000);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, start().findViewById(R.id.list_gs).getVisibility());
        assertEquals(499, new Settings(list).getShowSocialMenuRemaining());
    }

    @Test
    public void aPuzzleCreatedBeforeSignInIsReportedAtSignIn() {
        ListActivity list = start();
        list.findViewById(R.id.action_create).performClick();
        TestUtil.idle(10);
        DialogFragment source = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("psdf");
        source.getDialog().findViewById(R.id.take_photo).performClick();
        // Creation returns OK while signed out, so no achievement is recorded yet. Signing in then
        // reports it.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertFalse(gamesService(list).getBoolean("achievement:" + list.getString(R.string.ach_create_a_level), false));
        list.findViewById(R.id.button_view_ach).performClick();
        assertTrue(gamesService(list).getBoolean("achievement:" + list.getString(R.string.ach_create_a_level), false));
    }

    @Test
    public void theBannerLoadsAndEachReturnFromAGameOffersAnInterstitialUnlessAdsAreBought() {
        ListActivity list = start();
        assertEquals(View.VISIBLE, list.findViewById(R.id.adView).getVisibility());
        // The test counts ad requests by the log lines under the AdView and InterstitialAd tags.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        int requests = ShadowLog.getLogsForTag("InterstitialAd").size();
        // Returning from a game adds exactly one interstitial request.
        shadowOf(list).receiveResult(GameActivityTest.chooseGame(list, 1, 3), Activity.RESULT_OK, null);
        assertEquals(requests + 1, ShadowLog.getLogsForTag("InterstitialAd").size());

        IabHelper.recordPurchase(list, "photo_taquin_no_ads");
        // A first launch moves the recorded purchase into Settings. The second launch then starts
        // without the banner or the hide-ads item.
        start();
        assertTrue(new Settings(list).hasSpecialKey());
        ListActivity withoutAds = start();
        assertEquals(View.GONE, withoutAds.findViewById(R.id.adView).getVisibility());
        assertFalse(menuItem(withoutAds, R.id.menu_hide_ads).isVisible());
        int withAdsRequests = ShadowLog.getLogsForTag("InterstitialAd").size();
        shadowOf(withoutAds).receiveResult(GameActivityTest.chooseGame(withoutAds, 1, 3), Activity.RESULT_OK, null);
        // Once ads are bought, returning from a game makes no interstitial request.
        assertEquals(withAdsRequests, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void aRowShowsEachSizesBestMovesAndTime() throws IOException {
        Puzzle puzzle = addUserPuzzle(RuntimeEnvironment.getApplication());
        // Stores 212 moves and 65432 ms in the large score slot, then writes the row.
        puzzle.updateBestScore(Puzzle.SCORE_LARGE, 212, 65432);
        PuzzleDataSource dataSource = new PuzzleDataSource(RuntimeEnvironment.getApplication());
        dataSource.open();
        dataSource.update(puzzle);
        dataSource.close();

        View row = ((GridView) start().findViewById(R.id.list)).getChildAt(0);
        assertEquals("212", ((TextView) row.findViewById(R.id.scoreboard_score_2)).getText().toString());
        // 65432 ms shows as 1:05.43: one minute, five seconds and 432 ms cut to hundredths.
        assertEquals("1:05.43", ((TextView) row.findViewById(R.id.scoreboard_time_2)).getText().toString());
        // Slot 0 has no time and shows a dash. The _2 views show the large slot.
        assertEquals("-", ((TextView) row.findViewById(R.id.scoreboard_time_0)).getText().toString());
        // After the single updateBestScore call, the row reads Solved 1×.
        assertEquals("Solved 1×", ((TextView) row.findViewById(R.id.taquin_text)).getText().toString());
    }
}
