/*
 * A square View for one puzzle tile that knows its solved position and its current position. It
 * draws either its slice of the shared puzzle bitmap or, in training mode, a numbered coloured
 * disk. setInfo must run before the piece can draw; until then onDraw returns without drawing. The
 * caller moves the piece through setNewPosition, which redraws it so the hint colours follow
 * whether it is in place, and animates it through the proxy translation methods.
 */
package fr.welvalia.games.easytaquin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

import fr.welvalia.games.easytaquin.R;
import fr.welvalia.games.easytaquin.model.Puzzle;

public class PuzzlePiece extends View {

    // show the piece numbers on the puzzle
    public static boolean sShowHelp = false;
    // show deco: draw the numbers and the border of the pieces
    public static boolean sShowDeco;

    /**
     * Wraps this view so translation can be set and read through the NineOldAndroids proxy; the
     * proxy* methods forward to it.
     */
    private final AnimatorProxy mAnimatorProxy;
    private final int mCorrectPosition;
    private final int mLeft;
    private final Paint mPaint;
    private final int mTop;
    private Bitmap mBitmap;
    private int mColorBorder;
    private final int mColorHintKo;
    private final int mColorHintOk;
    private final int mColorDisk;
    private int mCurrentPosition;
    private Rect mDstRect;
    private String mNumberText;
    private Puzzle mPuzzle;
    private Rect mSrcRect;
    private float mTextPositionX;
    private float mTextPositionY;
    private float mSizeInPixels;


    public PuzzlePiece(Context context, int position, int columnCount) {
        super(context);

        mCorrectPosition = position;
        mCurrentPosition = mCorrectPosition;
        // Column and row of the solved position, e.g. position 7 with 3 columns gives column 1,
        // row 2.
        mLeft = position % columnCount;
        mTop = position / columnCount;

        mPaint = new Paint();
        mPaint.setFakeBoldText(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        mColorHintOk = getResources().getColor(R.color.hintOK);
        mColorHintKo = getResources().getColor(R.color.hintKo);
        // Default border colour; setInfo replaces it with the puzzle's background colour outside
        // training.
        mColorBorder = getResources().getColor(R.color.puzzle_background);
        mColorDisk = getResources().getColor(R.color.disk);

        mAnimatorProxy = AnimatorProxy.wrap(this);
    }

    public void setInfo(Bitmap bitmap, int squareSize, Puzzle puzzle) {
        mBitmap = bitmap;
        mSizeInPixels = squareSize;
        mPuzzle = puzzle;

        if (!mPuzzle.isTraining()) {
            mColorBorder = mPuzzle.getBackgroundColor();
        }

        // The text size depends on mSizeInPixels and the puzzle, so it must be computed after both
        // are set above.
        int textSizeInPixels = getTextSize();
        mPaint.setTextSize(textSizeInPixels);

        if (!mPuzzle.isTraining()) {
            mDstRect = new Rect(0, 0, squareSize, squareSize);
            // The piece's square inside the full puzzle bitmap: with squareSize 200, column 1 and
            // row 2 it runs from (200, 400) to (400, 600).
            mSrcRect = new Rect(
                    mLeft * squareSize,
                    mTop * squareSize,
                    mLeft * squareSize + squareSize,
                    mTop * squareSize + squareSize);
        }

        // Numbers shown to the player are 1-based, so position 7 reads "8".
        mNumberText = "" + (mCorrectPosition + 1);
        Rect textBounds = new Rect();
        mPaint.getTextBounds(mNumberText, 0, mNumberText.length(), textBounds);
        if (mPuzzle.isTraining()) {
            // Centres the number: horizontally by its measured width, and vertically by placing
            // the baseline half the text height below the middle.
            mTextPositionX = (mSizeInPixels - mPaint.measureText(mNumberText)) / 2;
            mTextPositionY = (mSizeInPixels + textBounds.height()) / 2;
        } else {
            mTextPositionX = 10; // text margin left
            // Outside training the number sits in the top-left corner, 10 pixels in, with its
            // baseline one text height below that margin.
            mTextPositionY = 10 + (textBounds.height());
        }

        invalidate();
    }

    private int getTextSize() {
        if (mPuzzle.isTraining()) {
            // Training text is 40% of the piece size; otherwise it is 30% clamped to 30..100
            // pixels, e.g. size 200 gives 60, size 50 gives 30 and size 500 gives 100.
            return (int) (mSizeInPixels * 0.4);
        }
        // not training
        return Math.min(
                Math.max(30, (int) (mSizeInPixels * 0.3)),
                100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This also covers a draw before setInfo, when mBitmap and the rects are still unset.
        if (mPuzzle == null) {
            // silent return
            return;
        }

        if (mPuzzle.isTraining()) {
            // The filled disk is drawn first, then its outline in the hint colour on top.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColorDisk);
            canvas.drawCircle(
                    mSizeInPixels / 2,
                    mSizeInPixels / 2,
                    mSizeInPixels * .9f / 2,
                    mPaint);

            mPaint.setStyle(Paint.Style.STROKE);
            if (isAtCorrectPlace()) {
                mPaint.setColor(mColorHintOk);
            } else {
                mPaint.setColor(mColorHintKo);
            }
            mPaint.setStrokeWidth(4);
            canvas.drawCircle(
                    mSizeInPixels / 2,
                    mSizeInPixels / 2,
                    mSizeInPixels * .9f / 2,
                    mPaint);
            // The width goes back to 0 so the text and border drawn later with this shared paint
            // are not drawn 4 pixels thick.
            mPaint.setStrokeWidth(0);

        } else {
            // puzzle: draw this piece's part of the image
            canvas.drawBitmap(mBitmap, mSrcRect, mDstRect, mPaint);
        }

        // show deco: draw the numbers and the border of the pieces
        if (sShowDeco || mPuzzle.isTraining()) {

            // draw hint: highlight pieces in correct place
            if (sShowHelp || mPuzzle.isTraining()) {
                // The number's colour also shows whether the piece is in place; in training this
                // runs even with both static flags off.
                if (isAtCorrectPlace()) {
                    mPaint.setColor(mColorHintOk);
                } else {
                    mPaint.setColor(mColorHintKo);
                }
                // FILL_AND_STROKE thickens the text; the style goes back to STROKE so the border
                // rectangle below is drawn as an outline.
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawText(mNumberText, mTextPositionX, mTextPositionY, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
            }

            if (!mPuzzle.isTraining()) {
                // draw the border of the piece
                mPaint.setColor(mColorBorder);
                canvas.drawRect(0, 0, mSizeInPixels, mSizeInPixels, mPaint);
            }
        }
    }

    public void setNewPosition(int newPosition) {
        // Redraws the piece because the hint colour depends on the current position.
        mCurrentPosition = newPosition;
        invalidate();
    }

    public boolean isAtCorrectPlace() {
        return mCurrentPosition == mCorrectPosition;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public int getCorrectPosition() {
        return mCorrectPosition;
    }

    public void proxySetTranslationX(float translationX) {
        mAnimatorProxy.setTranslationX(translationX);
    }

    public void proxySetTranslationY(float translationY) {
        mAnimatorProxy.setTranslationY(translationY);
    }

    public float proxyGetTranslationX() {
        return mAnimatorProxy.getTranslationX();
    }

    public float proxyGetTranslationY() {
        return mAnimatorProxy.getTranslationY();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAnimatorProxy.reset();
    }
}
