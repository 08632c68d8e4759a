/*
 * Best score and best time for one size of one puzzle. Lower is better, and Integer.MAX_VALUE
 * marks that there is no result yet.
 */
package fr.welvalia.games.easytaquin.model;

import fr.welvalia.lib.util.StringUtilities;

/** For 1 puzzle size of 1 puzzle, save the best score and the best time. **/
public class Score {

    /**
     * Bit flags that are combined into the mask returned by Puzzle.updateBestScore.
     */
    public static final int BIT_BEST_SCORE = 0x1;
    public static final int BIT_BEST_TIME = 0x2;

    private int mScore;
    private int mTime;

    /**
     * Same value as Integer.MAX_VALUE, which isValid and the string getters test for. Any real
     * result is smaller, so it replaces this value.
     */
    public static final int INVALID_SCORE = Integer.MAX_VALUE;

    public Score(int score, int time) {
        this.mScore = score;
        this.mTime = time;
    }

    public boolean isValid() {
        return mScore != Integer.MAX_VALUE;
    }

    public String getScoreStr() {
        return (mScore == Integer.MAX_VALUE) ? "-" : ""+mScore;
    }

    public String getTimeStr() {
        return (mTime == Integer.MAX_VALUE) ?
                "-" : StringUtilities.toHumanTimeCenti(mTime);
    }

    public int getScore() {
        return mScore;
    }

    public void setScore(int mScore) {
        this.mScore = mScore;
    }

    public int getTime() {
        return mTime;
    }

    public void setTime(int mTime) {
        this.mTime = mTime;
    }
}
