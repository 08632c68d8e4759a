/*
 * Plays the sliding-puzzle game screen end to end. Helpers choose a puzzle and a size through the
 * list's dialogs, read the board as a string, solve a 3 × 3 board by breadth-first search and
 * replay that solution as touches. The tests check play-services records kept in
 * SharedPreferences, a puzzle's stored best score and time, ignored diagonal touches, the leave
 * confirmation, the music setting, a user picture that disappears, and a board kept through
 * recreation. An @After hook clears running animations so that one test's slide cannot stall the
 * next.
 */
package fr.welvalia.games.easytaquin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.TestUtil;
import fr.welvalia.games.easytaquin.db.PuzzleDataSource;
import fr.welvalia.games.easytaquin.model.Puzzle;
import fr.welvalia.games.easytaquin.sounds.MusicService;
import fr.welvalia.games.easytaquin.ui.PuzzlePiece;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Robolectric empties the main looper after each test, dropping the frame message of a slide
     * still running; nineoldandroids would then wait for that message in the next test.
     */
    @After
    public void dropRunningSlides() {
        ValueAnimator.clearAllAnimations();
    }

    /** From the list: a tap on the row, then the size button; returns the game the list starts. */
    static Intent chooseGame(ListActivity list, int row, int size) {
        GridView grid = list.findViewById(R.id.list);
        // Seven or more rows means the samples are loaded. Row 1 is a sample; row 0 is the
        // training puzzle, or a user puzzle added earlier.
        TestUtil.waitFor(() -> grid.getAdapter().getCount() >= 7);
        grid.performItemClick(grid.getAdapter().getView(row, null, grid), row, grid.getAdapter().getItemId(row));
        TestUtil.idle(10);
        DialogFragment sizeDialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("pcdf");
        // Sizes 2 to 5 map to the four dialog buttons at index size - 2, so size 3 picks
        // puzzle_size_3. Any size outside 2 to 5 throws ArrayIndexOutOfBoundsException here.
        int button = new int[]{R.id.puzzle_size_2, R.id.puzzle_size_3, R.id.puzzle_size_4, R.id.puzzle_size_5}[size - 2];
        sizeDialog.getDialog().findViewById(button).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    static GameActivity startGame(int row, int size) {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        return Robolectric.buildActivity(GameActivity.class, chooseGame(list, row, size)).setup().get();
    }

    /** Touches the cell's middle, as a finger on the board. */
    static void touch(GameActivity game, int cell, int size) {
        FrameLayout board = game.findViewById(R.id.board);
        // Both coordinates use the layout width, treating the board as square. A 300-pixel board
        // at size 3 gives 100-pixel pieces.
        float piece = board.getLayoutParams().width / (float) size;
        // Cell 5 on a 3 × 3 board of 100-pixel pieces is column 2, row 1, and is touched at (250,
        // 150). Only ACTION_DOWN is sent, so the game reacts to the press alone.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                (cell % size + 0.5f) * piece, (cell / size + 0.5f) * piece, 0));
    }

    /** The board as the piece on each cell (its correct position), -1 on the empty cell. */
    static String board(GameActivity game, int size) {
        FrameLayout board = game.findViewById(R.id.board);
        // Every cell starts as '.', and the one cell that no piece covers, the empty one, keeps
        // it.
        char[] cells = new char[size * size];
        Arrays.fill(cells, '.');
        for (int i = 0; i < board.getChildCount(); i++) {
            PuzzlePiece piece = (PuzzlePiece) board.getChildAt(i);
            // Correct position 0 becomes 'a' and 7 becomes 'h', so a solved 3 × 3 board reads
            // abcdefgh. with the empty cell last.
            cells[piece.getCurrentPosition()] = (char) ('a' + piece.getCorrectPosition());
        }
        return new String(cells);
    }

    /** Shortest list of cells to touch, each next to the empty cell, that solves a 3 × 3 board. */
    static List<Integer> solve(String start) {
        String goal = "abcdefgh.";
        Map<String, String> previous = new HashMap<>();
        ArrayDeque<String> queue = new ArrayDeque<>();
        previous.put(start, null);
        queue.add(start);
        // The start board must be solvable. Otherwise the queue runs dry and poll returns null.
        while (!previous.containsKey(goal)) {
            String board = queue.poll();
            int empty = board.indexOf('.');
            // These are the empty cell's neighbours: ±3 for above and below, ±1 only when the
            // empty cell is not on that edge, and -1 where there is none. Vertical neighbours that
            // fall outside the board are dropped by the bounds check. With the empty cell at 3
            // this yields 0, 6, -1 and 4.
            for (int cell : new int[]{empty - 3, empty + 3, empty % 3 > 0 ? empty - 1 : -1, empty % 3 < 2 ? empty + 1 : -1}) {
                if (cell >= 0 && cell < 9) {
                    char[] next = board.toCharArray();
                    // Sliding the touched piece into the empty cell swaps the two characters.
                    next[empty] = next[cell];
                    next[cell] = '.';
                    String nextBoard = new String(next);
                    // Each board is queued only once, and previous records the board it was
                    // reached from, so the first path that reaches the goal is a shortest one.
                    if (!previous.containsKey(nextBoard)) {
                        previous.put(nextBoard, board);
                        queue.add(nextBoard);
                    }
                }
            }
        }
        List<Integer> touches = new ArrayList<>();
        // Walking back from the goal, each board's empty cell is the cell that was touched to
        // reach it, so prepending puts the touches in play order. The start board has a null
        // previous and adds nothing, and an already solved start gives an empty list.
        for (String board = goal; previous.get(board) != null; board = previous.get(board)) {
            touches.add(0, board.indexOf('.'));
        }
        return touches;
    }

    /** Solves a 3 × 3 game by touches, a fifth of a second apart; returns the touched cells. */
    static List<Integer> play(GameActivity game) {
        // Reads the live board, so the solution fits whatever shuffle the game made.
        List<Integer> touches = solve(board(game, 3));
        for (int cell : touches) {
            touch(game, cell, 3);
            // 200 ms between touches gives each slide time to run before the next touch.
            TestUtil.idle(200);
        }
        return touches;
    }

    @Test
    public void aSignedInPlayersFinishIsReportedAndCountedOnlyWithoutHelp() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Pressing the achievements button first signs the player in, so the game's finish is
        // reported.
        list.findViewById(R.id.button_view_ach).performClick();
        Intent intent = chooseGame(list, 1, 3);
        int moves = play(Robolectric.buildActivity(GameActivity.class, intent).setup().get()).size();
        // Play-services calls land in the games_service preferences, keyed by achievement:,
        // achievement_steps: or score: followed by the resource string.
        SharedPreferences games = ListActivityTest.gamesService(list);
        assertTrue(games.getBoolean("achievement:" + list.getString(R.string.ach_level_3x3), false));
        // The 3 × 3 leaderboard receives the move count, which equals the number of touches
        // played.
        assertEquals(moves, games.getLong("score:" + list.getString(R.string.leaderboard_best_step_for_a_3x3_puzzle), -1));
        // leaderboard_n counts unaided finishes, which is one after this first game.
        assertEquals(1, games.getLong("score:" + list.getString(R.string.leaderboard_n), -1));

        // The same intent is played again with help pressed first. The finish still adds a step to
        // ach_win_over_26, making two, while leaderboard_n stays at one.
        GameActivity withHelp = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        withHelp.findViewById(R.id.help).performClick();
        play(withHelp);
        assertEquals(2, games.getInt("achievement_steps:" + list.getString(R.string.ach_win_over_26), 0));
        assertEquals(1, games.getLong("score:" + list.getString(R.string.leaderboard_n), -1));
    }

    @Test
    public void aSampleSolvedByTouchesSavesBestScoreAndTimeAndOffersReplay() {
        GameActivity game = startGame(1, 3);
        // The list passes the puzzle id in the game intent, and the id is used here to read back
        // the row after the win.
        long puzzleId = game.getIntent().getLongExtra("EXTRA_IN_PUZZLE_ID", -1);
        List<Integer> touches = play(game);
        assertEquals("abcdefgh.", board(game, 3));
        // A second of idling lets the win flow show the replay dialog tagged rpdf.
        TestUtil.idle(1000);
        assertNotNull(game.getSupportFragmentManager().findFragmentByTag("rpdf"));

        PuzzleDataSource dataSource = new PuzzleDataSource(game);
        dataSource.open();
        Puzzle puzzle = dataSource.getPuzzle(puzzleId);
        dataSource.close();
        assertEquals(touches.size(), puzzle.getScore(Puzzle.SCORE_SMALL).getScore());
        // Touches are 200 ms apart, so n touches span at least 200 × (n - 1) ms of game clock;
        // five touches give at least 800 ms.
        assertTrue(puzzle.getScore(Puzzle.SCORE_SMALL).getTime() >= 200 * (touches.size() - 1));
        assertEquals(1, puzzle.getCounter());
    }

    @Test
    public void aTouchOutOfLineMovesNothing() {
        GameActivity game = startGame(1, 3);
        String before = board(game, 3);
        int empty = before.indexOf('.');
        // Picks a diagonal neighbour that exists: down a row from the top row and up otherwise,
        // right from the left column and left otherwise. An empty cell at 0 gives 0 + 3 + 1 = 4,
        // and one at 8 gives 8 - 3 - 1 = 4.
        int diagonal = (empty / 3 == 0 ? 3 : -3) + (empty % 3 == 0 ? 1 : -1);
        touch(game, empty + diagonal, 3);
        assertEquals(before, board(game, 3));
        // The moves label still reads zero, so the touch was not counted either.
        assertEquals(game.getString(R.string.moves, 0), ((TextView) game.findViewById(R.id.moves)).getText().toString());
    }

    @Test
    public void backAsksToLeaveAndYesEndsTheGame() {
        GameActivity game = startGame(1, 3);
        // Back shows a confirm dialog tagged cepdf instead of leaving. The screen finishes only
        // once its ok button is pressed.
        game.onBackPressed();
        TestUtil.idle(10);
        DialogFragment confirm = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("cepdf");
        assertFalse(game.isFinishing());
        confirm.getDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void theMusicBoxStopsTheMusicAndStaysOffInTheNextGame() {
        GameActivity game = startGame(1, 3);
        game.findViewById(R.id.buttonSoundSettings).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.viewPopin).getVisibility());
        ((CheckBox) game.findViewById(R.id.checkBoxMusic)).performClick();
        List<Intent> services = shadowOf(game.getApplication()).getAllStartedServices();
        assertEquals(MusicService.ACTION_STOP, services.get(services.size() - 1).getAction());
        // A new game built from the same intent shows the box unchecked, so the choice outlives
        // the first activity.
        GameActivity next = Robolectric.buildActivity(GameActivity.class, game.getIntent()).setup().get();
        assertFalse(((CheckBox) next.findViewById(R.id.checkBoxMusic)).isChecked());
    }

    @Test
    public void aUserPuzzleReadsItsStoredPictureAndEndsWithAnErrorOnceThePictureIsGone() throws IOException {
        // Added before the list starts, so it loads as row 0, which is then chosen at size 4.
        Puzzle puzzle = ListActivityTest.addUserPuzzle(RuntimeEnvironment.getApplication());
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        Intent game = chooseGame(list, 0, 4);
        // A 4 × 4 board has 16 cells and one stays empty, which leaves 15 piece views.
        assertEquals(15, ((FrameLayout) Robolectric.buildActivity(GameActivity.class, game).setup().get()
                .findViewById(R.id.board)).getChildCount());
        Puzzle read = TestUtil.puzzles(list).get(0);
        // addUserPuzzle stored black and white, yet after a game the puzzle reads back blue, the
        // color of its all-blue picture.
        assertEquals(Color.BLUE, read.getBackgroundColor());

        // With the picture file deleted, the next game from the same intent cannot load it. It
        // toasts the error, sets RESULT_ERROR and finishes.
        list.deleteFile(puzzle.getPath());
        GameActivity failed = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        assertEquals(list.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        assertEquals(GameActivity.RESULT_ERROR, shadowOf(failed).getResultCode());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void aRotatedGameKeepsItsBoardAndMoves() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        ActivityController<GameActivity> controller =
                Robolectric.buildActivity(GameActivity.class, chooseGame(list, 1, 3)).setup();
        // One valid touch: the first step of a solution is next to the empty cell, so it moves a
        // piece and counts one move.
        touch(controller.get(), solve(board(controller.get(), 3)).get(0), 3);
        String board = board(controller.get(), 3);
        // recreate rebuilds the activity as a rotation does. The board string and the moves label
        // are compared with their values from before.
        GameActivity rotated = controller.recreate().get();
        assertEquals(board, board(rotated, 3));
        assertEquals(rotated.getString(R.string.moves, 1), ((TextView) rotated.findViewById(R.id.moves)).getText().toString());
    }
}
