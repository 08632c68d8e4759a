/*
 * Checks that the app reads old copies of main.db correctly and returns new puzzles in the
 * expected order. For the upgrade tests, oldDatabase writes a puzzles table by hand with a chosen
 * user version before anything else opens the file. TestUtil.puzzles then reads the rows back
 * through the app, and the assertions pin down what each old version becomes. The last test
 * instead creates puzzles through PuzzleDataSource and checks their order and the defaults they
 * come back with.
 */
package fr.welvalia.games.easytaquin.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import fr.welvalia.games.easytaquin.TestUtil;
import fr.welvalia.games.easytaquin.model.Puzzle;
import fr.welvalia.games.easytaquin.model.Score;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** A database left by an older version, holding one puzzle. */
    private void oldDatabase(int version, boolean withSampleId, int score, int time) {
        // openOrCreateDatabase does not create missing folders, so the databases folder is made
        // first.
        mContext.getDatabasePath("main.db").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath("main.db"), null);
        // The old schema has three score and three time columns, read back as getScore(0) to
        // getScore(2), and a sample_id column only when withSampleId is set, as for version 7.
        db.execSQL("create table puzzles(_id integer primary key autoincrement, name text not null, path text not null,"
                + " counter integer, score0 integer, score1 integer, score2 integer, time0 integer, time1 integer,"
                + " time2 integer" + (withSampleId ? ", sample_id integer default -1" : "") + ")");
        ContentValues values = new ContentValues();
        values.put("name", "");
        values.put("path", "old.png");
        values.put("counter", 4);
        values.put("score0", score);
        // 9999999 marks an unplayed slot: the version-5 test expects it back as
        // Score.INVALID_SCORE, and the version-6 test expects it unchanged.
        values.put("score1", 9999999);
        values.put("score2", 9999999);
        values.put("time0", time);
        values.put("time1", 9999999);
        values.put("time2", 9999999);
        if (withSampleId) {
            values.put("sample_id", 3);
        }
        db.insert("puzzles", null, values);
        // Sets SQLite's user_version, the number Android's SQLiteOpenHelper compares with its own
        // version to choose an upgrade.
        db.setVersion(version);
        db.close();
    }

    /**
     * Version 5 kept times in seconds, so 42 comes back as 42000. The 9999999 slots become
     * INVALID_SCORE, and the added columns get NOT_A_SAMPLE, a black background and a white
     * primary colour.
     */
    @Test
    public void fromVersion5MarksBecomeInvalidScoresSecondsBecomeMillisecondsAndColumnsAreAdded() {
        oldDatabase(5, false, 31, 42);
        Puzzle puzzle = TestUtil.puzzles(mContext).get(0);
        assertEquals(31, puzzle.getScore(0).getScore());
        assertEquals(42000, puzzle.getScore(0).getTime());
        assertEquals(Score.INVALID_SCORE, puzzle.getScore(1).getScore());
        assertEquals(Score.INVALID_SCORE, puzzle.getScore(1).getTime());
        assertEquals(Puzzle.NOT_A_SAMPLE, puzzle.getSampleId());
        assertEquals(Color.BLACK, puzzle.getBackgroundColor());
        assertEquals(Color.WHITE, puzzle.getPrimaryColor());
    }

    /**
     * From version 6, 42000 and 9999999 stay as written; the version-7 file also keeps its sample
     * id 3 and its counter 4.
     */
    @Test
    public void fromVersions6And7TheMissingColumnsAreAddedWithTheirDefaults() {
        oldDatabase(6, false, 31, 42000);
        Puzzle fromSix = TestUtil.puzzles(mContext).get(0);
        assertEquals(42000, fromSix.getScore(0).getTime());
        assertEquals(9999999, fromSix.getScore(1).getScore());
        assertEquals(Puzzle.NOT_A_SAMPLE, fromSix.getSampleId());
        assertEquals(Color.BLACK, fromSix.getBackgroundColor());

        // The file must go before the second oldDatabase call, whose create table would otherwise
        // fail on the existing table.
        mContext.deleteDatabase("main.db");
        oldDatabase(7, true, 31, 42000);
        Puzzle fromSeven = TestUtil.puzzles(mContext).get(0);
        assertEquals(3, fromSeven.getSampleId());
        assertEquals(4, fromSeven.getCounter());
        assertEquals(Color.WHITE, fromSeven.getPrimaryColor());
    }

    @Test
    public void fromAnOlderVersionTheTableStartsAgain() {
        // For version 4 the old puzzle is not carried over, and the table comes back empty.
        oldDatabase(4, false, 31, 42);
        assertTrue(TestUtil.puzzles(mContext).isEmpty());
    }

    /**
     * The puzzles are created in a mixed order. User puzzles come back newest id first, then the
     * training puzzle, then the samples by rising sample id, so 2 comes before 3 although 3 was
     * made first.
     */
    @Test
    public void usersPuzzlesComeNewestFirstThenTheTrainingPuzzleThenTheSamples() {
        PuzzleDataSource dataSource = new PuzzleDataSource(mContext);
        dataSource.open();
        Puzzle sample3 = dataSource.createPuzzle("", 3, Color.RED, Color.BLUE);
        Puzzle first = dataSource.createPuzzle("first.png", Puzzle.NOT_A_SAMPLE, Color.RED, Color.BLUE);
        Puzzle training = dataSource.createPuzzle("", Puzzle.TRAINING_PUZZLE, Color.RED, Color.BLUE);
        Puzzle sample2 = dataSource.createPuzzle("", 2, Color.RED, Color.BLUE);
        Puzzle second = dataSource.createPuzzle("second.png", Puzzle.NOT_A_SAMPLE, Color.GREEN, Color.YELLOW);
        dataSource.close();

        List<Long> ids = new ArrayList<>();
        for (Puzzle puzzle : TestUtil.puzzles(mContext)) {
            ids.add(puzzle.getId());
        }
        assertEquals(Arrays.asList(second.getId(), first.getId(), training.getId(), sample2.getId(), sample3.getId()), ids);

        assertEquals("second.png", second.getPath());
        // A new puzzle starts with no finishes, and its unplayed scores show as "-".
        assertEquals(0, second.getCounter());
        assertEquals("-", second.getScore(2).getScoreStr());
        assertEquals("-", second.getScore(2).getTimeStr());
        assertEquals(Color.GREEN, second.getBackgroundColor());
        assertEquals(Color.YELLOW, second.getPrimaryColor());
    }
}
