/*
 * Moves a bitmap across the screen in a straight line, starting just off the left edge and
 * climbing at 8 degrees, and stops drawing once it has gone a set distance. reset places it and
 * computes that distance, then each render moves it one velocity step and counts the step off.
 */
package fr.welvalia.games.easytaquin.ui;

import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import fr.welvalia.games.easytaquin.R;

public class ET extends LinearMovingObject {

    private static final float ALTITUDE_RATIO = 0.25f;
    
    private static final float MAX_VELOCITY = 0.500f;
    private static final float MIN_VELOCITY = 0.250f;
    
    public static final int PERIOD = 600;
    
    private Bitmap mBitmap;

    /**
     * Path length left, set in reset to canvas width × (1 + cos angle) + 2 × bitmap width + 10;
     * with width 1000, a 100-pixel bitmap and cos(-8°) ≈ 0.990 that is about 1000 × 1.990 + 210 ≈
     * 2200.
     */
    private double mDistanceToDo; 
    
    public ET(Context context) {
        super(context);

        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.et);
    }
    
    @Override
    public void reset (Canvas canvas)
    {
        super.reset(canvas);
        // The matrix is already cleared by the parent reset; the bitmap is centred on the origin
        // first so the rotation turns it about its own centre.
        mMatrix.postTranslate( (- mBitmap.getWidth() / 2), (- mBitmap.getHeight() / 2) );
        mMatrix.postRotate(mAngle);
        // Start off screen, with the bottom of the bitmap on the desired altitude
        float Y = (canvas.getHeight() * (1.0f - ALTITUDE_RATIO)) - (mBitmap.getHeight() / 2);
        // Moves it one bitmap width left of the screen, so it enters from off screen at the
        // computed Y.
        mMatrix.postTranslate(-mBitmap.getWidth(), Y);
        
        // Compute distance ET will have to do
        mDistanceToDo = (canvas.getWidth() * (1.0f + (float) cos(toRadians(mAngle)))) + (2 * mBitmap.getWidth()) + 10.0f;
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
        return -8.0f;
    }

    @Override
    public int chooseDirection() {
        return LinearMovingObject.DIRECTION_LEFT_TO_RIGHT;
    }

    @Override
    public void render (Canvas canvas)
    {
        if(isAlive()){
            // Each frame moves velocity pixels along the angle; the negative angle gives a
            // negative dY, so on a y-down canvas the sprite rises as it goes right.
            float dX = (mVelocity * (float) cos(toRadians(mAngle)));
            float dY = (mVelocity * (float) sin(toRadians(mAngle)));
            mMatrix.postTranslate(dX, dY);
            
            // Check if it's the end of the path
            mDistanceToDo -= mVelocity;
            // The distance left drops by the same velocity each frame, so the sprite dies once it
            // has gone the distance set in reset.
            if(mDistanceToDo < 0){
                // The frame is still drawn once after dying; later renders draw nothing until the
                // next reset.
                die();
            }

            // Draw ET
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
    }
}
