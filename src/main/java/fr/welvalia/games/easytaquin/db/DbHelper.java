/*
 * Defines the SQLite schema of the single puzzles table and migrates it between versions.
 * allColumns fixes the column order that PuzzleDataSource.cursorToPuzzle reads by index, so the
 * creation statement, allColumns and that method must stay aligned. onUpgrade chains migration
 * steps from version 5, 6 or 7 up to the current one; any other old version drops the table and
 * recreates it, losing its rows.
 */
package fr.welvalia.games.easytaquin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fr.welvalia.games.easytaquin.model.Puzzle;

public class DbHelper extends SQLiteOpenHelper {

    public static final String TABLE_PUZZLES = "puzzles";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_COUNTER = "counter";
    public static final String COLUMN_SCORE_0 = "score0";
    public static final String COLUMN_SCORE_1 = "score1";
    public static final String COLUMN_SCORE_2 = "score2";
    public static final String COLUMN_TIME_0 = "time0";
    public static final String COLUMN_TIME_1 = "time1";
    public static final String COLUMN_TIME_2 = "time2";

    public static final String COLUMN_SAMPLE_ID = "sample_id";
    public static final String COLUMN_COLOR_1 = "color_1";
    public static final String COLUMN_COLOR_BG = "color_bg";


    private static final String DATABASE_NAME = "main.db";
    /**
     * Raising this needs a new case in onUpgrade: as written, an old version of 8 would reach the
     * default branch and drop every row.
     */
    private static final int DATABASE_VERSION = 8;

    /**
     * Indexes 0 to 12 here are the ones cursorToPuzzle reads; score columns sit at 4 to 6, times
     * at 7 to 9, then sample id, background colour and primary colour.
     */
    public static String[] allColumns = {COLUMN_ID, COLUMN_NAME,
            COLUMN_PATH, COLUMN_COUNTER, COLUMN_SCORE_0, COLUMN_SCORE_1, COLUMN_SCORE_2,
            COLUMN_TIME_0, COLUMN_TIME_1, COLUMN_TIME_2, COLUMN_SAMPLE_ID, COLUMN_COLOR_BG, COLUMN_COLOR_1
    };

    // Database creation sql statement
    private static final String DATABASE_CREATE =
            "create table " + TABLE_PUZZLES
                    + "("
                    + COLUMN_ID + " integer primary key autoincrement, "
                    + COLUMN_NAME + " text not null, "
                    + COLUMN_PATH + " text not null,"
                    + COLUMN_COUNTER + " integer, "
                    + COLUMN_SCORE_0 + " integer, "
                    + COLUMN_SCORE_1 + " integer, "
                    + COLUMN_SCORE_2 + " integer, "
                    + COLUMN_TIME_0 + " integer, "
                    + COLUMN_TIME_1 + " integer, "
                    + COLUMN_TIME_2
                    + " integer, " + COLUMN_SAMPLE_ID + " integer default -1, " + COLUMN_COLOR_BG + " integer default -16777216, " + COLUMN_COLOR_1 + " integer default -1"

                    + ")";


    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // BE AWARE : no 'break' means that upgrade scenario will get together
        switch (oldVersion) {
            // For example, an old version of 6 runs upgradeFrom6 and then upgradeFrom7, adding the
            // sample id column and then both colour columns before the break.
            case 5:
                upgradeFrom5(db);
            case 6:
                upgradeFrom6(db);
            case 7:
                upgradeFrom7(db);
                break;
            default:
                // Any version not listed, older or newer, loses all rows here.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_PUZZLES);
                onCreate(db);
                break;
        }
    }

    /**
     * Both defaults match those of the creation statement, so migrated rows read the same as
     * freshly created ones.
     */
    private void upgradeFrom7(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_PUZZLES + " ADD COLUMN " + COLUMN_COLOR_BG + " INTEGER DEFAULT -16777216;");
        db.execSQL("ALTER TABLE " + TABLE_PUZZLES + " ADD COLUMN " + COLUMN_COLOR_1 + " INTEGER DEFAULT -1;");
    }

    private void upgradeFrom6(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_PUZZLES + " ADD COLUMN " + COLUMN_SAMPLE_ID + " INTEGER DEFAULT -1;");
    }

    private void upgradeFrom5(SQLiteDatabase db) {
        // Version 5 has no sample and colour columns yet: their defaults stand in for them, so that
        // cursorToPuzzle reads the columns at the indexes it expects.
        String[] columns = allColumns.clone();
        // Indexes 10 to 12 become literal values that SQLite returns as constant columns; working
        // on a clone keeps the shared allColumns intact for other queries.
        columns[10] = String.valueOf(Puzzle.NOT_A_SAMPLE);
        columns[11] = String.valueOf(Puzzle.DEFAULT_BACKGROUND_COLOR);
        columns[12] = String.valueOf(Puzzle.DEFAULT_PRIMARY_COLOR);
        Cursor cursor = db.query(TABLE_PUZZLES,
                columns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Puzzle puzzle = PuzzleDataSource.cursorToPuzzle(cursor);
            // 9999999 is rewritten to Integer.MAX_VALUE, the value createPuzzle stores in unplayed
            // slots outside the CALA_STORE build.
            if (puzzle.getScore(0).getScore() == 9999999) {
                puzzle.getScore(0).setScore(Integer.MAX_VALUE);
            }
            if (puzzle.getScore(1).getScore() == 9999999) {
                puzzle.getScore(1).setScore(Integer.MAX_VALUE);
            }
            if (puzzle.getScore(2).getScore() == 9999999) {
                puzzle.getScore(2).setScore(Integer.MAX_VALUE);
            }

            if (puzzle.getScore(0).getTime() == 9999999) {
                puzzle.getScore(0).setTime(Integer.MAX_VALUE);
            } else {
                // Other times are scaled by 1000, so a stored 42 becomes 42000.
                puzzle.getScore(0).setTime(puzzle.getScore(0).getTime() * 1000);

            }
            if (puzzle.getScore(1).getTime() == 9999999) {
                puzzle.getScore(1).setTime(Integer.MAX_VALUE);
            } else {
                puzzle.getScore(1).setTime(puzzle.getScore(1).getTime() * 1000);

            }
            if (puzzle.getScore(2).getTime() == 9999999) {
                puzzle.getScore(2).setTime(Integer.MAX_VALUE);
            } else {
                puzzle.getScore(2).setTime(puzzle.getScore(2).getTime() * 1000);

            }
            // Writes through the database handed to onUpgrade rather than opening another one.
            update(db, puzzle);
            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Updates only the counter, scores and times of the row matching the puzzle id; unlike
     * PuzzleDataSource.update it leaves the colours untouched.
     */
    public void update(SQLiteDatabase db, Puzzle puzzle) {
        ContentValues values = new ContentValues();
        values.put(DbHelper.COLUMN_COUNTER, puzzle.getCounter());
        values.put(DbHelper.COLUMN_SCORE_0, puzzle.getScore(0).getScore());
        values.put(DbHelper.COLUMN_SCORE_1, puzzle.getScore(1).getScore());
        values.put(DbHelper.COLUMN_SCORE_2, puzzle.getScore(2).getScore());

        values.put(DbHelper.COLUMN_TIME_0, puzzle.getScore(0).getTime());
        values.put(DbHelper.COLUMN_TIME_1, puzzle.getScore(1).getTime());
        values.put(DbHelper.COLUMN_TIME_2, puzzle.getScore(2).getTime());
        db.update(DbHelper.TABLE_PUZZLES, values, DbHelper.COLUMN_ID + " = " + puzzle.getId(), null);

    }
}
