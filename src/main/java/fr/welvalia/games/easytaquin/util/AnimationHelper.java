/*
 * Grows a view from zero to its natural height and shrinks it back to GONE by resizing it on each
 * animation frame through its layout params. expand measures the target height, starts at height 0
 * and, on Honeycomb and later, fades the view in and plays a zoom bump at the end. collapse on
 * those versions first plays a collapse animation resource, then hides the view and runs
 * _collapse, which shrinks the height to zero and sets GONE. Older versions go straight to
 * _collapse.
 */
package fr.welvalia.games.easytaquin.util;

import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import fr.welvalia.games.easytaquin.R;

/**
 * Helper for expand and collapse animations of views.
 */
public class AnimationHelper {
    private static final int DURATION = 300;

    public static void expand(final View v) {
        // Measures at the parent's width with a free height, to get the height the view will
        // animate to.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                  View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The height is set to 0 before VISIBLE so the view does not flash at full size before the
        // first frame.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The view stays transparent while it grows; the end listener, attached only on the
            // same versions, restores full alpha.
            v.setAlpha(0);
        }

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the height becomes WRAP_CONTENT instead of the measured number, so
                // later content changes can still resize the view; midway, a 200-pixel target at
                // interpolated time 0.5 gives 100.
                v.getLayoutParams().height =
                        interpolatedTime == 1 ? RelativeLayout.LayoutParams.WRAP_CONTENT :
                        (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that this animation changes layout bounds on every frame.
                return true;
            }
        };

        anim.setInterpolator(new DecelerateInterpolator());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        v.setAlpha(1);
                    }

                    // Bump effect
                    Animation zoomAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.menu_button_zoom);
                    // Keeps the zoom's end state after the zoom finishes.
                    zoomAnim.setFillAfter(true);
                    v.startAnimation(zoomAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        // Duration in milliseconds, shared by expand and _collapse.
        anim.setDuration(DURATION);
        v.startAnimation(anim);
    }

    public static void collapse(final View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Animation collapseAnimation = AnimationUtils.loadAnimation(v.getContext(), R.anim.menu_button_collapse);
            collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // Keeps the view hidden once the collapse animation ends, before the
                        // height shrink begins.
                        v.setAlpha(0);
                    }
                    _collapse(v);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.startAnimation(collapseAnimation);
        } else {
            _collapse(v);
        }

    }

    static void _collapse(final View v) {
        // Starts from the height measured at the last layout pass.
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view becomes GONE rather than zero height; its layout height is
                // left at the last frame's value, which expand overwrites with 0 before showing it
                // again.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // For example, 200 at interpolated time 0.25 gives 150; the accelerate
                    // interpolator makes the shrink speed up toward the end.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        anim.setInterpolator(new AccelerateInterpolator());

        anim.setDuration(DURATION);
        v.startAnimation(anim);
    }

}
