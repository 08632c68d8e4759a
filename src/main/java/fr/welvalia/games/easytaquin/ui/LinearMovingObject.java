/*
 * Base for sprites that move in a straight line: reset clears the transform matrix and asks the
 * subclass for direction, angle and a random speed range.
 */
package fr.welvalia.games.easytaquin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import fr.welvalia.lib.util.GraphicUtils;

public abstract class LinearMovingObject extends MovingObject {

    protected static final int DIRECTION_LEFT_TO_RIGHT = 0;
    protected static final int DIRECTION_TOP_TO_BOTTOM = 1;
    protected static final int DIRECTION_RIGHT_TO_LEFT = 2;
    protected static final int DIRECTION_BOTTOM_TO_TOP = 3;

    protected Matrix mMatrix;

    protected int    mDirection;
    protected float  mAngle;
    
    protected float mVelocity;
    
    public LinearMovingObject(Context context) {
        super(context);
        mMatrix = new Matrix();
    }

    @Override
    public void reset (Canvas canvas)
    {
        super.reset(canvas);
        // Subclasses must add their own placement after calling this reset, since it clears the
        // matrix.
        mMatrix.reset();
        
        // Choose direction and angle
        mDirection = chooseDirection();
        mAngle = chooseAngle();
        
        // The speed is uniform between the subclass minimum and maximum and then passed to
        // adaptToDensity; for ET, a random 0.4 gives 0.25 + 0.4 × 0.25 = 0.35 before that step.
        mVelocity = GraphicUtils.adaptToDensity(getMinVelocity() + (mRandom.nextFloat() * (getMaxVelocity() - getMinVelocity())), mContext); 
    }

    public abstract float getMinVelocity();
    public abstract float getMaxVelocity();
    public abstract float chooseAngle();
    public abstract int   chooseDirection();
}
