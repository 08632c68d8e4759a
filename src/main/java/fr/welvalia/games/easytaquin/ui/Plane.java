/*
 * Draws a plane that crosses the canvas horizontally at a random height, switching between two
 * bitmaps by a blink sequence, and dies once it has travelled past the far edge. Its type picks
 * the left- or right-facing images and is also returned as its direction, so a recycled plane
 * always flies the same way.
 */
package fr.welvalia.games.easytaquin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import fr.welvalia.games.easytaquin.R;

public class Plane extends LinearMovingObject {

    public final static int PERIOD = 300;
    private static final float MAX_ALTITUDE_RATIO = .65f;
    private static final float MIN_ALTITUDE_RATIO = .45f;
    private final int mType;
    // 1 = blinking on, pause (otherwise off)
    private final SequenceHelper mSequenceHelper = new SequenceHelper(new int[][]{{50, 0}, {10, 1}, {10, 0}, {10, 1}});
    private static final float MIN_VELOCITY = 1;
    private static final float MAX_VELOCITY = 1.5f;
    private Bitmap mBitmapOn;
    private Bitmap mBitmapOff;
    private double mDistanceToDo;

    public Plane(Context context, int type) {
        super(context);

        mType = type;

        if (mType == 0) {
            mBitmapOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_right_on);
            mBitmapOff = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_right_off);
        } else {
            mBitmapOn = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_left_on);
            mBitmapOff = BitmapFactory.decodeResource(context.getResources(), R.drawable.plane_left_off);
        }
    }

    @Override
    public void reset(Canvas canvas) {
        super.reset(canvas);

        // altitude ratios are counted from the bottom of the canvas
        float y = 1f - MIN_ALTITUDE_RATIO - ((MAX_ALTITUDE_RATIO - MIN_ALTITUDE_RATIO) * mRandom.nextFloat());
        y = canvas.getHeight() * y - mBitmapOn.getHeight() / 2;

        switch (mDirection) {
            case DIRECTION_LEFT_TO_RIGHT:
                // Starts one bitmap width off the left edge so the plane slides in.
                mMatrix.postTranslate(-mBitmapOn.getWidth(), y);
                break;
            case DIRECTION_RIGHT_TO_LEFT:
                mMatrix.postTranslate(canvas.getWidth() + mBitmapOn.getWidth(), y);
                break;
        }
        // The whole width plus two bitmap widths plus a 10 pixel margin, e.g. 1080 + 2*100 + 10 =
        // 1290, which lasts 1290 frames at velocity 1.
        mDistanceToDo = canvas.getWidth() + mBitmapOn.getWidth() * 2 + 10;
    }

    public boolean isAvailable(int type) {
        return mType == type && !isAlive();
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
        // The angle follows the direction value, so type 0 or 2 from the manager gives 0 or 180.
        return mDirection * 90;
    }

    @Override
    public int chooseDirection() {
        return mType;
    }

    @Override
    public void render(Canvas canvas) {
        if (isAlive()) {
            // Type 0 moves right and any other type moves left; the distance counts down by the
            // speed either way.
            float dx = mType == 0 ? mVelocity : -mVelocity;
            mMatrix.postTranslate(dx, 0);
            mDistanceToDo -= mVelocity;

            if (mDistanceToDo < 0) {
                // The plane is still drawn on the frame it dies.
                die();
            }

            if (mSequenceHelper.getNext() == 1) {
                canvas.drawBitmap(mBitmapOn, mMatrix, mPaint);
            } else {
                canvas.drawBitmap(mBitmapOff, mMatrix, mPaint);
            }

        }
    }
}
