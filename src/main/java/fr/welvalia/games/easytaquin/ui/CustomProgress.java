/*
 * Draws a move-count bar over a bordered background, showing a good-colour fill when there is no
 * limit, a bad-colour fill once the value passes the max, and otherwise a mask over the part not
 * yet used. setMax and setValue each trigger a redraw.
 */
package fr.welvalia.games.easytaquin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import fr.welvalia.games.easytaquin.R;

public class CustomProgress extends View {
    
    /**
     * Max value meaning there is no limit; onDraw compares mMax with it exactly, which works
     * because -1 is exact in a float.
     */
    public static final int NO_MAX = -1;

    private int mColorMask;
    private int mColorGood;
    private int mColorBad;
    
    private Paint mPaint;
    /**
     * Starts at 0, and onDraw draws nothing while max is 0, so setMax must be called before the
     * bar shows a fill.
     */
    private float mMax;
    private float mValue;
    
    public CustomProgress(final Context context) {
        super(context);
        init();
    }

    public CustomProgress(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomProgress(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Paint
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.WHITE);

        // Background
        setBackgroundResource(R.drawable.move_counter_border);
        // Sample value and max
        if (isInEditMode()) {
            // Sample values so the layout editor shows a bar two-thirds full.
            mMax = 100;
            mValue = 66;
        }
        
        // Load color from xml
        mColorMask    = getResources().getColor(R.color.default_progress_mask);
        mColorGood    = getResources().getColor(R.color.default_progress_good);
        mColorBad     = getResources().getColor(R.color.default_progress_bad);
    }

    
    public void setMax(float max){
        mMax = max;
        // invalidate makes onDraw run again with the new max; setValue does the same for the
        // value.
        invalidate();
    }
    
    public void setValue(float value){
        mValue = value;
        invalidate();
    }
    
    @Override
    protected void onDraw (Canvas canvas)
    {
        super.onDraw(canvas);
        
        // A zero max returns early, which also avoids dividing by zero below.
        if(mMax == 0){
            return;
        }else if(mMax == NO_MAX){
            // No max
            mPaint.setColor(mColorGood);
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }else if(mValue > mMax){
            // Value is over expected max value
            mPaint.setColor(mColorBad);
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }else {
            // Normal case
            mPaint.setColor(mColorMask);
            // Masks from the value's position to the right edge; for a 200-pixel-wide view, value
            // 30 and max 60, the mask covers x 100 to 200, leaving the left half unmasked.
            canvas.drawRect( getWidth() * mValue / mMax, 0, getWidth(), getHeight(), mPaint );
        }
    }
}
