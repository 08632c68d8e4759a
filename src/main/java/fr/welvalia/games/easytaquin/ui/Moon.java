/*
 * Renders the moon in the current lunar phase and moves it slowly along an arc. reset works out
 * the phase from the system clock, draws the moon image into an offscreen bitmap and paints a mask
 * path over its dark part, and sets the starting spin. Each render then places that bitmap with
 * one matrix that centres it, spins it, puts it at a fixed point on a circle and turns it about a
 * pivot near the lower right as a frame counter grows.
 */
package fr.welvalia.games.easytaquin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import fr.welvalia.games.easytaquin.BuildConfig;
import fr.welvalia.games.easytaquin.R;
import fr.welvalia.lib.StoreData.STORE;

public class Moon extends MovingObject {

    private static final float SPIN_ROTATION_SPEED = -0.025f;
    private static final float ROTATION_SPEED = 0.025f;

    private final static long   MOON_PHASE_NEW_MOON_DATE = 1388574900000L;// Reference new moon (ms since epoch)
    private final static long   MOON_PHASE_PERIOD = 2551442900L;// 29.53 jours

    private static final float  CENTER_X_RATIO_OFFSET = 0.250f;
    private static final float  CENTER_Y_RATIO_OFFSET = 0.250f;

    private static final float  MOON_RADIUS_RATIO = 0.7f;

    private static final float MOON_SUN_ANGLE = 70;

    private static final double MOON_START_ANGLE = Math.toRadians(160.0);

    private final Bitmap mMoonBitmap;
    
    private final Canvas mMoonCanvas;

    private int mCounter;
    
    private float mSpinInit;
    
    private final int mMoonMaskColor;

    private Bitmap mBitmap;

    private Matrix mMatrix;
    
    public Moon(final Context context) {
        super(context);

        mMoonBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.moon);
        // Two pixels larger than the image, which is drawn at offset 1, leaving a one-pixel margin
        // on each side.
        mBitmap = Bitmap.createBitmap(
                mMoonBitmap.getWidth() + 2, mMoonBitmap.getHeight() + 2, Bitmap.Config.ARGB_8888);
        mMoonCanvas = new Canvas(mBitmap);
        mMoonMaskColor = mContext.getResources().getColor(R.color.default_moon_mask);
        mMatrix = new Matrix();
    }
    
    @Override
    public void reset (final Canvas canvas)
    {
        super.reset(canvas);
        mCounter = 0;
        
        // Draw the moon
        mMoonCanvas.drawColor(Color.TRANSPARENT);
        Paint p = new Paint();
        mMoonCanvas.drawBitmap(mMoonBitmap, 1, 1, p);

        // Setup spin angle
        float moonPhaseRatio = ((System.currentTimeMillis() - MOON_PHASE_NEW_MOON_DATE) % MOON_PHASE_PERIOD) / ((float) MOON_PHASE_PERIOD);
        // The phase ratio is the time since the reference new moon modulo the period, in [0,1);
        // spin runs from -70 to 70 degrees, so ratio 0.25 gives (0.5 − 1) × 70 = -35.
        mSpinInit = ((2 * moonPhaseRatio) - 1) * MOON_SUN_ANGLE;

        // Draw mask
        float moonMaskX = (float) ((Math.cos((moonPhaseRatio) * Math.PI * 2f + Math.PI) + 1f) / 2f);
        
        // Debug to force moon appearance on the cala store build
        if (BuildConfig.sStore == STORE.CALA_STORE) {
            // For one store value of BuildConfig.sStore the mask position is fixed, so the moon
            // looks the same on every date.
            moonMaskX = 0.15f;
        }
        
        // The mask position is (cos(2π·ratio + π) + 1) / 2: ratio 0 gives 0, 0.25 gives 0.5 and
        // 0.5 gives 1; the inner ellipse's half height is the canvas height × |0.5 − x|, so 0 at x
        // 0.5 and half the height at x 0 or 1.
        float moonMaskShrink = (float) (mMoonCanvas.getHeight() * Math.abs(0.5f - moonMaskX));
        float moonMaskTop = (mMoonCanvas.getHeight() / 2) - moonMaskShrink;
        float moonMaskHeight = moonMaskShrink * 2f;
        float moonMaskDir = moonMaskX < 0.5 ? -180 : 180;
        Path mask = new Path();
        // The outer edge is the upper half of the full disc, swept from 0 to -180 degrees.
        mask.arcTo(new RectF(0, 0, mMoonCanvas.getWidth(), mMoonCanvas.getHeight()), 0, -180);
        // The inner half ellipse closes the path; a -180 sweep runs through its lower half, so at
        // x 0 the whole disc is masked, and a +180 sweep runs through its upper half, so at x 1
        // nothing is masked and at x 0.5 the flat ellipse leaves exactly the upper half masked.
        mask.arcTo(new RectF(0, moonMaskTop, mMoonCanvas.getWidth(), moonMaskTop + moonMaskHeight), 180, moonMaskDir);
        p.setColor(mMoonMaskColor);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setAntiAlias(true);
        mMoonCanvas.drawPath(mask, p);
    }

    @Override
    public void render(Canvas canvas)
    {
        // Puis sur la toile de destination
        mMatrix.reset();
        // Spin and revolution change at equal and opposite rates, so the angles cancel and the
        // moon keeps the mSpinInit orientation while its position turns.
        mMatrix.postTranslate((- mBitmap.getWidth() / 2), (- mBitmap.getHeight() / 2));
        
        // Spin
        mMatrix.postRotate(mSpinInit + (mCounter * SPIN_ROTATION_SPEED));

        // Disque
        float X = canvas.getWidth() / 2, Y = X;
        // The start point lies at 160 degrees on a circle of radius 0.7 × half the width around
        // (w/2, w/2); for width 1000 that is about (171, 620).
        X = X + (X * MOON_RADIUS_RATIO * (float) Math.cos(MOON_START_ANGLE));
        Y = Y + (Y * MOON_RADIUS_RATIO * (float) Math.sin(MOON_START_ANGLE));
        // The next three steps rotate about the pivot at 75% of the width and height by moving the
        // pivot to the origin, rotating and moving back.
        mMatrix.postTranslate(X, Y);
        
        // Center
        mMatrix.postTranslate(-(canvas.getWidth() * (1.0f - CENTER_X_RATIO_OFFSET)), -(canvas.getHeight() * (1.0f - CENTER_Y_RATIO_OFFSET)));
        
        // Revolution
        mMatrix.postRotate(mCounter * ROTATION_SPEED);
        
        // Decentering
        mMatrix.postTranslate(canvas.getWidth() * (1.0f - CENTER_X_RATIO_OFFSET), canvas.getHeight() * (1.0f - CENTER_Y_RATIO_OFFSET));
        
        // Draw Moon
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);

        // Increment counter baby
        if (BuildConfig.sStore != STORE.CALA_STORE){
            // Each frame adds 0.025 degrees of revolution; for the fixed store build the counter
            // stays at 1100, a fixed 27.5-degree turn.
            mCounter++;
        } else {
            // Debug to force moon appearance on the cala store build
            mCounter = 1100;
        }
    }
}
