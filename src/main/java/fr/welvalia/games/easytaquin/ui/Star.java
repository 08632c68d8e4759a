/*
 * Draws a shooting star that enters from one of four edges at a random angle and moves in a
 * straight line. It slows and fades near the end of a short random lifetime, and dies when that
 * lifetime or a distance equal to the canvas diagonal runs out. reset must run before render,
 * since it sets the position, distance and counter and restores full opacity after the previous
 * fade.
 */
package fr.welvalia.games.easytaquin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import fr.welvalia.games.easytaquin.R;

public class Star extends LinearMovingObject {

    public final static int PERIOD = 200;

    private static final float MAX_VELOCITY = 10f;
    private static final float MIN_VELOCITY = 7.5f;
    private static final int MIN_DURATION = 40;
    private static final int MAX_DURATION = 60;
    private Bitmap mBitmap;
    private int mCounter;
    private double mDistanceToDo;

    public Star(Context context) {
        super(context);

        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star);
    }

    @Override
    public void reset(Canvas canvas) {
        super.reset(canvas);

        // Centres the bitmap on the origin so the rotation below turns it about its middle, then
        // moves it to a point on the chosen edge.
        mMatrix.postTranslate(-mBitmap.getWidth() / 2, -mBitmap.getHeight() / 2);
        mMatrix.postRotate(mAngle);

        switch (mDirection) {
            case DIRECTION_LEFT_TO_RIGHT:
                mMatrix.postTranslate(0, canvas.getHeight() * mRandom.nextFloat());
                break;
            case DIRECTION_TOP_TO_BOTTOM:
                mMatrix.postTranslate(canvas.getWidth() * mRandom.nextFloat(), 0);
                break;
            case DIRECTION_RIGHT_TO_LEFT:
                mMatrix.postTranslate(canvas.getWidth(),
                        canvas.getHeight() * mRandom.nextFloat());
                break;
            case DIRECTION_BOTTOM_TO_TOP:
                mMatrix.postTranslate(canvas.getWidth() * mRandom.nextFloat(),
                        canvas.getHeight());
        }

        // Shifts the star back half the bitmap width against its direction of travel, so it starts
        // slightly behind the edge point.
        float dx = - (float) Math.cos(Math.toRadians(mAngle)) * (float) (mBitmap.getWidth() / 2);
        float dy = - (float) Math.sin(Math.toRadians(mAngle)) * (float) (mBitmap.getWidth() / 2);

        mMatrix.postTranslate(dx, dy);

        // The canvas diagonal, e.g. 1080 x 1920 gives about 2203 pixels; that is over 200 frames
        // at 10 per frame, so the frame counter normally ends the star first.
        mDistanceToDo = Math.sqrt(canvas.getHeight() * canvas.getHeight()
                + canvas.getWidth() * canvas.getWidth());

        // Lifetime of 40 to 59 frames, whichever ends first with the distance.
        mCounter = MIN_DURATION + mRandom.nextInt(MAX_DURATION - MIN_DURATION);

        // render lowers the alpha while fading, so a reused star must be made opaque again.
        mPaint.setAlpha(255);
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
        // A 180-degree spread starting one quarter turn before the direction's 90-degree step:
        // direction 1 gives 0 to 179 degrees.
        return (mDirection * 90) - 90 + mRandom.nextInt(180);
    }

    @Override
    public int chooseDirection() {
        return mRandom.nextInt(4);
    }

    @Override
    public void render(Canvas canvas) {
        if (isAlive()) {
            float dx = mVelocity * (float) Math.cos(Math.toRadians(mAngle));
            float dy = mVelocity * (float) Math.sin(Math.toRadians(mAngle));
            mMatrix.postTranslate(dx, dy);
            mDistanceToDo -= mVelocity;
            mCounter--;

            // mCounter starts at 40 or more and drops by one per frame, so it reaches 0 exactly.
            if (mDistanceToDo < 0 || mCounter == 0) {
                die();
            }
            // The last 25 frames (counter 24 down to 0) fade by 10 each, from 255 down to 5, and
            // slow to about 0.36 of the speed (0.96^25).
            if (mCounter < 25) {
                mPaint.setAlpha(mPaint.getAlpha() - 10);
                mVelocity *= .96f;
            }
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
    }
}
