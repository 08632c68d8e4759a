/*
 * Renders a slowly rotating starfield behind the menu, with moving objects drawn on top. The first
 * onDraw starts a one-time AsyncTask that paints random stars into an oversized bitmap and
 * prepares mMatrix. When the task finishes, onPostExecute stores the bitmap and calls tick. From
 * then on, onDraw draws the bitmap through mMatrix, draws the MovingObjectsManager and calls tick,
 * which advances the fade-in alpha and the rotation and calls invalidate, so each frame schedules
 * the next. mPaint, mMatrix and mCanRotate are written by the background task and read by the
 * drawing code.
 */
package fr.welvalia.games.easytaquin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import java.util.Random;

import fr.welvalia.games.easytaquin.BuildConfig;
import fr.welvalia.games.easytaquin.R;
import fr.welvalia.lib.StoreData;
import fr.welvalia.lib.util.GraphicUtils;

public class StarsView extends View {

    private static final boolean DEBUG_MODE = false;
    /**
     * Counted in ticks, so the fade length depends on frame rate: alpha reaches full after 100
     * calls to tick.
     */
    private static final int START_FADE_IN_DURATION = 100; // nb ticks
    /**
     * Kept as a float so the division in tick gives a fraction rather than an integer 0.
     */
    private float mFadeInCounter;

    /**
     * The normal star count is size * size * DENSITY_OF_STARS, where size is half the bitmap side;
     * for size 670 the loop draws 2245 stars and the big-star loop draws 45.
     */
    private static final float DENSITY_OF_STARS = 0.005f; // nb  per pixels
    private static final float DENSITY_OF_STARS_BIG = 0.0001f; // nb  per pixels
    private static final float STAR_MAX_RADIUS = 2.5f;

    Paint mPaint;
    /**
     * Packed color integers from resources, held as doubles so that a random fraction of their
     * difference can be added before casting back to int.
     */
    double mStarColorStart, mStarColorEnd;

    private static final float CENTER_X_RATIO_OFFSET = 0.25f; // not exactly in the middle
    private static final float CENTER_Y_RATIO_OFFSET = 0.25f;

    /**
     * Rotation step in degrees per tick, scaled by screen density in init and never below
     * MIN_ROTATION_SPEED.
     */
    private static final float ROTATION_SPEED = 0.0075f;
    private static final float MIN_ROTATION_SPEED = 0.014f;

    private float mRotationSpeed;
    /**
     * True only when the oversized bitmap was allocated; the view-sized fallback bitmap is never
     * rotated.
     */
    boolean mCanRotate;

    Matrix mMatrix;
    Bitmap mBitmapCache;
    /**
     * Set in onPostExecute even when both allocations failed, so the moving objects are drawn and
     * ticking starts either way.
     */
    boolean mBitmapCreatedOrFailed;
    /**
     * Set before the task starts and never cleared, so the starfield is generated once per view.
     */
    private boolean mBitmapCreating;

    private MovingObjectsManager mMovingObjectsManager;

    // CONSTRUCTORS

    public StarsView(Context context) {
        super(context);
        init();
    }

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(DEBUG_MODE ? Color.YELLOW : Color.WHITE);
        mPaint.setAntiAlias(!DEBUG_MODE);

        setBackgroundResource(R.drawable.background_for_menu);

        mStarColorStart = getResources().getColor(R.color.star_start);
        mStarColorEnd = getResources().getColor(R.color.star_end);

        mMatrix = new Matrix();

        mMovingObjectsManager = new MovingObjectsManager(getContext());

