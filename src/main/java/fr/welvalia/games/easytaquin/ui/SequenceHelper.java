/*
 * Steps through pairs of {call count, value}, returning each value for its count of calls and then
 * wrapping to the start; Plane's {50,0},{10,1},{10,0},{10,1} gives 50 zeros, 10 ones, 10 zeros, 10
 * ones, every 80 calls.
 */
package fr.welvalia.games.easytaquin.ui;

public class SequenceHelper {
    private final int[][] mSeq;
    private int mCounter;
    private int mCurrentIdx;
    private int mCurrentCumul;

    public SequenceHelper(int[][] seq) {
        mSeq = seq;
        reset();
    }

    public void reset() {
        mCounter = -1;
        mCurrentIdx = 0;
        // mCurrentCumul is the call count at which the current pair ends; the array must hold at
        // least one pair.
        mCurrentCumul = mSeq[0][0];
    }

    public int getNext() {
        mCounter++;
        int ret;
        if (mCounter < mCurrentCumul) {
            ret = mSeq[mCurrentIdx][1];
        } else if (mCurrentIdx < mSeq.length - 1) {
            mCurrentIdx++;
            mCurrentCumul += mSeq[mCurrentIdx][0];
            ret = mSeq[mCurrentIdx][1];
        } else {
            reset();
            ret = getNext();
        }
        return ret;
    }
}
