package fr.welvalia.games.easytaquin.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import fr.welvalia.games.easytaquin.util.SamplesHelper;
import fr.welvalia.lib.util.ImageHelperLib;

import java.io.IOException;
import java.util.ArrayList;

/** This class regroups everything about a puzzle (path, id, name, counter, scores). **/
public class Puzzle {

    static public final int NOT_A_SAMPLE = -1;
    /**
     * Marks the training puzzle; isSample is true for it too, since it differs from NOT_A_SAMPLE.
     */
    static public final int TRAINING_PUZZLE = 999999;

    private long id;
    private int mCounter;
    private String name;
    private String path;
    /**
     * An id of 0 is a sample too, so new puzzles must set NOT_A_SAMPLE explicitly when they are
     * users' photos.
     */
    private int mSampleId; // -1 for users' photos. Otherwise, a sample id resolved by SamplesHelper.
    /**
     * Held until clearCache; the same Bitmap object is returned on every call.
     */
    private Bitmap mBitmapCache; // Cache the pixel in memory to limit I/O.
    private int mBackgroundColor, mPrimaryColor;

    public static final int SCORE_SMALL = 0;
    public static final int SCORE_MEDIUM = 1;
    public static final int SCORE_LARGE = 2;

    /**
     * Best scores, indexed by puzzle size.
     */
    private final ArrayList<Score> mScores = new ArrayList<>();

    /** Database id. **/
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    /** The location of the user's bitmap in internal storage. **/
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap(Context context) throws IOException {
        // We are trying to save some I/O.
        if (mBitmapCache == null) {
            if (mSampleId == NOT_A_SAMPLE) {
                // For users' photos, path must be set, since it is the only source of the pixels.
                mBitmapCache = ImageHelperLib.readFromInternalStorage(context, getPath());
            } else {
                // Bundled sample image.
                mBitmapCache = BitmapFactory.decodeResource(context.getResources(),
                        SamplesHelper.getSampleResource(mSampleId));
            }
        }
        return mBitmapCache;
    }

    /** Note: when changing the bitmap, call this method. It may avoid OOM. **/
    public void clearCache() {
        mBitmapCache = null;
    }

    public void setCounter(int mCounter) {
        this.mCounter = mCounter;
    }

    /** Number of times finished. **/
    public int getCounter() {
        return mCounter;
    }

    public void addScore(Score s) {
        mScores.add(s);
    }

    /**
     * Index is the puzzle size slot, such as SCORE_SMALL; a missing entry throws
     * IndexOutOfBoundsException.
     */
    public Score getScore(int index) {
        return mScores.get(index);
    }

    /** Returns a mask of Score.BIT_BEST_SCORE and Score.BIT_BEST_TIME for what improved. **/
    public int updateBestScore(int index, int score, int time) {
        // The counter goes up on every call, even when nothing improves.
        ++mCounter; // One more finished game.
        final Score s = getScore(index);
        int result = 0;
        // Lower is better for both values; an INVALID_SCORE of Integer.MAX_VALUE is beaten by any
        // real result.
        if (score < s.getScore()) {
            s.setScore(score);
            result |= Score.BIT_BEST_SCORE;
        }
        // Time is checked separately, so a game may improve time only, giving just BIT_BEST_TIME
        // (0x2).
        if (time < s.getTime()) {
            s.setTime(time);
            result |= Score.BIT_BEST_TIME;
        }
        return result;
    }

    /** The sample id or -1 for users' photos. **/
    public void setSampleId(int sampleId) {
        this.mSampleId = sampleId;
    }

    /** The sample id or -1 for users' photos. **/
    public int getSampleId() {
        return mSampleId;
    }

    public boolean isSample() {
        return mSampleId != NOT_A_SAMPLE;
    }

    public boolean isTraining() {
        return mSampleId == TRAINING_PUZZLE;
    }

    /**
     * Only the training puzzle is read-only; other samples can change.
     */
    public boolean isReadOnly() {
        return isTraining();
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public final static int DEFAULT_BACKGROUND_COLOR = Color.BLACK;
    public final static int DEFAULT_PRIMARY_COLOR = Color.WHITE;

    public void setBackgroundColor(int colorBackground) {
        this.mBackgroundColor = colorBackground;
    }

    public int getPrimaryColor() {
        return mPrimaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.mPrimaryColor = primaryColor;
    }

    /**
     * Both colors at their defaults, black and white, read as not computed, so a real black/white
     * result is computed again.
     */
    public boolean areColorsComputed() {
        return getBackgroundColor() != DEFAULT_BACKGROUND_COLOR ||
                getPrimaryColor() != DEFAULT_PRIMARY_COLOR;
    }
}
