/*
 * Checks that each updateBestScore call counts one finish and returns Score bits only for what
 * beat the stored best of that size, lower being better. For example, a finish of 45 in 4000 after
 * 40 in 5000 gives only BIT_BEST_TIME.
 */
package fr.welvalia.games.easytaquin.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PuzzleTest {
    @Test
    public void eachFinishCountsAndTheBitsTellWhatImproved() {
        Puzzle puzzle = new Puzzle();
        // Fills one unplayed slot per size, for getScore to index.
        for (int size = 0; size < 3; size++) {
            puzzle.addScore(new Score(Score.INVALID_SCORE, Score.INVALID_SCORE));
        }
        assertEquals(Score.BIT_BEST_SCORE | Score.BIT_BEST_TIME, puzzle.updateBestScore(Puzzle.SCORE_MEDIUM, 40, 5000));
        assertEquals(0, puzzle.updateBestScore(Puzzle.SCORE_MEDIUM, 40, 5000));
        assertEquals(Score.BIT_BEST_TIME, puzzle.updateBestScore(Puzzle.SCORE_MEDIUM, 45, 4000));
        assertEquals(Score.BIT_BEST_SCORE, puzzle.updateBestScore(Puzzle.SCORE_MEDIUM, 30, 9000));
        assertEquals(4, puzzle.getCounter());
        assertEquals(30, puzzle.getScore(Puzzle.SCORE_MEDIUM).getScore());
        assertEquals(4000, puzzle.getScore(Puzzle.SCORE_MEDIUM).getTime());
        assertEquals(Score.INVALID_SCORE, puzzle.getScore(Puzzle.SCORE_SMALL).getScore());
    }
}
