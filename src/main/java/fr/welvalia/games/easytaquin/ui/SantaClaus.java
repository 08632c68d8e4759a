/*
 * Draws Santa Claus crossing the canvas horizontally at a random height lower than the planes'
 * band, moving slower than them, and dies after travelling past the far edge. As with Plane, the
 * type picks the facing bitmap and is used as the direction, so a recycled instance keeps its
 * heading.
 */
package fr.welvalia.games.easytaquin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import fr.welvalia.games.easytaquin.R;

public class SantaClaus extends LinearMovingObject {

    public final static int PERIOD = 600;
    private static final float MAX_ALTITUDE_RATIO = .45f;
    private static final float MIN_ALTITUDE_RATIO = .35f;
    private final int mType;
    private static final float MIN_VELOCITY = 0.25f;
    private static final float MAX_VELOCITY = .5f;
    private Bitmap mBitmap;
    private double mDistanceToDo;

    public SantaClaus(Context context, int type) {
        super(context);

        mType = type;

        if (mType == 0) {
            mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.santa_right);
        } else {
            mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.santa_left);
        }
    }

    @Override
    public void reset(Canvas canvas) {
        super.reset(canvas);

        // altitude ratios are counted from the bottom of the canvas
        float y = 1f - MIN_ALTITUDE_RATIO - ((MAX_ALTITUDE_RATIO - MIN_ALTITUDE_RATIO) * mRandom.nextFloat());
        y = canvas.getHeight() * y - mBitmap.getHeight() / 2;

        switch (mDirection) {
            case DIRECTION_LEFT_TO_RIGHT:
                // Starts one bitmap width off the left edge so Santa slides in.
                mMatrix.postTranslate(-mBitmap.getWidth(), y);
                break;
            case DIRECTION_RIGHT_TO_LEFT:
                mMatrix.postTranslate(canvas.getWidth() + mBitmap.getWidth(), y);
                break;
        }
        // With width 1080 and a 150-pixel bitmap this is 1390, about 2780 frames at 0.5 per frame.
        mDistanceToDo = canvas.getWidth() + mBitmap.getWidth() * 2 + 10;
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
        return mDirection * 90;
    }

    @Override
    public int chooseDirection() {
        return mType;
    }

    @Override
    public void render(Canvas canvas) {
        if (isAlive()) {
            // Type 0 moves right and other types move left.
            float dx = mType == 0 ? mVelocity : -mVelocity;
            mMatrix.postTranslate(dx, 0);
            mDistanceToDo -= mVelocity;

            if (mDistanceToDo < 0) {
                // Santa is still drawn once on the frame it dies.
                die();
            }

            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
    }
}
