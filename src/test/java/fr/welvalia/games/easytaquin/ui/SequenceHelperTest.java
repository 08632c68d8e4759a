/*
 * Checks that SequenceHelper reads each row as a count and a value, so {2, 7}, {1, 8}, {3, 9}
 * yield 7, 7, 8, 9, 9, 9 and then start over.
 */
package fr.welvalia.games.easytaquin.ui;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SequenceHelperTest {
    @Test
    public void theSequenceLoopsBackToItsFirstValueAfterTheLastRow() {
        SequenceHelper sequence = new SequenceHelper(new int[][]{{2, 7}, {1, 8}, {3, 9}});
        int[] values = new int[9];
        for (int i = 0; i < values.length; i++) {
            values[i] = sequence.getNext();
        }
        assertArrayEquals(new int[]{7, 7, 8, 9, 9, 9, 7, 7, 8}, values);
    }
}
