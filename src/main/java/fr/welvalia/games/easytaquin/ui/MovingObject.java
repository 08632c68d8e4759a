/*
 * Base for animated sprites: it holds the context, a shared paint and a random source, and an
 * alive flag that reset sets and die clears; subclasses draw themselves in render.
 */
package fr.welvalia.games.easytaquin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public abstract class MovingObject {

    protected Context mContext;
    
    protected Paint mPaint;

    /**
     * False until the first reset, so subclasses that check isAlive draw nothing before being
     * reset.
     */
    private boolean mIsAlive;
    
    protected final Random mRandom;

    public MovingObject(Context context){
        mContext = context;
        mPaint = new Paint();
        mRandom = new Random();
    }
    
    public void reset (Canvas canvas)
    {
        mIsAlive = true;
    }

    protected void die(){
        mIsAlive = false;
    }
    
    protected boolean isAlive(){
        return mIsAlive;
    }
    
    public abstract void render(Canvas canvas);
}
