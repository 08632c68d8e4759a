/*
 * Keeps the list of animated sky objects and, on each draw call, may start new ones before
 * rendering every object in list order. A moon is created on the first draw and stars are tried on
 * every draw. A plane, Santa Claus, ET or Ufo is only started when none of those four is alive, so
 * at most one of them flies at a time. Finished objects stay in the list and are reset for reuse,
 * so the list only grows when no dead object of the wanted kind exists.
 */
package fr.welvalia.games.easytaquin.ui;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Random;

public class MovingObjectsManager {

    private final Context mContext;
    /**
     * Drawing order is list order: stars go to the front so they are drawn first, under the rest,
     * and every other object goes to the back.
     */
    private ArrayList<MovingObject> mMovingObject;
    private boolean mMoonAdded;
    private final Random mRandom;
    private boolean mCanShowSanta;
    private boolean mShowMoreStar;

    public MovingObjectsManager(Context context) {
        mContext = context;

        mMovingObject = new ArrayList<>();
        mRandom = new Random();

        // end of December / beginning of January: allow Santa Claus
        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // DAY_OF_YEAR starts at 1, so this covers January 1 to 15 and, in a non-leap year,
        // December 17 onward; the August test below covers days 213 to 243, which is August 1 to
        // 31 in a non-leap year. Both are read once here, so a manager kept across a boundary
        // keeps its old choice.
        mCanShowSanta = dayOfYear < 16 || dayOfYear > 350;

        // August: multiple "shooting" star
        mShowMoreStar = dayOfYear > 212 && dayOfYear < 244;
    }

    public void draw(Canvas canvas) {
        // The moon is made here rather than in the constructor because its reset needs the canvas;
        // the flag limits this to the first draw.
        if (!mMoonAdded) {
            Moon moon = new Moon(mContext);
            moon.reset(canvas);
            mMovingObject.add(moon);
            mMoonAdded = true;
        }
        maybeAddAStar(canvas);
        // In August a second star attempt on each frame doubles the chance of a star appearing.
        if (mShowMoreStar) {
            maybeAddAStar(canvas);
        }

        // Each maybeAdd method returns true when it started nothing, so the chain only goes on to
        // the next kind in that case: at most one launch per frame, with the plane tried first.
        // When Santa is disabled the ternary yields true and the chain skips straight to ET.
        if (isSkyFree()) {
            if (maybeAddAPlane(canvas)) {
                if (mCanShowSanta ? maybeAddSantaClaus(canvas) : true) {
                    if (maybeAddET(canvas)) {
                        maybeAddUfo(canvas);
                    }
                }
            }
        }

        for (MovingObject obj : mMovingObject) {
            obj.render(canvas);
        }
    }

    private void maybeAddAStar(Canvas canvas) {
        // There is one chance in Star.PERIOD (200) per call; a dead star is reused first, and a
        // new one is made only if every star in the list is still alive.
        if (mRandom.nextInt(Star.PERIOD) == 0) {
            for (MovingObject obj : mMovingObject) {
                if (obj instanceof Star && !obj.isAlive()) {
                    obj.reset(canvas);
                    return;
                }
            }
            // not found
            Star star = new Star(mContext);
            star.reset(canvas);
            // Inserted at index 0 so stars render before, and therefore beneath, the moon and the
            // flying objects.
            mMovingObject.add(0, star);
        }
    }

    private boolean isSkyFree() {
        boolean ok = true;
        for (MovingObject obj : mMovingObject) {
            // Only these four kinds block each other; stars and the moon never keep the sky busy.
            if (obj instanceof Plane || obj instanceof SantaClaus || obj instanceof ET || obj instanceof Ufo) {
                if (obj.isAlive()) {
                    ok = false;
                    break;
                }
            }
        }
        return ok;
    }

    private boolean maybeAddAPlane(Canvas canvas) {
        boolean ok = true;
        if (mRandom.nextInt(Plane.PERIOD) == 0) {
            // Gives type 0 or 2; Plane uses the type as its direction and picks right-facing
            // images for 0 and left-facing ones otherwise.
            final int type = mRandom.nextInt(2) * 2;
            // recycle if available
            for (MovingObject obj : mMovingObject) {
                // A dead plane is reused only if it has the same type, since the type fixes its
                // images and direction.
                if (obj instanceof Plane && ((Plane) obj).isAvailable(type)) {
                    obj.reset(canvas);
                    return false;
                }
            }
            // not found
            Plane plane = new Plane(mContext, type);
            plane.reset(canvas);
            mMovingObject.add(plane);
            ok = false;
        }
        return ok;
    }

    private boolean maybeAddSantaClaus(Canvas canvas) {
        boolean ok = true;
        // Same path as the plane, but with one chance in 600 per frame.
        if (mRandom.nextInt(SantaClaus.PERIOD) == 0) {
            final int type = mRandom.nextInt(2) * 2;
            // recycle if available
            for (MovingObject obj : mMovingObject) {
                if (obj instanceof SantaClaus && ((SantaClaus) obj).isAvailable(type)) {
                    obj.reset(canvas);
                    return false;
                }
            }
            // not found
            SantaClaus santaClaus = new SantaClaus(mContext, type);
            santaClaus.reset(canvas);
            mMovingObject.add(santaClaus);
            ok = false;
        }
        return ok;
    }

    private boolean maybeAddET(Canvas canvas) {
        boolean ok = true;
        if (mRandom.nextInt(ET.PERIOD) == 0) {
            // recycle if available
            for (MovingObject obj : mMovingObject) {
                // No alive test is needed here: this runs only after isSkyFree found no live ET,
                // so any ET in the list is dead.
                if (obj instanceof ET) {
                    obj.reset(canvas);
                    return false;
                }
            }
            // not found
            ET et = new ET(mContext);
            et.reset(canvas);
            mMovingObject.add(et);
            ok = false;
        }
        return ok;
    }

    private boolean maybeAddUfo(Canvas canvas) {
        boolean ok = true;
        if (mRandom.nextInt(Ufo.PERIOD) == 0) {
            // recycle if available
            for (MovingObject obj : mMovingObject) {
                // As with ET, isSkyFree has already found no live Ufo, so the first one found can
                // be reset.
                if (obj instanceof Ufo) {
                    obj.reset(canvas);
                    return false;
                }
            }
            // not found
            Ufo ufo = new Ufo(mContext);
            ufo.reset(canvas);
            mMovingObject.add(ufo);
            ok = false;
        }
        return ok;
    }
}
