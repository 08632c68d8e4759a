/*
 * Animates a three-frame UFO sprite that crosses the canvas once from left to right at a random
 * height. reset places it just off the left edge and sets how far it must travel. Each render call
 * moves it by mVelocity, reduces that distance, calls die once the distance goes negative, and
 * draws the current frame chosen by SequenceHelper. The overrides give LinearMovingObject velocity
 * bounds, a zero angle and the left-to-right direction.
 */
package fr.welvalia.games.easytaquin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import fr.welvalia.games.easytaquin.R;

public class Ufo extends LinearMovingObject {
    private static final float MIN_ALTITUDE_RATIO = 0.45f;
    private static final float MAX_ALTITUDE_RATIO = 0.65f;
    private static final float MIN_VELOCITY = 0.3f; // in pixels by ticks
    private static final float MAX_VELOCITY = 0.5f; // in pixels by ticks
    private static final int ANIMATION_PERIOD = 10; // in nb ticks
    public static final int PERIOD = 500;
    /**
     * Cycles through frames 0, 1 and 2, holding each for ANIMATION_PERIOD ticks.
     */
    private final SequenceHelper mSequenceHelper = new SequenceHelper(new int[][]{
            {ANIMATION_PERIOD, 0},
            {ANIMATION_PERIOD, 1},
            {ANIMATION_PERIOD, 2}});

    private double mDistanceToDo;

    private Bitmap mUfo0, mUfo1, mUfo2;

    public Ufo(Context context) {
        super(context);
        mUfo0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_ufo_0);
        mUfo1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_ufo_1);
        mUfo2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_ufo_2);
    }

    @Override
    public void reset(Canvas canvas) {
        super.reset(canvas);
        // The vertical center lands between 35% and 55% of the canvas height; for height 1000 and
        // a random value of 0.5 it is at 450, and half the image height is then subtracted to get
        // the top edge.
        float y = canvas.getHeight() *
                  (0.55f - (MAX_ALTITUDE_RATIO - MIN_ALTITUDE_RATIO) * mRandom.nextFloat()) -
                  mUfo0.getHeight() / 2;
        mMatrix.postTranslate(-mUfo0.getWidth(), y);
        // Canvas width plus two image widths plus 10 pixels carries the sprite fully past the
        // right edge; for a 1080-wide canvas and a 100-pixel image that is 1290 pixels, about 3225
        // renders at a velocity of 0.4.
        mDistanceToDo = canvas.getWidth() + mUfo0.getWidth() * 2 + 10;
    }

    /**
     * A UFO that is not alive can be reset and reused.
     */
    public boolean isAvailable() {
        return !isAlive();
    }

    @Override
    public float getMinVelocity() {
        return MIN_VELOCITY;
    }

    @Override
    public float getMaxVelocity() {
        return MAX_VELOCITY;
    }

    @Override
    public float chooseAngle() {
        return 0;
    }

    @Override
    public int chooseDirection() {
        return DIRECTION_LEFT_TO_RIGHT;
    }

    @Override
    public void render(Canvas canvas) {
        if (!isAlive()) {
            return;
        }
        mMatrix.postTranslate(mVelocity, 0);

        mDistanceToDo -= mVelocity;
        if (mDistanceToDo < 0) {
            // The frame is still drawn on the call where die is reached.
            die();
        }

        switch (mSequenceHelper.getNext()) {
            case 0:
                canvas.drawBitmap(mUfo0, mMatrix, mPaint);
                break;
            case 1:
                canvas.drawBitmap(mUfo1, mMatrix, mPaint);
                break;
            default:
                canvas.drawBitmap(mUfo2, mMatrix, mPaint);
        }
    }
}
