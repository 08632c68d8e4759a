/*
 * Gives the app its puzzle records. open gets a writable database from DbHelper and must come
 * before every other call; close releases it. Rows become Puzzle objects through cursorToPuzzle,
 * which reads columns by index in the order of DbHelper.allColumns, and DbHelper's version 5
 * migration reuses it. createPuzzle inserts and then reads the row back, deletePuzzle also removes
 * a user puzzle's image file, and getAllPuzzles returns the puzzles in display order.
 */
package fr.welvalia.games.easytaquin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.welvalia.games.easytaquin.BuildConfig;
import fr.welvalia.games.easytaquin.model.Puzzle;
import fr.welvalia.games.easytaquin.model.Score;
import fr.welvalia.lib.StoreData;
import fr.welvalia.lib.util.ImageHelperLib;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PuzzleDataSource {

    // Database fields
    private SQLiteDatabase database;
    private DbHelper dbHelper;

    public PuzzleDataSource(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * Until this runs, database is null and every query method fails.
     */
    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * @param path  : file path for IMG
     * @param color : color for background
     * @return new Puzzle corresponding to parameters
     */
    public Puzzle createPuzzle(String path, int idSample, int color, int colorFg) {
        // The name is always stored empty; the caller's image path, sample id and both colours are
        // stored as given.
        ContentValues values = new ContentValues();
        values.put(DbHelper.COLUMN_NAME, "");
        values.put(DbHelper.COLUMN_PATH, path);
        // random scores for the CALA_STORE build
        if (BuildConfig.sStore == StoreData.STORE.CALA_STORE) {
            // Ranges drawn: counter 3 to 12, scores 15 to 44, 30 to 79 and 120 to 219, and times
            // 1000 times separate draws from those same three ranges.
            Random r = new Random();
            values.put(DbHelper.COLUMN_COUNTER, 3 + r.nextInt(10));
            values.put(DbHelper.COLUMN_SCORE_0, 15 + r.nextInt(30));
            values.put(DbHelper.COLUMN_SCORE_1, 30 + r.nextInt(50));
            values.put(DbHelper.COLUMN_SCORE_2, 120 + r.nextInt(100));
            values.put(DbHelper.COLUMN_TIME_0, 1000 * (15 + r.nextInt(30)));
            values.put(DbHelper.COLUMN_TIME_1, 1000 * (30 + r.nextInt(50)));
            values.put(DbHelper.COLUMN_TIME_2, 1000 * (120 + r.nextInt(100)));
        } else {
            // Other builds start with no plays and Integer.MAX_VALUE in every score and time slot.
            values.put(DbHelper.COLUMN_COUNTER, 0);
            values.put(DbHelper.COLUMN_SCORE_0, Integer.MAX_VALUE);
            values.put(DbHelper.COLUMN_SCORE_1, Integer.MAX_VALUE);
            values.put(DbHelper.COLUMN_SCORE_2, Integer.MAX_VALUE);
            values.put(DbHelper.COLUMN_TIME_0, Integer.MAX_VALUE);
            values.put(DbHelper.COLUMN_TIME_1, Integer.MAX_VALUE);
            values.put(DbHelper.COLUMN_TIME_2, Integer.MAX_VALUE);
        }
        values.put(DbHelper.COLUMN_SAMPLE_ID, idSample);
        values.put(DbHelper.COLUMN_COLOR_BG, color);
        values.put(DbHelper.COLUMN_COLOR_1, colorFg);
        // Reading the row back by its new id gives the returned puzzle its generated id and any
        // column defaults.
        long insertId = database.insert(DbHelper.TABLE_PUZZLES, null,
                values);

        return getPuzzle(insertId);
    }

    public void deletePuzzle(Context context, Puzzle puzzle) {
        long id = puzzle.getId();
        // Sample puzzles use bundled resources, so only user images have a file to delete.
        if (!puzzle.isSample())
            ImageHelperLib.delete(context, puzzle.getPath());

        database.delete(DbHelper.TABLE_PUZZLES, DbHelper.COLUMN_ID
                + " = " + id, null);
    }

    public List<Puzzle> getAllPuzzles() {
        List<Puzzle> normal = new ArrayList<Puzzle>();
        List<Puzzle> samples = new ArrayList<Puzzle>();
        Puzzle training = null;
        // Newest rows come first because ids are sorted descending.
        Cursor cursor = database.query(DbHelper.TABLE_PUZZLES,
                DbHelper.allColumns, null, null, null, null, DbHelper.COLUMN_ID + " DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Puzzle puzzle = cursorToPuzzle(cursor);
            // Output order is user puzzles newest first, then the training puzzle, then samples
            // newest first. If several rows are training, the last one read, the lowest id, is
            // kept and the rest are left out. Example: ids 5 user, 4 sample, 3 training, 2 user
            // give 5, 2, 3, 4.
            if (puzzle.isTraining()) {
                training = puzzle;
            } else {
                if (puzzle.isSample())
                    samples.add(puzzle);
                else
                    normal.add(puzzle);
            }
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        if (training != null)
            normal.add(training);
        normal.addAll(samples);
        return normal;
    }

    /**
     * Score slot i pairs column 4+i with time column 7+i; the cursor must already sit on a row
     * whose columns follow DbHelper.allColumns.
     */
    public static Puzzle cursorToPuzzle(Cursor cursor) {
        Puzzle puzzle = new Puzzle();
        puzzle.setId(cursor.getLong(0));
        puzzle.setName(cursor.getString(1));
        puzzle.setPath(cursor.getString(2));
        puzzle.setCounter(cursor.getInt(3));
        puzzle.addScore(new Score(cursor.getInt(4), cursor.getInt(7)));
        puzzle.addScore(new Score(cursor.getInt(5), cursor.getInt(8)));
        puzzle.addScore(new Score(cursor.getInt(6), cursor.getInt(9)));
        puzzle.setSampleId(cursor.getInt(10));
        puzzle.setBackgroundColor(cursor.getInt(11));
        puzzle.setPrimaryColor(cursor.getInt(12));
        return puzzle;
    }

    /**
     * Moves to the first match and converts it, so the id must exist in the table.
     */
    public Puzzle getPuzzle(long id) {
        Cursor cursor = database.query(DbHelper.TABLE_PUZZLES,
                DbHelper.allColumns, DbHelper.COLUMN_ID + " = " + id, null, null, null, null);
        cursor.moveToFirst();
        Puzzle ret = cursorToPuzzle(cursor);
        cursor.close();
        return ret;
    }

    /**
     * Writes play data and both colours for the row with this id; name, path and sample id stay
     * unchanged.
     */
    public void update(Puzzle puzzle) {
        ContentValues values = new ContentValues();
        values.put(DbHelper.COLUMN_COUNTER, puzzle.getCounter());
        values.put(DbHelper.COLUMN_SCORE_0, puzzle.getScore(0).getScore());
        values.put(DbHelper.COLUMN_SCORE_1, puzzle.getScore(1).getScore());
        values.put(DbHelper.COLUMN_SCORE_2, puzzle.getScore(2).getScore());

        values.put(DbHelper.COLUMN_TIME_0, puzzle.getScore(0).getTime());
        values.put(DbHelper.COLUMN_TIME_1, puzzle.getScore(1).getTime());
        values.put(DbHelper.COLUMN_TIME_2, puzzle.getScore(2).getTime());
        values.put(DbHelper.COLUMN_COLOR_BG, puzzle.getBackgroundColor());
        values.put(DbHelper.COLUMN_COLOR_1, puzzle.getPrimaryColor());
        database.update(DbHelper.TABLE_PUZZLES, values, DbHelper.COLUMN_ID + " = " + puzzle.getId(), null);
    }


}