        mRotationSpeed = GraphicUtils.adaptToDensity(ROTATION_SPEED, getContext());
        // If adaptToDensity yields less than 0.014, the minimum is used instead.
        if (mRotationSpeed < MIN_ROTATION_SPEED) {
            mRotationSpeed = MIN_ROTATION_SPEED;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Checked on the UI thread; onDraw calls made while the task is still running skip to the
        // drawn-or-not check below.
        if (!mBitmapCreating) {
            mBitmapCreating = true;
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... voids) {

                    // we draw stars outside of view, so that rotating + moving it will display some
                    // don't forget to move back to initial left top corner of view
                    int size = (int) Math.sqrt(Math.pow((getWidth() * (0.5f + Math.abs(CENTER_X_RATIO_OFFSET))), 2)
                                               + Math.pow((getHeight() * (0.5f + Math.abs(CENTER_Y_RATIO_OFFSET))), 2));
                    Bitmap bitmap = null;
                    try {
                        // size is the distance from the rotation point, at 75% of width and
                        // height, to the top-left corner, so a 2*size square centered there covers
                        // the view at any angle; for a 400x800 view, sqrt(300² + 600²) gives 670
                        // and a 1340-pixel square.
                        bitmap = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
                        mCanRotate = true;
                    } catch (OutOfMemoryError e) {
                        // The error is logged and the code falls back to a bitmap the size of the
                        // view.
                        Crashlytics.logException(e);
                    }
                    if (bitmap == null) {
                        try {
                            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                            mCanRotate = false;
                        } catch (OutOfMemoryError e) {
                            Crashlytics.logException(e);
                            // Returning null leaves mBitmapCache null, and onDraw then draws only
                            // the moving objects.
                            return null;
                        }
                    }

                    Random r = new Random();
                    Canvas canvas = new Canvas(bitmap);

                    // normal stars
                    for (int i = 0; i < size * size * DENSITY_OF_STARS; i++) {
                        int xi = r.nextInt(size * 2);
                        int yi = r.nextInt(size * 2);
                        float radius = r.nextFloat() * STAR_MAX_RADIUS;

                        // Picks a color between the two resource values by adding a random
                        // fraction of their numeric difference to the start value.
                        mPaint.setColor(
                                (int) (mStarColorStart + (int) (r.nextFloat() * (mStarColorEnd - mStarColorStart))));
                        canvas.drawCircle(xi, yi, radius, mPaint);
                    }

                    // stars bigger
                    Bitmap starBitmap = BitmapFactory.decodeResource(getResources(),
                                                                     R.drawable.img_star_burst);
                    for (int i = 0; i < size * size * DENSITY_OF_STARS_BIG; i++) {
                        int xi = r.nextInt(size * 2);
                        int yi = r.nextInt(size * 2);
                        // Offsets by half the image size so that each burst is centered on its
                        // random point.
                        canvas.drawBitmap(starBitmap, xi - starBitmap.getWidth() / 2, yi - starBitmap.getHeight() / 2,
                                          mPaint);
                    }
                    // The burst image is not needed once it has been painted into the cache
                    // bitmap.
                    starBitmap.recycle();

                    // init matrix for rotation
                    mMatrix.reset();
                    // Moves the bitmap center (size, size) onto the rotation point: for size 670
                    // in a 400x800 view the translation is (-370, -70), which puts the center at
                    // (300, 600). Without rotation the matrix stays identity, so the fallback
                    // bitmap lines up with the view.
                    if (mCanRotate) {
                        mMatrix.postTranslate(-size + getWidth() * (1 - CENTER_X_RATIO_OFFSET),
                                              -size + getHeight() * (1 - CENTER_Y_RATIO_OFFSET));
                    }

                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    mBitmapCache = bitmap;
                    mBitmapCreatedOrFailed = true;
                    // Starts the frame loop, because the invalidate in tick triggers the next
                    // onDraw.
                    tick();
                }
            }.execute();
        }

        // Until the task finishes, only the background resource set in init is visible.
        if (mBitmapCreatedOrFailed) {
            if (mBitmapCache != null) {
                canvas.drawBitmap(mBitmapCache, mMatrix, mPaint);
            }
            mMovingObjectsManager.draw(canvas);
            tick();
        }
    }

    final void tick() {
        if (mBitmapCreatedOrFailed) {
            // Incremented on every tick; on tick 50 the alpha is 255 * 50 / 100 = 127, and after
            // tick 100 it stays at 255.
            mFadeInCounter++;
            if (DEBUG_MODE) {
            } else if (mFadeInCounter <= START_FADE_IN_DURATION) {
                mPaint.setAlpha((int) (0xFF * (mFadeInCounter / START_FADE_IN_DURATION)));
            }

            // Builds for CALA_STORE skip the fade by forcing full alpha on every tick.
            if (BuildConfig.sStore == StoreData.STORE.CALA_STORE) {
                mPaint.setAlpha(0xFF);
            }

            if (mCanRotate) {
                float xcEnd = getWidth() * (1 - CENTER_X_RATIO_OFFSET);
                float ycEnd = getHeight() * (1 - CENTER_Y_RATIO_OFFSET);
                // Rotates about the fixed point by moving it to the origin, rotating and moving it
                // back; each tick adds mRotationSpeed degrees to the accumulated transform.
                mMatrix.postTranslate(-xcEnd, -ycEnd);
                mMatrix.postRotate(mRotationSpeed);
                mMatrix.postTranslate(xcEnd, ycEnd);
            }

            invalidate();
        }
    }

}
